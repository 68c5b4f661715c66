/*
 * Holds no members, so it names no resources of this kind.
 */
package com.synerix.android.admob;

public final class R$anim {
}

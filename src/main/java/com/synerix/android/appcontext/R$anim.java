/*
 * Holds no members, so it names no resources of this kind.
 */
package com.synerix.android.appcontext;

public final class R$anim {
}

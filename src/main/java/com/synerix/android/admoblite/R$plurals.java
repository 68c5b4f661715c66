/*
 * Holds no members, so it names no resources of this kind.
 */
package com.synerix.android.admoblite;

public final class R$plurals {
}

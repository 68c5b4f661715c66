/*
 * Holds no members, so it names no resources of this kind.
 */
package com.synerix.android.basead3;

public final class R$animator {
}

/*
 * Holds no members, so it names no resources of this kind.
 */
package com.synerix.android.base;

public final class R$raw {
}

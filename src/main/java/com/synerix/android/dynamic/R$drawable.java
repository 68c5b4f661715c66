/*
 * Empty holder for drawable resource ids; it declares no members.
 */
package com.synerix.android.dynamic;

public final class R$drawable {
}

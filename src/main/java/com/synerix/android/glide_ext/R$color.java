/*
 * Empty final class with no fields or methods; it holds nothing.
 */
package com.synerix.android.glide_ext;

public final class R$color {
}

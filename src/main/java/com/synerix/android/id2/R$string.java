/*
 * Empty final class with no fields or methods; it holds nothing.
 */
package com.synerix.android.id2;

public final class R$string {
}

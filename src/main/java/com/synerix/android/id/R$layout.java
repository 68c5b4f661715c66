/*
 * Empty final class with no fields or methods; it holds nothing.
 */
package com.synerix.android.id;

public final class R$layout {
}

/*
 * Empty holder for styleable resource ids; it declares no members.
 */
package com.synerix.android.dynamic;

public final class R$styleable {
}

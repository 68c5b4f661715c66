package com.synerix.android.language;

/**
 * Empty final class with no fields or methods; it holds nothing.
 */
public final class R$anim {
}

package com.synerix.android.log;

/**
 * Empty final class with no fields or methods; it holds nothing.
 */
public final class R$id {
}

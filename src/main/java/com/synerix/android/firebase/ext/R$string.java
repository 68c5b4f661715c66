/*
 * Empty final class with no fields or methods; it holds nothing.
 */
package com.synerix.android.firebase.ext;

public final class R$string {
}

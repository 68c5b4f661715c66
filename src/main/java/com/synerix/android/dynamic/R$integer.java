/*
 * Empty holder for integer resource ids; it declares no members.
 */
package com.synerix.android.dynamic;

public final class R$integer {
}

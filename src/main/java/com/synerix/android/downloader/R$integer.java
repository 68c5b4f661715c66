/*
 * Final class with no fields, declaring only a public no-argument constructor.
 */
package com.synerix.android.downloader;

public final class R$integer {

	public R$integer() {
	}
}

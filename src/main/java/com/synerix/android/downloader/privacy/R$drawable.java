/*
 * Final class with no fields, declaring only a public no-argument constructor.
 */
package com.synerix.android.downloader.privacy;

public final class R$drawable {

	public R$drawable() {
	}
}

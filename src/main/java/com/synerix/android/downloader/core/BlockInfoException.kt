/*
 * An IOException with a message, so IOException handlers also catch it.
 */
package com.synerix.android.downloader.core

import java.io.IOException

class BlockInfoException(message: String?) : IOException(message)

/*
 * Sends a file path or file url to the media scanner and skips null, empty and content input. A
 * file url is reduced to its path first.
 */
package app.util

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.webkit.URLUtil

/**
 * Hands a downloaded file (a path or file:// url) to the media scanner so galleries list it. A
 * content uri is already in MediaStore.
 */
fun Context.scanFile(uri: String?) {
    if (uri.isNullOrEmpty() || URLUtil.isContentUrl(uri)) return
    val path = if (URLUtil.isFileUrl(uri)) Uri.parse(uri).path else uri
    MediaScannerConnection.scanFile(applicationContext, arrayOf(path), null, null)
}

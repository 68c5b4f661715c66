/*
 * Turns a stored path into share URIs: an empty path gives no URIs, content URLs pass through, and
 * file URLs or plain paths are wrapped by the app's FileProvider.
 */
package app.util3

import android.net.Uri
import android.webkit.URLUtil
import androidx.core.content.FileProvider
import app.social.SocialApp
import com.synerix.android.fbdownloader.App
import java.io.File

class ShareHelper(val path: String?, val mediaItem: SocialApp?, val isLocal: Boolean) {

    fun getMediaName(): String {
        return mediaItem?.packageName ?: ""
    }

    fun toShareUris(): ArrayList<Uri> {
        if (path.isNullOrEmpty()) {
            return ArrayList()
        }
        if (URLUtil.isContentUrl(path)) {
            return arrayListOf(Uri.parse(path))
        }
        // A file URL is reduced to its path part so that File receives a plain filesystem path.
        val localPath = if (URLUtil.isFileUrl(path)) Uri.parse(path).path else path
        val uri = FileProvider.getUriForFile(
            App.instance!!,
            "facebook.video.downloader.savefrom.fb.fileProvider",
            File(localPath!!)
        )
        return arrayListOf(uri)
    }
}

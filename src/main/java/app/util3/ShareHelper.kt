package app.util3

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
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
        // Content URIs are shared as they are; file URLs and plain paths are wrapped by the file
        // provider.
        if (URLUtil.isContentUrl(path)) {
            return arrayListOf(Uri.parse(path))
        }
        val localPath = if (URLUtil.isFileUrl(path)) Uri.parse(path).path else path
        // The authority must match the provider declared in the manifest, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(
            App.instance!!,
            "facebook.video.downloader.savefrom.fb.fileProvider",
            File(localPath!!)
        )
        return arrayListOf(uri)
    }
}

/**
 * Sends the file a ShareHelper names: to the app it names (repost), or through the system chooser
 * when the share is local.
 */
object ShareLauncher {
    @JvmStatic
    fun share(context: Context?, helper: ShareHelper) {
        context ?: return
        val uri = helper.toShareUris().firstOrNull() ?: return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = context.contentResolver.getType(uri) ?: "*/*"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (helper.mediaItem != null) {
            intent.setPackage(helper.getMediaName())
        }
        val launch = if (helper.isLocal) Intent.createChooser(intent, null) else intent
        if (context !is Activity) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The target app may not be installed.
        try {
            context.startActivity(launch)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}

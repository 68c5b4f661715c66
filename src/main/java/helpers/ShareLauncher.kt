/*
 * Builds an ACTION_SEND intent for the first uri a ShareHelper yields, aims it at one package or
 * wraps it in a chooser, and starts it.
 */
package helpers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import app.util3.ShareHelper

/**
 * Sends the file a ShareHelper names: to the app it names (repost), or through the system chooser
 * when the share is local.
 */
object ShareLauncher {
    @JvmStatic
    fun share(context: Context?, helper: ShareHelper) {
        // A null context or no uri ends the share silently.
        context ?: return
        val uri = helper.toShareUris().firstOrNull() ?: return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = context.contentResolver.getType(uri) ?: "*/*"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the receiving app read the content uri without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (helper.mediaItem != null) {
            intent.setPackage(helper.getMediaName())
        }
        val launch = if (helper.isLocal) Intent.createChooser(intent, null) else intent
        if (context !is Activity) {
            // Starting an activity from a non-Activity context needs NEW_TASK, or startActivity
            // throws.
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

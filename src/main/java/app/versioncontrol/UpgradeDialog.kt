/*
 * Builds an upgrade prompt when the installed version code is below minVersionCode. Each minimum
 * gets the prompt at most once, because the shown minimum is stored in preferences.
 */
package app.versioncontrol

import android.app.AlertDialog
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.util3.StoreLinkClickListener as UpdateClickListener
import facebook.video.downloader.savefrom.fb.R

object UpgradeDialog {
    @JvmField
    var targetChannel: String? = null
    @JvmField
    var currentVersionCode: Int = 0

    //最低版本
    @JvmField
    var minVersionCode = 0L

    @JvmField
    val versionLiveData = MutableLiveData<Long>()
    fun createUpgradeDialog(context: Context): AlertDialog? {
        // Example: current 40 with minimum 42 passes, unless acknowledged_versioncode is already
        // 42 or more.
        if (currentVersionCode >= minVersionCode) {
            return null
        }
        if (context.getSharedPreferences("sp_AppUpgradeClient", 0)
                .getLong("acknowledged_versioncode", 0L) >= minVersionCode
        ) {
            return null
        }
        // Stored before the dialog is shown, so a dialog the caller never shows still counts for
        // this minimum.
        context.getSharedPreferences("sp_AppUpgradeClient", 0)
            .edit()
            .putLong("acknowledged_versioncode", minVersionCode)
            .apply()
        val builder = AlertDialog.Builder(context)
        return builder.setMessage(R.string.detected_new_version)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(
                R.string.update, UpdateClickListener(context, 1)
            )
            .create()
    }

}

/*
 * Finishes a cookie removal. When the removal reports back, the cookie store is flushed and a
 * short "completed" toast appears, whatever value was reported.
 */
package settings

import android.content.Context
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.widget.Toast
import facebook.video.downloader.savefrom.fb.R

/**
 * Logout on the privacy screen: once the web cookies are removed they are written out and the
 * screen says so.
 */
class CookieClearedCallback(private val context: Context) : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {
        CookieManager.getInstance().flush()
        Toast.makeText(context, R.string.completed, Toast.LENGTH_SHORT).show()
    }
}

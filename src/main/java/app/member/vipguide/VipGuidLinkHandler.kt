/*
 * Maps a link key to a web page. "terms" and "policy" start WebViewActivity with the store's terms
 * or policy URL in the "URL" extra. Any other key does nothing.
 */
package app.member.vipguide

import android.content.Intent
import app.service.ServiceLocator
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import com.synerix.android.fbdownloader.member.VipGuidActivity

internal class VipGuidLinkHandler(private val activity: VipGuidActivity) : (String) -> Unit {
    override fun invoke(link: String) {
        val context = activity
        when (link) {
            "terms" -> {
                // If the store is null or gives no URL, an empty string is passed, and the page
                // still opens.
                val url: String =ServiceLocator.store?.termsUrl().orEmpty()
                context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                    putExtra("URL",url )
                })

            }

            "policy" -> {
                val url: String =ServiceLocator.store?.policyUrl().orEmpty()
                context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                    putExtra("URL",url)
                })
            }
        }

    }
}

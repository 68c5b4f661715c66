/*
 * A clickable text span that opens the in-app web page screen with a URL and title. Index 0 gives
 * the terms of use, and every other index gives the privacy policy.
 */
package storage

import android.app.Activity
import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import app.service.ServiceLocator
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity

/**
 * A link of the policy line on the permission screen: index 0 is the terms of use, any other the
 * privacy policy (the order of the two links in `storage_policy`).
 */
class PolicyLinkSpan(val activity: Activity, val index: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.startActivity(Intent(activity, WebViewActivity::class.java).apply {
            if (index == 0) {
                // With no store, the URL extra is an empty string rather than absent, for both
                // links.
                putExtra("URL", ServiceLocator.store?.termsOfUseUrl() ?: "")
                putExtra("TITLE", "Term of Use")
            } else {
                putExtra("URL", ServiceLocator.store?.privacyPolicyUrl() ?: "")
                putExtra("TITLE", "Privacy Policy")
            }
        })
    }
}

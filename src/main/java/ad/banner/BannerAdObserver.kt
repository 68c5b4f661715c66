/*
 * Shows or hides the owning fragment's bottom banner when a new gateway list arrives. A null or
 * empty list, or a userState of true, sets errorState false. Otherwise errorState goes true, an
 * analytics event is logged, a switch click listener is attached, and the banner gets the list.
 */
package ad.banner

import android.util.Log
import androidx.lifecycle.Observer
import app.ad.callback.SwitchAdClickListener
import app.util.DebugConfig
import com.google.firebase.analytics.FirebaseAnalytics

class BannerAdObserver(fragment: LinkDownloadFragment) : Observer<List<GatewayInfo>> {
    val owner = fragment
    override fun onChanged(gateways: List<GatewayInfo>?) {
        if (gateways != null && gateways.isNotEmpty()) {
            // Any userState other than true, including null, takes the showing branch.
            if (owner.userState.value == true) {
                owner.binding?.viewModel?.errorState?.value = false
            } else {
                owner.binding?.viewModel?.errorState?.value = true
                owner.context?.run {
                    FirebaseAnalytics.getInstance(this)
                        .logEvent("fb_bottom_ad_show", null)
                    if (DebugConfig.isDebug) {
                        Log.d("Fb::", "EventAgent logEvent[fb_bottom_ad_show], bundle=null")
                    }
                }
                owner.bannerAdapter.clickListener = SwitchAdClickListener(1, this, owner)

                owner.binding?.banner?.setData(gateways)
                // The banner then follows the fragment view's lifecycle; this registration repeats
                // on each qualifying update.
                owner.binding?.banner?.let { banner ->
                    owner.viewLifecycleOwner?.lifecycle?.addObserver(banner)
                }
            }
        } else {
            owner.binding?.viewModel?.errorState?.value = false
        }
    }
}

/*
 * One-argument function for the image preview screen that always hides the top bar's ad container.
 * When given an ad while the activity's state flag is not true, it logs a show event, loads the ad
 * icon and attaches a click handler.
 */
package app.listeners

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import ad.ActivityUtils
import app.util.DebugConfig
import com.synerix.android.fbdownloader.data.IconAdBean
import com.synerix.android.fbdownloader.ui.activity.ImgPreviewActivity
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Lambda

class PreviewAdLambda(
    val activity: ImgPreviewActivity
) : Lambda<Unit>(1), Function1<IconAdBean?, Unit> {
    override fun invoke(ad: IconAdBean?) {
        // Nothing happens when the binding, top bar or its data binding is null.
        activity.binding?.previewTopBar?.dataBinding?.run {
            adContainer.visibility = View.GONE
            if (ad != null && activity.stateLiveData.value != true) {
                FirebaseAnalytics.getInstance(activity).logEvent("traffic_player_show", null)
                if (DebugConfig.DEBUG) {
                    Log.d("Fb::", "EventAgent logEvent[traffic_player_show], bundle=null")
                }
                // Glide refuses loads for a destroyed activity, so the image is skipped then,
                // while the click handler is still attached.
                if (!ActivityUtils.isDestroyed(activity)) {
                    activity.let {
                        Glide.with(it)
                    }.`as`(Drawable::class.java).load(ad.resId)
                        ?.listener(ImageBindingLoadListener(this))?.into(ivAd)
                }
                adContainer.setOnClickListener(TrafficAdClickListener(this, ad, activity))
            }
        }
    }
}

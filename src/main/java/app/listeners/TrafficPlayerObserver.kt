/*
 * Observer on the player screen that shows an ad icon in the given layout when ad data arrives.
 * Null data, or a true shared flag, hides the layout. Otherwise a show event is logged, the icon
 * is loaded into adImage and a click handler is attached.
 */
package app.listeners

import android.view.View
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import ad.ActivityUtils
import app.util.DebugConfig
import com.synerix.android.fbdownloader.data.IconAdBean
import com.synerix.android.fbdownloader.ui.activity.FbPlayerActivity
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics

class TrafficPlayerObserver(
    val activity: FbPlayerActivity,
    val layout: LinearLayout
) : Observer<IconAdBean?> {
    override fun onChanged(data: IconAdBean?) {
        if (data != null) {
            // When the shared flag is true, the ad is hidden even though data is present.
            if (activity.sharedLiveData.value == true) {
                layout.setVisibility(View.GONE)
            } else {
                FirebaseAnalytics.getInstance(activity).logEvent("traffic_player_show", null)
                if (DebugConfig.DEBUG) {
                    Log.d("Fb::", "EventAgent logEvent[traffic_player_show], bundle=null")
                }
                // The layout becomes visible only once Glide reports the image ready, through
                // ShowOnLoadListener; nothing loads if adImage is null or the activity is
                // destroyed.
                activity.adImage?.let { image ->
                    val glide = if (ActivityUtils.isDestroyed(activity)) null else Glide.with(activity)
                    glide?.`as`(
                        Drawable::class.java
                    )?.load(data.resId)?.let {
                        it.listener(ShowOnLoadListener(layout))?.into(image)
                    }
                }
                // The click handler is set even when no image was loaded.
                layout.setOnClickListener(
                    TrafficPlayerClickListener(activity, layout, data)
                )
            }
        } else {
            layout.setVisibility(View.GONE)
        }
    }

}

/*
 * Handles a tap on the icon ad shown in FbPlayerActivity. It logs the "traffic_player_click"
 * analytics event, echoes it to the debug log when DebugConfig.isDebug is set, then opens the ad's
 * URL using the ad container's context.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import ad.ActivityUtils;
import app.util.DebugConfig;
import com.synerix.android.fbdownloader.data.IconAdBean;
import com.synerix.android.fbdownloader.ui.activity.FbPlayerActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Intrinsics;

public final class TrafficPlayerClickListener implements View.OnClickListener {

    public final FbPlayerActivity activity;

    public final LinearLayout llAd;

    public final IconAdBean ad;

    public TrafficPlayerClickListener(FbPlayerActivity activity, LinearLayout llAd, IconAdBean ad) {
        this.activity = activity;
        this.llAd = llAd;
        this.ad = ad;
    }

    @Override
    public final void onClick(View view) {
        FbPlayerActivity this$0 = this.activity;
        LinearLayout $llAd = this.llAd;
        IconAdBean $ad = this.ad;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($llAd, "$llAd");
        Intrinsics.checkNotNullParameter($ad, "$it");
        // Unlike the image-preview listener, this one logs the event before opening the link, so
        // the click is counted even if opening fails.
        FirebaseAnalytics.getInstance(this$0).logEvent("traffic_player_click", null);
        if (DebugConfig.isDebug) {
            Log.d("Fb::", "EventAgent logEvent[traffic_player_click], bundle=null");
        }
        ActivityUtils.openUrl($llAd.getContext(), $ad.getUrl());
    }
}

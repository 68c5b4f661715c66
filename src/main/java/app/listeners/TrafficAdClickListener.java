/*
 * Opens the URL of an icon ad shown in ImgPreviewActivity's share bar, then records a
 * "traffic_player_click" event with no parameters in Firebase Analytics. The share bar's llAd view
 * supplies the context passed to ActivityUtils.openUrl, and the activity supplies the analytics
 * instance.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import app.util.DebugConfig;
import com.synerix.android.fbdownloader.data.IconAdBean;
import com.synerix.android.fbdownloader.ui.activity.ImgPreviewActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.binding.ShareBarBindingBase;
import ad.ActivityUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TrafficAdClickListener implements View.OnClickListener {

    public final ShareBarBindingBase topBarBinding;

    public final IconAdBean ad;

    public final ImgPreviewActivity activity;

    public TrafficAdClickListener(ShareBarBindingBase topBarBinding, IconAdBean ad,
            ImgPreviewActivity activity) {
        this.topBarBinding = topBarBinding;
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = ImgPreviewActivity.DEFAULT_FLAG;
        ImgPreviewActivity this$0 = this.activity;
        IconAdBean $it = this.ad;
        ShareBarBindingBase $topBarBinding = this.topBarBinding;
        Intrinsics.checkNotNullParameter($topBarBinding, "$topBarBinding");
        Intrinsics.checkNotNullParameter($it, "$it");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The link opens before the event is logged, so an exception from openUrl would leave the
        // click unrecorded.
        ActivityUtils.openUrl($topBarBinding.llAd.getContext(), $it.getUrl());
        FirebaseAnalytics.getInstance(this$0).logEvent("traffic_player_click", null);
        // When DebugConfig.isDebug is set, the event name is also echoed to logcat under the tag
        // "Fb::".
        if (DebugConfig.isDebug) {
            Log.d("Fb::", "EventAgent logEvent[traffic_player_click], bundle=null");
        }
    }
}

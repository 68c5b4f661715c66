/*
 * Click listener with two behaviours picked by type: 0 forwards a context and ad config to the
 * in-house ad reporter as a click, and any other value logs a bottom-ad click event to Firebase
 * Analytics using a fragment's context. The two stored objects are cast per branch, so their
 * classes must match the type.
 */
package app.ad.callback;

import android.content.Context;
import android.util.Log;
import android.view.View;

import ad.banner.BannerAdObserver;
import ad.banner.LinkDownloadFragment;
import app.torderio.AdEventReporter;
import app.util.DebugConfig;
import com.synerix.android.direct.ad.InHouseAdManager;
import com.synerix.android.direct.bean.AdConfig;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class SwitchAdClickListener implements View.OnClickListener {

    public final int type;
    public final Object first;
    public final Object second;

    public SwitchAdClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        // Only 0 selects the ad-config branch; every other type value is treated as the banner
        // case.
        switch (type) {
            case 0:
                switchOnClick((Context) first, (AdConfig) second);
                break;
            default:
                switchOnClick((BannerAdObserver) first, (LinkDownloadFragment) second);
                break;

        }
    }

    private void switchOnClick(BannerAdObserver observer, LinkDownloadFragment fragment) {
        // The observer argument is not used; a fragment with no context logs nothing.
        Context context = fragment.getContext();
        if (context != null) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            String event = "fb_bottom_ad_click";
            firebaseAnalytics.logEvent(event, null);
            // The event is logged with a null bundle, so the debug message prints the text null.
            String bundle = "null";
            String msg = "EventAgent logEvent[" + event + "], bundle=" + bundle;
            if (DebugConfig.isDebug) Log.d("Fb::", "".concat(msg));
        }

    }

    void switchOnClick(Context context, AdConfig config) {
        AdEventReporter reporter = InHouseAdManager.reporter;
        reporter.handleAdClick(context, reporter.getUnitId(), config);
    }
}

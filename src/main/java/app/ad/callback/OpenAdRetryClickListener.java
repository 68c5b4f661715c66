/*
 * Click listener that calls the open-ad activity's launchAndFinish with that activity's ad id and
 * the ad config captured when the listener was made.
 */
package app.ad.callback;

import android.view.View;

import com.synerix.android.direct.ad.OpenAdActivity;
import com.synerix.android.direct.bean.AdConfig;

public final class OpenAdRetryClickListener implements View.OnClickListener {

    public final OpenAdActivity activity;
    public final AdConfig config;

    public OpenAdRetryClickListener(OpenAdActivity activity, AdConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        final OpenAdActivity activity = this.activity;
        final AdConfig config = this.config;
        // Only the config is fixed at construction; the ad id comes from the activity as it is
        // when the click happens.
        activity.launchAndFinish(activity, activity.adId, config);
    }
}

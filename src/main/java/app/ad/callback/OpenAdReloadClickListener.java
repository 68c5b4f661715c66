/*
 * On click, calls the open-ad activity's launchAndFinish with the activity's current ad id and the
 * config stored in this listener.
 */
package app.ad.callback;

import android.view.View;

import com.synerix.android.direct.ad.OpenAdActivity;
import com.synerix.android.direct.bean.AdConfig;

public final class OpenAdReloadClickListener implements View.OnClickListener {

    public final OpenAdActivity activity;
    public final AdConfig config;

    public OpenAdReloadClickListener(OpenAdActivity activity, AdConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        final OpenAdActivity activity = this.activity;
        final AdConfig config = this.config;
        // The activity is both receiver and first argument; adId is read at click time, so a value
        // set after construction is used.
        activity.launchAndFinish(activity, activity.adId, config);
    }
}

/*
 * Click listener that hands its stored context and ad config to the shared in-house ad reporter,
 * which handles the click under the unit id the reporter itself supplies.
 */
package app.ad.callback;

import android.content.Context;
import android.view.View;

import app.torderio.AdEventReporter;
import com.synerix.android.direct.ad.InHouseAdManager;
import com.synerix.android.direct.bean.AdConfig;

@SuppressWarnings("WeakerAccess")
public final class AdConfigClickListener implements View.OnClickListener {

    /**
     * Context given to the reporter on each click; it is held for as long as the listener lives.
     */
    public final Context context;
    public final AdConfig config;

    public AdConfigClickListener(Context context, AdConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        final Context context = this.context;
        final AdConfig config = this.config;
        // The reporter is read from a static field at click time, not when the listener is built;
        // if it is still null then, the call below throws.
        AdEventReporter reporter = InHouseAdManager.reporter;
        reporter.handleAdClick(context, reporter.getUnitId(), config);
    }
}

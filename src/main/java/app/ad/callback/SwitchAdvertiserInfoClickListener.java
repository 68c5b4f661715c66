/*
 * Click listener that, for type 0, reports an in-house ad click through the shared reporter and,
 * for any other type, opens the advertiser info dialog of an AnyThink ad. The first and second
 * objects are cast to the classes that branch needs.
 */
package app.ad.callback;

import android.content.Context;
import android.view.View;

import app.torderio.AdEventReporter;
import com.anythink.core.api.IATAdvertiserInfoOperate;
import com.synerix.android.direct.ad.InHouseAdManager;
import com.synerix.android.direct.bean.AdConfig;

public final class SwitchAdvertiserInfoClickListener implements View.OnClickListener {

    public final int type;
    public final Object first;
    public final Object second;

    public SwitchAdvertiserInfoClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                switchOnClick((Context) first, (AdConfig) second);
                break;
            default:
                // The view passed on is the stored second object, not the view that was clicked.
                switchOnClick((IATAdvertiserInfoOperate) first, (View) second);
                break;

        }
    }

    void switchOnClick(Context context, AdConfig config) {
        AdEventReporter reporter = InHouseAdManager.reporter;
        reporter.handleAdClick(context, reporter.getUnitId(), config);
    }

    void switchOnClick(IATAdvertiserInfoOperate info, View view) {
        // The stored view is the dialog's anchor; the true flag is passed through as is.
        info.showAdvertiserInfoDialog(view, true);
    }
}

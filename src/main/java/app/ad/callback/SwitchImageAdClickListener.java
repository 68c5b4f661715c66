/*
 * Click listener that, for type 0, reports an in-house ad click, and otherwise hands a Smaato
 * image ad content view, a stored click listener and the clicked view to a static helper on that
 * view class. Both stored objects are cast to what the chosen branch expects.
 */
package app.ad.callback;

import android.content.Context;
import android.view.View;

import app.torderio.AdEventReporter;
import com.synerix.android.direct.ad.InHouseAdManager;
import com.synerix.android.direct.bean.AdConfig;
import com.smaato.sdk.core.mvvm.model.imagead.ImageAdContentView;

public final class SwitchImageAdClickListener implements View.OnClickListener {

    public final int type;
    public final Object first;
    public final Object second;

    public SwitchImageAdClickListener(int type, Object first, Object second) {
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
                // Unlike the type 0 branch, this one also passes on the view that was actually
                // clicked.
                switchOnClick((ImageAdContentView) first, (View.OnClickListener) second, v);
                break;

        }
    }

    void switchOnClick(Context context, AdConfig config) {
        AdEventReporter reporter = InHouseAdManager.reporter;
        reporter.handleAdClick(context, reporter.getUnitId(), config);
    }

    void switchOnClick(ImageAdContentView contentView, View.OnClickListener listener, View view) {
        ImageAdContentView.b(contentView, listener, view);
    }

}

/*
 * Serves several screens with one View.OnClickListener: the constructor stores a target and a kind
 * code, and onClick switches on the kind. Each action casts target to the type it needs, so a
 * mismatched pairing fails with ClassCastException only when clicked.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import app.util.DebugConfig;

import com.synerix.android.downloader.privacy.ui.dataofficer.DataOfficerActivity;
import com.synerix.android.fbdownloader.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.smaato.sdk.nativead.view.RendererHelper;

import facebook.video.downloader.savefrom.fb.R;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        // kind selects which of the bundled click actions runs on target
        switch (kind) {
            case 0:
                DataOfficerActivity activity = ((DataOfficerActivity) target);
                int i = DataOfficerActivity.index;
                // Kind 0 closes the DataOfficerActivity it was built with.
                activity.finish();
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                int defaultCode = MainActivity.DEFAULT_CODE;
                int id = view.getId();
                int gotItId = R.id.tvGotIt;
                // Kind 1 logs only for the R.id.tvGotIt view; clicks from other views return
                // without logging.
                if (id == gotItId) {
                    FirebaseAnalytics.getInstance(mainActivity).logEvent("fb_why_down_konw2", null);
                    if (DebugConfig.isDebug) {
                        Log.d("Fb::", "EventAgent logEvent[fb_why_down_konw2], bundle=null");
                    }
                }
                return;
            default:
                // Every other kind, including negative ones, requires target to be a Runnable.
                RendererHelper.b(view, (java.lang.Runnable) target);
                return;
        }
    }
}

/*
 * Scroll listener for a LinkDownloadFragment's guide scroll view that records a guide_scroll
 * analytics event, tagged with from=link, when the view reaches its bottom edge.
 */
package ad.banner;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.os.BundleKt;

import app.util.DebugConfig;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.binding.MainContentBinding;

import kotlin.Pair;

public final class ScrollListener implements View.OnScrollChangeListener {
    public final LinkDownloadFragment owner;

    public ScrollListener(LinkDownloadFragment linkDownloadFragment) {
        this.owner = linkDownloadFragment;
    }

    // Logs an event once the guide can no longer scroll down.
    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        LinkDownloadFragment linkDownloadFragment = this.owner;
        int defaultValue = LinkDownloadFragment.DEFAULT_VALUE;
        // Scrolls that arrive after the binding is gone are ignored.
        MainContentBinding mainContentBinding = linkDownloadFragment.getBinding();
        if (mainContentBinding != null) {
            View scrollView = mainContentBinding.scrollView;
            // canScrollVertically(1) is false only at the bottom edge. The check runs on each
            // scroll change, so repeated movement there logs the event repeatedly.
            if (scrollView != null && !scrollView.canScrollVertically(1)) {
                Context context = linkDownloadFragment.getContext();
                Bundle bundle = BundleKt.bundleOf(new Pair<>("from", "link"));
                // Without a Context nothing is logged, including the debug line.
                if (context != null) {
                    FirebaseAnalytics.getInstance(context).logEvent("guide_scroll", bundle);
                    String str = "EventAgent logEvent[guide_scroll], bundle=" + bundle;
                    if (DebugConfig.isDebug) {
                        Log.d("Fb::", str);
                    }
                }
            }
        }
    }
}

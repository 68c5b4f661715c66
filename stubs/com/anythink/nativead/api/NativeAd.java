// Stand-in for TopOn's (AnyThink) com.anythink.nativead.api.NativeAd (not served by any registry).
// Holds no creative from a network: renderAdContainer puts a local placeholder (one solid view,
// 250dp high) into the ad view and reports the impression; a click on it reports a click.
package com.anythink.nativead.api;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private final ATAdInfo info;
    private ATNativeEventListener listener;
    private boolean destroyed;

    NativeAd(String placementId) {
        this.info = new ATAdInfo(placementId, "Native");
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        if (destroyed) {
            return;
        }
        View ad = selfRenderView;
        if (ad == null) {
            ad = new View(view.getContext());
            ad.setBackgroundColor(Color.LTGRAY);
        }
        ad.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(view, info);
            }
        });
        view.removeAllViews();
        view.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (250 * view.getResources().getDisplayMetrics().density)));
        if (listener != null) {
            listener.onAdImpressed(view, info);
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}

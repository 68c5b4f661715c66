// Stand-in for TopOn's (AnyThink) com.anythink.banner.api.ATBannerView (not served by any registry).
// Loads nothing from a network: loadAd() fills the view on the main thread with a local placeholder
// (one solid view of the size given in the local extras "key_width"/"key_height") and reports it
// loaded and shown. A click on it reports a click.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerListener listener;
    private Map<String, Object> localExtra;
    private boolean destroyed;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void loadAd() {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            ATAdInfo info = new ATAdInfo(placementId, "Banner");
            removeAllViews();
            View ad = new View(getContext());
            ad.setBackgroundColor(Color.LTGRAY);
            ad.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerClicked(info);
                }
            });
            addView(ad, new LayoutParams(extra("key_width", LayoutParams.MATCH_PARENT),
                    extra("key_height", (int) (50 * getResources().getDisplayMetrics().density))));
            if (listener != null) {
                listener.onBannerLoaded();
                listener.onBannerShow(info);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
        listener = null;
    }

    private int extra(String key, int fallback) {
        Object value = localExtra == null ? null : localExtra.get(key);
        return value instanceof Integer && (Integer) value > 0 ? (Integer) value : fallback;
    }
}

// Stand-in for TopOn's (AnyThink) com.anythink.interstitial.api.ATInterstitial (not served by any
// registry). Loads nothing from a network: a load succeeds on the main thread, and show() covers
// the activity's window with a local placeholder (one solid view) and reports the show; a click
// on it reports a click and closes it.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo(placementId, "Interstitial");
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (!ready) {
            if (listener != null) {
                listener.onInterstitialAdVideoError(new AdError(-1, "No ad ready to show"));
            }
            return;
        }
        ready = false;
        View view = new View(activity);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> {
            decor.removeView(view);
            if (listener != null) {
                listener.onInterstitialAdClicked(info);
                listener.onInterstitialAdClose(info);
            }
        });
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onInterstitialAdShow(info);
        }
    }
}

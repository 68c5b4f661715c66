// Stand-in for TopOn's (AnyThink) com.anythink.splashad.api.ATSplashAd (not served by any registry).
// Loads nothing from a network: a load succeeds on the main thread with a local placeholder, which
// show() puts into the container (one solid view). A click on it, or 5 s on screen, dismisses it.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    static final long SHOW_TIME_MS = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATSplashAdListener listener;
    private boolean ready;
    private View shownView;
    private Runnable timeout;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(false);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        ATAdInfo info = new ATAdInfo(placementId, "Splash");
        if (!ready || container == null) {
            if (listener != null) {
                listener.onNoAdError(new AdError(-1, "No ad ready to show"));
            }
            return;
        }
        ready = false;
        View view = new View(activity);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(info);
            }
            dismiss(info);
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shownView = view;
        if (listener != null) {
            listener.onAdShow(info);
        }
        timeout = () -> dismiss(info);
        handler.postDelayed(timeout, SHOW_TIME_MS);
    }

    private void dismiss(ATAdInfo info) {
        View view = shownView;
        if (view == null) {
            return;
        }
        shownView = null;
        handler.removeCallbacks(timeout);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (listener != null) {
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        }
    }
}

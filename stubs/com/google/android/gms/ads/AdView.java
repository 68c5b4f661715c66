// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, 20+ API), which no registry serves:
// only the members this app calls. Nothing is loaded from a network; see StandInAdServer.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner view; a load is answered through its AdListener (see StandInAdServer). */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private StandInAdServer.Fill loadedFill;
    private boolean loading;
    private boolean impressionPending;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        if (this.adSize != null) throw new IllegalStateException("The ad size can only be set once on AdView.");
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        loading = true;
        StandInAdServer.Fill fill = StandInAdServer.answer(adUnitId);
        StandInAdServer.post(() -> {
            loading = false;
            AdListener listener = adListener;
            if (fill == null) {
                if (listener != null) listener.onAdFailedToLoad(StandInAdServer.noFill());
                return;
            }
            loadedFill = fill;
            responseInfo = new ResponseInfo(null);
            impressionPending = true;
            if (listener != null) listener.onAdLoaded();
            if (isAttachedToWindow()) impression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        impression();
    }

    private void impression() {
        if (!impressionPending) return;
        impressionPending = false;
        StandInAdServer.shown.add(adUnitId);
        if (adListener != null) adListener.onAdImpression();
        if (onPaidEventListener != null && loadedFill.valueMicros > 0) {
            onPaidEventListener.onPaidEvent(new AdValue(AdValue.PrecisionType.ESTIMATED, loadedFill.currencyCode, loadedFill.valueMicros));
        }
    }

    /**
     * Empty in this stub, unlike the SDK, where it pauses the view's ad processing until resume.
     */
    public void pause() {
    }

    public void resume() {
    }

    /**
     * Only the listeners are dropped in this stub; the SDK's destroy also releases the view's ad.
     */
    public void destroy() {
        adListener = null;
        onPaidEventListener = null;
    }
}

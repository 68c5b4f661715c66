/*
 * Packs one of two deferred calls into a single Consumer: kind picks the branch, and the three
 * captured objects are cast to the types that branch needs, with the accepted value passed last.
 */
package app.dispatch;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.smaato.sdk.adapters.admob.interstitial.SMAAdMobInterstitialAd;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;

public final class AdLoadErrorConsumer implements Consumer {
    public final int kind;
    public final Object owner;
    public final Object error;
    public final Object extra;

    public AdLoadErrorConsumer(final int kind, final Object owner, final Object error, final Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.error = error;
        this.extra = extra;
    }

    @Override
    public final void accept(final Object fiParameter) {
        // Kind 0 goes to the interstitial adapter and every other kind goes to
        // RichMediaAdContentView.a, so the captured objects must suit the branch or the casts
        // throw ClassCastException.
        switch (this.kind) {
            case 0:
                SMAAdMobInterstitialAd.e((SMAAdMobInterstitialAd)this.owner, (InterstitialRequestError)this.error, (String)this.extra, (MediationAdLoadCallback)fiParameter);
                return;
            default:
                RichMediaAdContentView.a((RichMediaAdContentView)this.owner, (RichMediaWebView)this.error, (RichMediaAdContentView.Callback)this.extra, (String)fiParameter);
                return;
        }
    }
}

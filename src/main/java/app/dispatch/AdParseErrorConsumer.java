/*
 * Follows the same two-way dispatch: a Consumer holds a kind and three captured objects, and on
 * accept it casts them and forwards them, with the accepted value, to one static method.
 */
package app.dispatch;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.smaato.sdk.adapters.admob.interstitial.SMAAdMobInterstitialAd;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.io.Serializable;
import java.util.List;

public final class AdParseErrorConsumer implements Consumer {
    public final int kind;
    public final Object payload;
    public final Object owner;
    public final Object extra;

    /**
     * The constructor order is kind, owner, payload, extra, and extra must be Serializable; the
     * default branch casts it to List, so callers pass a serializable list there.
     */
    public AdParseErrorConsumer(final int kind, final Object owner, final Object payload, final Serializable extra) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void accept(final Object fiParameter) {
        // Every kind except 0 takes the AdParser branch.
        switch (this.kind) {
            case 0:
                SMAAdMobInterstitialAd.c((SMAAdMobInterstitialAd)this.owner, (InterstitialError)this.payload, (String)this.extra, (MediationAdLoadCallback)fiParameter);
                return;
            default:
                AdParser.a((RegistryXmlParser)this.owner, (Ad.Builder)this.payload, (List)this.extra, (String)fiParameter);
                return;
        }
    }
}

/*
 * A four-way Consumer that captures two objects and, on accept, passes them with the accepted
 * value to a static method chosen by kind. The four targets are the interstitial adapter, a
 * rich-media resize with ResizeParams, a parser method taking a String and an Exception, and a
 * VAST presenter given a VastElementException.
 */
package app.dispatch;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.smaato.sdk.adapters.admob.interstitial.SMAAdMobInterstitialAd;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.richmedia.mraid.presenter.ResizeParams;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;

public final class ResizeAndErrorConsumer implements Consumer {
    public final int kind;
    public final Object payload;
    public final Object owner;

    /**
     * first is stored as owner and second as payload; every branch passes owner before payload, so
     * swapping them at the call site breaks the casts.
     */
    public ResizeAndErrorConsumer(int routeId, Object first, Object second) {
        this.kind = routeId;
        this.owner = first;
        this.payload = second;
    }

    @Override
    public final void accept(final Object fiParameter) {
        switch (this.kind) {
            case 0:
                SMAAdMobInterstitialAd.b((SMAAdMobInterstitialAd)this.owner, (InterstitialAd)this.payload, (MediationAdLoadCallback)fiParameter);
                break;
            case 1:
                RichMediaAdContentView.b((RichMediaAdContentView)this.owner, (RichMediaWebView)this.payload, (ResizeParams)fiParameter);
                break;
            case 2:
                // Here the accepted value is itself a Consumer, so this consumer hands its
                // captured pair on to another one.
                RegistryXmlParser.a((String)this.owner, (Exception)this.payload, (Consumer)fiParameter);
                break;
            default:
                VastElementPresenterImpl.a((VastElementPresenterImpl)this.owner, (VastElementException)this.payload, (VastElementPresenter.Listener)fiParameter);
        }
        return;
    }
}

/*
 * Funnels twelve unrelated one-argument calls through a single Consumer, chosen by a selector set
 * in the constructor. Some branches call a setter or callback on the stored target with the
 * argument, and others pass both to a static helper. Cases 3 and 4 show how the roles can swap: in
 * one the target is the ad and the argument is the listener, and in the other it is the reverse. A
 * selector or target type that does not match throws ClassCastException only when accept runs.
 */
package consumers;

import com.smaato.sdk.adapters.admob.nativead.AdMobUnifiedAdMapper;
import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.ViewLifecycle;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidLocationProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayer;

import java.util.LinkedList;

public final class MixedSetterConsumer implements Consumer {
    /**
     * Fixed choice of branch; values outside 0 to 10 run the SystemMediaPlayer default.
     */
    public final int selector;
    public final Object target;

    public MixedSetterConsumer(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                ((AdMobUnifiedAdMapper) this.target).setHeadline((String) obj);
                return;
            case 1:
                ActivityLifecycle.d((ActivityLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 2:
                ViewLifecycle.a((ViewLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 3: {
                // Target is the ad and the argument is the listener; case 4 below stores the
                // listener instead and receives the ad.
                InterstitialAd ad = (InterstitialAd) this.target;
                ((EventListener) obj).onAdClicked(ad);
                return;
            }
            case 4:
                ((EventListener) this.target).onAdClosed((InterstitialAd) obj);
                return;
            case 5:
                MraidInteractor.D((MraidLocationProperties) this.target, (MraidInteractor.Callback) obj);
                return;
            case 6:
                MraidPresenterImpl.g((MraidPresenterImpl) this.target, (Whatever) obj);
                return;
            case 7:
                RichMediaHtmlUtils.c((StringBuilder) this.target, (Boolean) obj);
                return;
            case 8:
                ((RichMediaAdContentView.Callback) this.target).onUseCustomClose((Boolean) obj);
                return;
            case 9:
                ((Companion.Builder) this.target).setExpandedWidth((Float) obj);
                return;
            case 10:
                // The argument is cast to a raw LinkedList, so its element type is not checked
                // here.
                VastEventTrackerCreator.a((Tracking) this.target, (LinkedList) obj);
                return;
            default:
                // Reached for selector 11 or any unmatched value, with target then required to be
                // a SystemMediaPlayer.
                SystemMediaPlayer.a((SystemMediaPlayer) this.target, (VideoPlayer.OnVolumeChangeListener) obj);
                return;
        }
    }
}

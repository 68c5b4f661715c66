/*
 * Acts as a dependency-injection ClassFactory that, on each get, delegates to one of nine static
 * factory methods in the browser, DNS, core, rewarded, rich media, video and player modules. The
 * constructor's selector picks the method. The DiConstructor given to get is passed straight
 * through and the result is returned as is, so one class covers nine factories, each chosen by an
 * int.
 */
package adapter.consumers;

import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.dns.DiDns;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class DiRegistrationFactory implements ClassFactory {
    public final int selector;

    public DiRegistrationFactory(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        switch (this.selector) {
            case 0:
                return DiBrowserLayer.c(diConstructor);
            case 1:
                return DiDns.e(diConstructor);
            case 2:
                return CoreModuleInterface.L(diConstructor);
            case 3:
                return CoreModuleInterface.I(diConstructor);
            case 4:
                return RewardedAdsModuleInterface.d(diConstructor);
            case 5:
                return RichMediaLightModuleInterface.e(diConstructor);
            case 6:
                return VideoModuleInterface.S(diConstructor);
            case 7:
                return VideoModuleInterface.s(diConstructor);
            default:
                return DiPlayerLayer.k(diConstructor);
        }
    }
}

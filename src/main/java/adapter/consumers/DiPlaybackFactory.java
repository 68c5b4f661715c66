/*
 * Acts as a dependency-injection ClassFactory whose get returns the object built by one of seven
 * static factory methods in the browser, core, viewability, video and player modules. The selector
 * fixed at construction picks the method. The DiConstructor passed to get is handed to that method
 * unchanged.
 */
package adapter.consumers;

import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.openmeasurement.OMViewabilityPlugin;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class DiPlaybackFactory implements ClassFactory {
    public final int selector;

    public DiPlaybackFactory(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        switch (this.selector) {
            case 0:
                return DiBrowserLayer.b(diConstructor);
            case 1:
                return CoreModuleInterface.b(diConstructor);
            case 2:
                return CoreModuleInterface.p(diConstructor);
            case 3:
                return OMViewabilityPlugin.e(diConstructor);
            case 4:
                return VideoModuleInterface.z(diConstructor);
            case 5:
                return VideoModuleInterface.P(diConstructor);
            default:
                return DiPlayerLayer.z(diConstructor);
        }
    }
}

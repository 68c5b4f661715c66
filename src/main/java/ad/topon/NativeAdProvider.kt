package ad.topon

import adplatform.AdPlatform
import adutils.toAdErrorInfo
import android.content.Context
import app.ads3.AdEntityInfo
import app.ads3.AdFactory
import app.ads3.AdProvider
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.synerix.android.basead3.exception.AdLoadFailException
import java.lang.ref.WeakReference
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Loads TopOn native ads for one unit; each loaded ad is also listed in the platform's loadedAds,
 * so that destroyAllAds releases it.
 */
class NativeAdProvider(context: Context, info: AdEntityInfo, adPlatformImpl: AdPlatform) :
    AdProvider<NativeAdHolder>(context, info, adPlatformImpl) {

    override fun createFactory(): AdFactory<NativeAdHolder> = NativeAdLoader(context, platform, adType)

    override fun onLoaded(loaded: NativeAdHolder) {
        platform.loadedAds[adUnitId] = WeakReference(loaded)
    }

    class NativeAdLoader(private val context: Context, adPlatformImpl: AdPlatform, adType: app.ads3.AdFormat) :
        AdFactory<NativeAdHolder>(adPlatformImpl, adType) {

        override suspend fun requestAd(adUnitId: String): NativeAdHolder? =
            suspendCancellableCoroutine { continuation ->
                var atNative: ATNative? = null
                atNative = ATNative(context, adUnitId, object : ATNativeNetworkListener {
                    override fun onNativeAdLoaded() {
                        val ad = atNative?.nativeAd
                        continuation.resume(ad?.let { NativeAdHolder(adUnitId, it) })
                    }

                    override fun onNativeAdLoadFail(error: AdError?) {
                        continuation.resumeWithException(AdLoadFailException(error.toAdErrorInfo(), adUnitId))
                    }
                })
                atNative.makeAdRequest()
            }
    }
}

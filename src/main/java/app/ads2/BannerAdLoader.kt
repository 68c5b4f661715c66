/*
 * Loads one banner into a BannerAdContainer and ties its holder to an activity lifecycle. loadInto
 * claims the container, builds a BannerAdHolder sized for MREC or normal banners, attaches its
 * view and registers an observer that pauses, resumes or destroys it. destroy cancels the holder's
 * scope, destroys it and clears both references, so a later loadInto can claim a container again.
 */
package app.ads2

import adbanner.AdSize
import adlayout.BannerSize
import adplatform.AdNetwork
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads6.BannerAdHolder
import com.synerix.android.basead3.SynerixAd
import com.synerix.android.basead3.ad.banner.BannerAdContainer
import kotlinx.coroutines.cancel

/**
 * Banner 广告加载工具类
 */
class BannerAdLoader(
    val adSize: AdSize,
    lifecycleOwner: androidx.appcompat.app.AppCompatActivity
) {

    var container: BannerAdContainer? = null

    val lifecycleOwner: LifecycleOwner = lifecycleOwner

    /**
     * 生命周期监听
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {

        override fun onPause(owner: LifecycleOwner) {
            container?.adHolder?.setPaused(true)
        }

        override fun onResume(owner: LifecycleOwner) {
            container?.adHolder?.setPaused(false)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            destroy()

            owner.lifecycle.removeObserver(this)
        }
    }

    /**
     * 释放广告资源
     */
    fun destroy() {
        container?.let { current ->
            runCatching {
                current.adHolder?.let {
                    it.scope.cancel()
                    it.destroy()
                }
                current.adHolder = null
            }
        }
        container = null
    }

    /**
     * 加载 Banner 广告（MREC 或普通尺寸）
     */
    fun loadInto(container: BannerAdContainer?) {
        if (container == null) return

        val existingContainer = this.container
        // While a container is already held, a new call only pauses the current ad and returns,
        // loading nothing into the new container.
        if (existingContainer != null) {
            existingContainer.adHolder?.setPaused(true)
            return
        }

        this.container = container

        // 根据当前广告平台创建广告控制器
        val adHolder = SynerixAd.platform?.let {
            it.refreshAds()
            AdNetwork.TopOn
        }.let {
            when (it) {
                AdNetwork.TopOn -> {
                    if (adSize == AdSize.MREC) {
                        // For example, on a 1200 px wide screen at density 2, dpToPx gives 64.5,
                        // truncated to 64, so the MREC is 1136 px wide and 946 px tall.
                        val adWidth =
                            Resources.getSystem().displayMetrics.widthPixels - dpToPx().toInt()
                        BannerAdHolder(
                            placementId = "YOUR_MREC_PLACEMENT_ID",
                            bannerType = AdSize.MREC,
                            sizeStrategy = BannerSize(adWidth, (adWidth * 0.8333333F).toInt()),
                        )
                    } else {
                        BannerAdHolder(
                            placementId = "YOUR_BANNER_PLACEMENT_ID",
                            bannerType = AdSize.Normal,
                            sizeStrategy = BannerSize(Resources.getSystem().displayMetrics.widthPixels, -2),
                        )
                    }
                }

                else -> null
            }
        }

        if (adHolder != null) {
            // 清空旧布局
            if (container.childCount != 0) container.removeAllViews()

            // 加载广告视图
            val context = container.context
            // The view is created only if a platform exists and the placement is not already
            // reported banner-ready; otherwise the container stays empty but still claimed.
            adHolder
                .takeIf { SynerixAd.platform != null }
                ?.takeIf { holder -> SynerixAd.platform?.isBannerReady(holder.placementId) != true }
                ?.createBannerView(context)
                ?.apply {
                    visibility = View.GONE
                    adHolder.adView = this
                    adHolder.setPaused(false)
                }
                ?.let {
                    container.adHolder = adHolder
                    container.addView(it)
                }
        }

        // 添加生命周期监听，自动暂停/销毁广告控制器
        with(lifecycleOwner.lifecycle) {
            // Removing before adding keeps repeated loadInto calls from registering the observer
            // twice.
            removeObserver(lifecycleObserver)
            addObserver(lifecycleObserver)
        }
    }

    /**
     * Returns 32 dp in pixels plus 0.5, so the caller's toInt rounds to the nearest pixel.
     */
    private fun dpToPx(): Float {
        return (32.0f * Resources.getSystem().displayMetrics.density + 0.5f)
    }
}

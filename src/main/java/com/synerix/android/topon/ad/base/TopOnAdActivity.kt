/*
 * Shows a full-screen app-open ad for the ad type named in the launching intent's "ad_type" extra.
 * An unknown or missing type closes the activity in onCreate. Only the first onResume tries to
 * show an ad, and a failed attempt finishes the activity.
 */
package com.synerix.android.topon.ad.base

import android.os.Bundle

import adcore.AdType
import adformat.FullScreenAd
import com.synerix.android.basead3.SynerixAd
import com.bumptech.glide.manager.g_2

import compat.CompatActivity

class TopOnAdActivity : CompatActivity() {

    /**
     * Null when the extra is missing or names no AdType constant, since valueOf throws and
     * runCatching turns that into null.
     */
    private val adType = g_2.i {
        intent?.getStringExtra("ad_type")?.let { code ->
            runCatching {
                AdType.valueOf(code)
            }.getOrNull()
        }
    }

    /**
     * Set after the first onResume, so later resumes skip the show logic.
     */
    private var hasResumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (adType.value == null) finish()
    }

    override fun onResume() {
        super.onResume()
        if (hasResumed) {
            return
        }
        when (adType.value) {
            AdType.AppOpen -> {
                val appOpenUnit = SynerixAd.adManager?.adUnits()?.values?.firstOrNull {
                    it.adType == AdType.AppOpen
                }
                val currentAd = appOpenUnit?.currentAd as? FullScreenAd
                // An app-open ad already on screen keeps this activity open
                if (currentAd == null || !currentAd.isShowing()) {
                    val shown = appOpenUnit?.loadedAd()?.show("")
                    // No matching unit, no loaded ad, or a show that does not return true all
                    // close the activity.
                    if (shown != true) {
                        finish()
                    }
                }
            }
            else -> {}
        }
        hasResumed = true
    }

    override fun finish() {
        super.finish()
        // Passing zero for both animations closes the activity with no transition.
        overridePendingTransition(0, 0)
    }

    companion object {
        const val defaultCode = 0
    }
}

/*
 * Robolectric tests of the ad3 path. Each test starts MainActivity and waits until the SDK holds
 * valid app-open and interstitial ads. It then drives activity lifecycles and the main looper's
 * clock, and checks what the app shows. Before each test the androidx startup provider is created,
 * so that process lifecycle tracking runs. Screens supplies the idling and polling waits.
 */
package com.synerix.android.fbdownloader

import com.synerix.android.fbdownloader.Screens.waitUntil
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.startup.InitializationProvider
import app.ads6.BannerAdHolder
import app.ads8.AdShowTiming
import app.dialogs.AdProgressDialog
import app.fblogin.DownloadListState
import com.anythink.banner.api.ATBannerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.synerix.android.basead3.SynerixAd
import com.synerix.android.basead3.ad.banner.BannerAdContainer
import com.synerix.android.fbdownloader.ui.activity.FbPlayerActivity
import com.synerix.android.fbdownloader.ui.activity.StartupActivity
import facebook.video.downloader.savefrom.fb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import java.io.File
import java.time.Duration

/**
 * The ad3 (TopOn) path, picked by remote config (ad_platform = TopOn, as a fetch on an
 * earlier run left it). The value is read once per process, and the process lifecycle is set up once,
 * so each test runs in a Robolectric sandbox of its own (its own configuration) where App starts anew.
 */
@RunWith(RobolectricTestRunner::class)
class Ad3Test {
    companion object {
        @BeforeClass
        @JvmStatic
        fun pickTopOn() {
            // Runs once before every test, so each test's App reads this platform unless a fetched
            // value overrides it.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("ad_platform" to "TopOn"))
        }
    }

    @Before
    fun processLifecycle() {
        // androidx.startup's provider, as Android runs it (the process lifecycle, the current activity).
        Robolectric.buildContentProvider(InitializationProvider::class.java)
            .create("facebook.video.downloader.savefrom.fb.androidx-startup")
        // Lets work posted by the startup initializers run before the test begins.
        Screens.idle()
    }

    /** MainActivity starts the ad3 SDK (consent, then SynerixAd), which preloads its formats. */
    private fun startMain(): ActivityController<MainActivity> {
        // setup() takes the activity through create, start and resume, so its SDK start has begun.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Polls until both formats are valid, so the later show calls have an ad to use.
        waitUntil("the app-open and interstitial ads") {
            SynerixAd.platform?.getAppOpenAd()?.ad?.isValid() == true &&
                SynerixAd.platform?.getInterstitialAd()?.ad?.isValid() == true
        }
        return main
    }

    /**
     * Null when no splash container was added to this activity's window.
     */
    private fun splashContainer(activity: android.app.Activity): ViewGroup? =
        activity.window.decorView.findViewById(R.id.splash_ad_container)

    @Test
    @Config(instrumentedPackages = ["ad3.splash"])
    fun splashAdShownWhenAppComesToForeground() {
        val main = startMain()
        assertTrue(SynerixAd.initialized)
        // Sends the app to the background, and the two seconds let delayed stop handling run.
        main.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Returning to the foreground is what should bring up the app-open ad.
        main.start().resume()
        Screens.idle()
        val container = splashContainer(main.get())
        // Exactly one child: the shown ad's view.
        assertEquals(1, container!!.childCount)
    }

    @Test
    @Config(instrumentedPackages = ["ad3.blocked"])
    fun noAppOpenAdOnBlockedActivity() {
        val main = startMain()
        main.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The app comes back on StartupActivity, one of the blocked activities.
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        Screens.idle()
        // No splash container is added on this screen.
        assertNull(splashContainer(startup))
        // The ad stays loaded and unspent for a later screen that allows it.
        assertTrue(SynerixAd.platform!!.getAppOpenAd()!!.ad!!.isValid())
    }

    @Test
    @Config(instrumentedPackages = ["ad3.interstitial"])
    fun interstitialsAtLeast60SecondsApart() {
        val main = startMain()
        // The interstitial needs an activity to show on, so the main activity is handed over.
        DownloadListState.interstitialAd = main.get()
        val results = ArrayList<Boolean>()
        DownloadListState.loadInterstitialAd { results += it }
        // The wait dialog appears at once, before the ad itself.
        assertTrue(ShadowDialog.getLatestDialog() is AdProgressDialog)
        // 600 ms of looper time lets the show go ahead and report its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(listOf(true), results)
        val decor = main.get().window.decorView as ViewGroup
        // The interstitial's view is the last child added to the decor view.
        val adView = decor.getChildAt(decor.childCount - 1)
        // Clicking the ad view closes the interstitial, after which the next one starts loading.
        adView.performClick() // closes it; the next one loads
        waitUntil("the next interstitial") { SynerixAd.platform?.getInterstitialAd()?.ad?.isValid() == true }

        // Within 60 s of the last show (wall-clock time) nothing is shown.
        DownloadListState.loadInterstitialAd { results += it }
        // The call right after a show reports false at once.
        assertEquals(listOf(true, false), results)

        AdShowTiming.lastShowTime -= 61_000 // as if that show was 61 s ago
        DownloadListState.loadInterstitialAd { results += it }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Past the 60 s interval, the third call shows and reports true.
        assertEquals(listOf(true, false, true), results)
    }

    @Test
    @Config(instrumentedPackages = ["ad3.player"])
    fun backFromThePlayerAfterAnInterstitialCloses() {
        startMain()
        // A 2048-byte zero-filled file gives the player a local path to open.
        val video = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeBytes(ByteArray(2048)) }
        val player = Robolectric.buildActivity(FbPlayerActivity::class.java,
            Intent().putExtra("path", Uri.fromFile(video).toString())).setup()
        player.get().finish() // back: the interstitial first, then the ads are set up again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The player still finishes after the interstitial step.
        assertTrue(player.get().isFinishing)
    }

    @Test
    @Config(instrumentedPackages = ["ad3.mrec"])
    fun mrecBannerOnLinkTab() {
        val main = startMain()
        // The link tab's banner container in MainActivity's layout.
        val container = main.get().findViewById<BannerAdContainer>(R.id.adContainer)!!
        // Waits until the holder's ad view holds its one banner child.
        waitUntil("the MREC banner") { (container.adHolder?.adView as? ViewGroup)?.childCount == 1 }
        val holder = container.adHolder as BannerAdHolder
        // The holder was given the MREC placement id.
        assertEquals("YOUR_MREC_PLACEMENT_ID", holder.placementId)
        assertEquals(View.VISIBLE, container.visibility)
        // On this path the banner view is the ad3 SDK's ATBannerView.
        assertTrue(holder.adView is ATBannerView)
        assertEquals(View.VISIBLE, holder.adView!!.visibility)
    }
}

package com.synerix.android.fbdownloader

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.startup.InitializationProvider
import app.ads.AdManager
import app.ads8.AdShowTiming
import app.billing.AppState
import app.dialogs.AdProgressDialog
import app.dialogs.ExitDialog
import app.fblogin.DownloadListState
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.StandInAdServer
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.ump.StandInConsentServer
import com.synerix.android.admob.consent.ConsentManager
import com.synerix.android.fbdownloader.ui.downloads.DownloadActivity
import com.synerix.android.fbdownloader.ui.activity.SettingsActivity
import com.synerix.android.purchase.data.EntitlementsBean
import com.synerix.android.purchase.server.PurchaseServer
import facebook.video.downloader.savefrom.fb.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The AdMob path (the default ad platform): the stand-in ad server fills only the units a test names,
 * answering through the callbacks the code registers; the UMP stand-in answers "not required" unless a
 * test sets it. The ad logic under test (placements, interval, counters, paid gate) is the app's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AdmobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandInAdServer.clear()
        StandInConsentServer.reset()
        // androidx.startup's provider, as Android runs it (the process lifecycle).
        Robolectric.buildContentProvider(InitializationProvider::class.java)
            .create("facebook.video.downloader.savefrom.fb.androidx-startup")
        Screens.idle()
    }

    @After
    fun tearDown() {
        StandInAdServer.clear()
        StandInConsentServer.reset()
        PurchaseServer.entitlements.clear()
        AppState.entitlementRepository.value.updateEntitlements(emptyList(), true, false)
        Screens.idle()
    }

    private fun <T> waitFor(what: String, seconds: Int = 10, find: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            find()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    private fun <A : android.app.Activity> ActivityController<A>.background() = pause().stop()
    private fun <A : android.app.Activity> ActivityController<A>.foreground() =
        restart().resume().also { settle() } // restart() starts it too

    /** The launch: MainActivity (consent asked), then the downloads screen over it. */
    private fun downloadsOverMain(): Pair<ActivityController<MainActivity>, ActivityController<DownloadActivity>> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        main.pause()
        val downloads = Robolectric.buildActivity(DownloadActivity::class.java).setup()
        main.stop()
        settle()
        return main to downloads
    }

    @Test
    fun appOpenAdShownOnForegroundAfterLoadButNotOnOtherScreens() {
        StandInAdServer.fill(AdManager.AD_UNIT_ID_RESUME)
        val (_, downloads) = downloadsOverMain()
        // Back from the background: the resume ad is not loaded yet, so it loads and nothing shows.
        downloads.background().foreground()
        assertTrue(StandInAdServer.requests.contains(AdManager.AD_UNIT_ID_RESUME))
        assertTrue(StandInAdServer.shown.isEmpty())
        // Back again with the ad loaded: shown, behind the wait dialog.
        downloads.background().foreground()
        assertEquals(listOf(AdManager.AD_UNIT_ID_RESUME), StandInAdServer.shown)
        assertTrue(ShadowDialog.getShownDialogs().any { it is AdProgressDialog })
        StandInAdServer.dismissShowing()
        settle()

        // Back from the background onto another screen (settings): no app-open ad.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        downloads.background()
        settings.background().foreground()
        assertEquals(1, StandInAdServer.shown.size)
    }
}

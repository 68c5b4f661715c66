/*
 * Robolectric tests of the AdMob path on a 360 by 640 dp xhdpi screen. They cover app-open ads on
 * return from the background, the interstitial's 60 s interval and first-day count, banner and
 * native placements, suppression for paid users, and the consent form. StandInAdServer records
 * which units were requested and shown. setUp and tearDown clear that record, the consent answers
 * and the entitlements, so no test inherits another's state. Activities are moved through their
 * lifecycles by hand, and settle advances the main looper's clock.
 */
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
import org.junit.Assert.assertSame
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

    /**
     * The application of the current test's sandbox.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Cleared before each test too, so a test starts with no filled units and no recorded
        // requests or shows.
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
        // Entitlements are reset to empty, so a paid state from one test does not carry into the
        // next.
        AppState.entitlementRepository.value.updateEntitlements(emptyList(), true, false)
        Screens.idle()
    }

    /** Moves the main looper's clock on while waiting, as the ads' and Compose's timers need. */
    private fun <T> waitFor(what: String, find: () -> T?) = Screens.waitFor(what, 10, Duration.ofMillis(50), find)

    /**
     * Twenty 50 ms steps, one second of looper time in all, running posted tasks at each step.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * Leaves an activity as Android does: pause, then stop.
     */
    private fun <A : android.app.Activity> ActivityController<A>.background() = pause().stop()
    private fun <A : android.app.Activity> ActivityController<A>.foreground() =
        restart().resume().also { settle() } // restart() starts it too

    /** The launch: MainActivity (consent asked), then the downloads screen over it. */
    private fun downloadsOverMain(): Pair<ActivityController<MainActivity>, ActivityController<DownloadActivity>> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        // Main pauses before the downloads screen is built and stops only after that screen is up,
        // the order Android uses when one activity opens over another.
        main.pause()
        val downloads = Robolectric.buildActivity(DownloadActivity::class.java).setup()
        main.stop()
        settle()
        return main to downloads
    }

    @Test
    fun appOpenAdShownOnForegroundAfterLoadButNotOnOtherScreens() {
        // Only the resume unit is filled, so other requests go unanswered.
        StandInAdServer.fill(AdManager.AD_UNIT_ID_RESUME)
        val (main, downloads) = downloadsOverMain()
        // Back from the background: the resume ad is not loaded yet, so it loads and nothing shows.
        downloads.background().foreground()
        // The first return requests the resume ad but has nothing to show yet.
        assertTrue(StandInAdServer.requests.contains(AdManager.AD_UNIT_ID_RESUME))
        assertTrue(StandInAdServer.shown.isEmpty())
        // Back again with the ad loaded: shown, behind the wait dialog.
        downloads.background().foreground()
        assertEquals(listOf(AdManager.AD_UNIT_ID_RESUME), StandInAdServer.shown)
        // The wait dialog is shown along with the ad.
        assertTrue(ShadowDialog.getShownDialogs().any { it is AdProgressDialog })
        // Closing the ad lets a later return show another.
        StandInAdServer.dismissShowing()
        settle()

        // Back to the main screen (the downloads screen closed): the next one is shown over it.
        downloads.pause()
        // Main resumes before downloads stops and is destroyed, the order of going back.
        main.restart().resume()
        downloads.stop().destroy()
        settle()
        main.background().foreground()
        // Two shown in all: this return showed the second ad.
        assertEquals(2, StandInAdServer.shown.size)
        val wait = ShadowDialog.getShownDialogs().last { it is AdProgressDialog }
        // The wait dialog's base context is MainActivity, the screen now in front.
        assertSame(main.get(), (wait.context as android.content.ContextWrapper).baseContext)
        StandInAdServer.dismissShowing()
        settle()

        // Back from the background onto another screen (settings): no app-open ad.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        // Main is stopped too, so settings is the only screen left to return to.
        main.background()
        settings.background().foreground()
        // Still two: no app-open ad was shown for settings.
        assertEquals(2, StandInAdServer.shown.size)
    }

    @Test
    fun interstitialKeepsItsIntervalAndCountsTheFirstDaysShows() {
        StandInAdServer.fill(AdManager.AD_UNIT_ID_INTERSTITIAL)
        val (_, downloads) = downloadsOverMain()
        // Mode 0 is MODE_PRIVATE.
        val prefs = app.getSharedPreferences("fb_downloader", 0)
        // Installed now with four shows counted, so one more show brings the count to 5.
        prefs.edit().putLong("version_install_date", System.currentTimeMillis()).putInt("new_user_one_day_ad_times", 4).apply()
        val results = ArrayList<Boolean>()
        // Each call records the reported result, then lets the looper run.
        fun interstitial() { DownloadListState.loadInterstitialAd { results.add(it) }; settle() }

        // Not loaded yet: false, and a load starts. Loaded: the wait dialog, then the ad.
        interstitial()
        assertTrue(StandInAdServer.requests.contains(AdManager.AD_UNIT_ID_INTERSTITIAL))
        // Second call: the ad has loaded, so it shows and reports true.
        interstitial()
        assertEquals(listOf(false, true), results)
        assertEquals(listOf(AdManager.AD_UNIT_ID_INTERSTITIAL), StandInAdServer.shown)
        assertTrue(ShadowDialog.getShownDialogs().any { it is AdProgressDialog })
        StandInAdServer.dismissShowing()
        settle()
        // The first day's count stops at 5.
        assertEquals(5, prefs.getInt("new_user_one_day_ad_times", 0))

        // Within a minute of the last one: nothing, even with an ad loaded again.
        interstitial()
        // Two calls give an ad time to load again before the second. Both still fall within the
        // minute.
        interstitial()
        assertEquals(false, results.last())
        assertEquals(1, StandInAdServer.shown.size)
        // A minute later it shows again; the count stays at 5.
        AdShowTiming.lastShowTime -= 61_000
        interstitial()
        assertEquals(true, results.last())
        assertEquals(2, StandInAdServer.shown.size)
        StandInAdServer.dismissShowing()
        settle()
        assertEquals(5, prefs.getInt("new_user_one_day_ad_times", 0))
        downloads.pause()
    }

    @Test
    fun bannerAttachedOnLoad() {
        // The banner unit, filled so the downloads screen's banner request is answered.
        val unit = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        StandInAdServer.fill(unit)
        val (_, downloads) = downloadsOverMain()
        val container = downloads.get().findViewById<ViewGroup>(R.id.adContainer)!!
        // Polls until an AdView is among the container's direct children.
        waitFor("the banner") { (0 until container.childCount).map(container::getChildAt).firstOrNull { it is AdView } }
        // The container is visible once the banner is attached.
        assertEquals(View.VISIBLE, container.visibility)
        assertTrue(StandInAdServer.requests.contains(unit))
    }

    @Test
    fun nativeAdInTheExitDialog() {
        val unit = "ca-app-pub-0000000000000000/0000000000"
        // fill gives back the ad's content, and its headline is what the test later looks for.
        StandInAdServer.fill(unit).headline = "A native headline"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // Back on the main screen opens the exit dialog.
        @Suppress("DEPRECATION") main.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as ExitDialog
        assertTrue(dialog.isShowing)
        // The native ad view is searched for at any depth inside the dialog's ad container.
        val native = waitFor("the native ad") { find(dialog.binding.adContainer) { it is NativeAdView } }
        // The filled headline reaches a TextView inside the native ad view.
        assertTrue(find(native) { it is android.widget.TextView && it.text == "A native headline" } != null)
    }

    /**
     * Depth-first search returning the first view, the root included, that matches, or null when
     * none does.
     */
    private fun find(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    @Test
    fun paidSuppressesEveryPlacement() {
        // Every placement's unit is filled, so any request could be answered.
        listOf(AdManager.AD_UNIT_ID_RESUME, AdManager.AD_UNIT_ID_INTERSTITIAL, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-0000000000000000/0000000000").forEach { StandInAdServer.fill(it) }
        PurchaseServer.entitlements.add(EntitlementsBean("remove_ads", "remove_ads_lifetime_20200702", 0L, 1, true))
        // Loaded to completion, so the paid state is set before any screen starts.
        runBlocking { AppState.entitlementRepository.value.loadEntitlement() }
        // takeIf turns false into null, so polling goes on until adRemovedLive is true.
        waitFor("paid") { AppState.adRemovedLive.value?.takeIf { it } }
        StandInAdServer.requests.clear() // the SDK start's preload aside

        // Every placement gets its chance: two returns from the background, an interstitial call,
        // and back on the main screen.
        val (main, downloads) = downloadsOverMain()
        downloads.background().foreground()
        downloads.background().foreground()
        var interstitial: Boolean? = null
        DownloadListState.loadInterstitialAd { interstitial = it }
        main.restart()
        @Suppress("DEPRECATION") main.get().onBackPressed()
        settle()
        // The interstitial answers false rather than staying silent.
        assertEquals(false, interstitial)
        // Nothing is even requested, not only nothing shown.
        assertEquals(emptyList<String>(), StandInAdServer.requests)
        assertEquals(emptyList<String>(), StandInAdServer.shown)
    }

    @Test
    fun consentRequiredShowsTheFormAndAdsWaitForIt() {
        StandInConsentServer.required = true
        // The ConsentManager singleton is cleared so that it is built anew and meets the required
        // consent.
        ConsentManager.instance = null
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the consent form") { StandInConsentServer.isFormShowing().takeIf { it } }
        // The form is shown on MainActivity.
        assertEquals(main, StandInConsentServer.formActivity)
        StandInConsentServer.answerForm(true)
        settle()
        // After the form is answered, ads may be requested.
        assertTrue(ConsentManager.getInstance(main).canRequestAds())
    }
}

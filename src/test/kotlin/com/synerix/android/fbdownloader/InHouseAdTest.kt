/*
 * Robolectric tests for the in-house ads and cross-promotion, driven by Firebase Remote Config
 * defaults and a LocalServer standing in for the ad server. Remote config values are set as
 * defaults, so the code under test reads them without a network fetch; the ad list test triggers
 * RemoteConfigCompleteListener by hand with an already completed task. The app-open test follows
 * the whole path: ad request to the local dispatch endpoint, result kept in the "ad_sp"
 * preferences, OpenAdActivity started from a plain host activity, video preloaded into cache_info,
 * then shown again from the cache. The ad server address is passed through the "ad.server.url"
 * system property. Polling goes through wait, which idles and retries until a value is non-null.
 */
package com.synerix.android.fbdownloader

import android.content.Intent
import android.view.View
import android.provider.MediaStore
import android.telephony.TelephonyManager
import app.ads.AdManager
import app.ads4.AdRequestManager
import com.liulishuo.okdownload.OkDownloadProvider
import com.liulishuo.okdownload.core.cause.EndCause
import com.synerix.android.admob.ad.AppOpenAdDecoration
import com.synerix.android.direct.ad.OpenAdActivity
import com.synerix.android.direct.cache.db.CacheInfoDatabase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowStatFs
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util3.RemoteConfigCompleteListener
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.synerix.android.fbdownloader.ui.view.banner.Banner
import facebook.video.downloader.savefrom.fb.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * In-house ads and cross-promotion.
 */
@RunWith(RobolectricTestRunner::class)
class InHouseAdTest {

    /**
     * Depth-first search that checks the root first; it returns the first view of [type] in child
     * order, or null when there is none.
     */
    private fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun carouselOnLinkTabFilledFromRemoteConfig() {
        val json = """[
            {"icon":"","title":"Saver A","desc":"First","cta":"Get","url":"https://play.google.com/store/apps/details?id=a.saver","showAdIcon":true},
            {"icon":"","title":"Saver B","desc":"Second","cta":"Get","url":"https://play.google.com/store/apps/details?id=b.saver","showAdIcon":false}
        ]"""
        // The two JSON entries become the banner's ads; the empty icons keep the test free of
        // image downloads.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("app_home_banner_ad" to json))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.idle()

        // The banner is found by type in the whole window, so the test does not depend on where
        // the layout places it.
        val banner = find(main.window.decorView, Banner::class.java)!!
        val pager = banner.findViewById<ViewPager2>(R.id.bannerPage)!!
        // Two ads and the two wrap-around pages.
        assertEquals(4, pager.adapter!!.itemCount)

        // A tap on the page shown opens the promoted app's store page.
        val list = pager.getChildAt(0) as RecyclerView
        // currentItem is a position in the pager's adapter, which the inner RecyclerView shares,
        // so it finds the holder of the page on screen.
        val page = list.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        Screens.shown(page)
        page.performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        val shown = page.findViewById<android.widget.TextView>(R.id.tvTitle)!!.text.toString()
        // Which ad is on screen depends on the pager's start page, so the expected store link
        // follows the title read from that page.
        val expected = if (shown == "Saver A") "a.saver" else "b.saver"
        assertEquals("https://play.google.com/store/apps/details?id=$expected", open.dataString)
    }

    /** A phone-sized screen: the drawer's items above the list leave it no room on Robolectric's default one. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun adListFromRemoteConfigOpensStorePage() {
        val json = """[
            {"name":"Saver A","icon":"","url":"https://play.google.com/store/apps/details?id=a.saver"},
            {"name":"Saver B","icon":"","url":"https://play.google.com/store/apps/details?id=b.saver"}
        ]"""
        // A fetch brings app_ad: App's completion listener loads the list.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("app_ad" to json))
        val app = RuntimeEnvironment.getApplication() as App
        // Tasks.forResult(true) is an already successful task, so the listener runs as if a fetch
        // had just finished.
        RemoteConfigCompleteListener(FirebaseRemoteConfig.getInstance(), app).onComplete(Tasks.forResult(true))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.idle()

        val list = main.binding.recyclerView
        // One adapter item for each JSON object.
        assertEquals(2, list.adapter!!.itemCount)
        main.binding.ivMenu.performClick() // the drawer with the list
        // Advances the main looper by one second so the drawer's open animation can run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // Position 1 is the second JSON entry, "Saver B".
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Saver B", row.findViewById<android.widget.TextView>(R.id.tvTitle)!!.text.toString())
        assertTrue(row.width > 0 && row.height > 0) // the drawer's slide runs as it draws: not yet shown here
        row.performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://play.google.com/store/apps/details?id=b.saver", open.dataString)
    }

    /**
     * The ad server (LocalServer) answers the in-house ad request; remote config gives the campaign's
     * creative. With no AdMob fill the app-open placement falls back to OpenAdActivity: the first
     * showing preloads the video into cache_info, the next one plays it from there.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun requestedInHouseAdPreloadedAndShownWhenAdmobHasNoFill() {
        LocalServer().use { server ->
            val host = "http://127.0.0.1:${server.port}"
            server.serve("/adrequest/dispatch/", """{"code":0,"msg":"ok","data":{"token":"t1","source":"lazada",
                "targets":[{"campaign_type":"cpi","click_url":"$host/click?c=1"}]}}""", "application/json")
            server.serve("/ad.mp4", ByteArray(4096) { it.toByte() }, "video/mp4")
            // The property holds the base with a trailing slash; it is cleared at the end of the
            // test.
            System.setProperty("ad.server.url", "$host/")
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("remote_external_ad_config_lazada_cpi" to
                """{"title":"Shop Now","desc":"Deals","videoUrl":"$host/ad.mp4","priority":1,"aspectRatio":1.5}"""))
            val app = RuntimeEnvironment.getApplication() as App
            // Download engine setup as in the downloads tests: context, non-zero free space and a
            // test MediaStore provider for the cached video.
            OkDownloadProvider.context = app
            ShadowStatFs.registerStats(app.getExternalFilesDir(null)!!, 100000, 50000, 50000)
            Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
            // What GaidInitializer does once the advertising id is read (Robolectric has no Play services).
            shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("my")
            // The request must carry this id: it is checked in the recorded query below.
            AdRequestManager.gaId = "gaid-1"
            AdRequestManager.requestAd(app, AdRequestManager.adApi)
            val prefs = app.getSharedPreferences("ad_sp", android.content.Context.MODE_PRIVATE)
            // The ad result is ready once the "ad_sp" preferences hold cache_result_data.
            wait { prefs.getString("cache_result_data", null) }
            assertTrue(server.requests.any { it.path == "/adrequest/dispatch/" && it.query!!.contains("gps_adid=gaid-1") })

            // AdMob has no app-open ad: the in-house one is shown instead.
            val host1 = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            // The decoration for the resume ad unit; showDirect returns true when it started an
            // ad.
            val openAd = AppOpenAdDecoration.getInstance(app, AdManager.AD_UNIT_ID_RESUME)
            assertTrue(openAd.showDirect(host1))
            val first = shadowOf(host1).nextStartedActivity
            assertEquals(OpenAdActivity::class.java.name, first.component!!.className)
            // OpenAdActivity is built from the intent the first host started, so it gets the ad's
            // extras.
            val shownAd = Robolectric.buildActivity(OpenAdActivity::class.java, first).setup()
            val shown = shownAd.get()
            assertEquals("Shop Now", shown.binding.actionText.text.toString())
            Screens.shown(shown.binding.titleText, shown.getString(R.string.install))
            // Not cached yet: the picture is shown and the video is preloaded into cache_info.
            val dao = CacheInfoDatabase.getInstance(app).getCacheInfoDao()
            // Polls until the cache row exists and its endCause is set to something other than
            // null or -1, then requires COMPLETED.
            val row = wait { dao.findByLink("$host/ad.mp4")?.takeIf { it.endCause != null && it.endCause != -1 } }
            assertEquals(EndCause.COMPLETED.ordinal, row.endCause)
            // While it is on screen no second app-open ad shows; closing it ends that.
            assertFalse(openAd.showDirect(Robolectric.buildActivity(android.app.Activity::class.java).setup().get()))
            shown.finish()
            // Finishing and destroying the ad screen is what lets host2 show one again.
            shownAd.pause().stop().destroy()

            val host2 = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            assertTrue(openAd.showDirect(host2))
            val again = Robolectric.buildActivity(OpenAdActivity::class.java, shadowOf(host2).nextStartedActivity).setup().get()
            // The second showing plays the cached video and hides the still picture.
            assertEquals(View.VISIBLE, again.binding.videoView.visibility)
            assertEquals(View.INVISIBLE, again.binding.mediaImage.visibility)
            System.clearProperty("ad.server.url")
        }
    }

    /**
     * Without a SIM the country is the locale's, upper-case there, and it is still allowed. The ad
     * client keeps its first server for the process, so this runs in a sandbox of its own.
     */
    @Test
    @Config(qualifiers = "ms-rMY", instrumentedPackages = ["nosim"])
    fun inHouseAdRequestedWithoutSimForTheLocalesCountry() {
        // The dispatch response has no targets; the test passes as soon as a dispatch request
        // arrives at all.
        LocalServer().use { server ->
            server.serve("/adrequest/dispatch/", """{"code":0,"msg":"ok","data":{"token":"t1","targets":[]}}""", "application/json")
            System.setProperty("ad.server.url", "http://127.0.0.1:${server.port}/")
            AdRequestManager.gaId = "gaid-1"
            AdRequestManager.requestAd(RuntimeEnvironment.getApplication(), AdRequestManager.adApi)
            // The request is made without a SIM, with the country coming from the ms-rMY locale.
            wait { server.requests.firstOrNull { it.path == "/adrequest/dispatch/" } }
            System.clearProperty("ad.server.url")
        }
    }

    /**
     * Polls for up to [seconds] (10 by default, so a deadline 10000 ms away), idling before each
     * try and sleeping 50 ms between tries.
     */
    private fun <T> wait(seconds: Int = 10, find: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            Screens.idle()
            find()?.let { return it }
            Thread.sleep(50)
        }
        // One last try after the deadline; a null result throws AssertionError("timed out").
        return find() ?: throw AssertionError("timed out")
    }
}

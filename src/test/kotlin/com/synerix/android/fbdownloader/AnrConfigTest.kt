/*
 * Checks two remote-config switches under Robolectric. The first is is_open_anr_check: a completed
 * fetch stores it in the fb_downloader preferences and starts the ANR watch. The second is
 * ad_platform, which App reads once to decide between registering the admob-ad factory and
 * building SynerixAd.platform. Each value is set with setDefaultsAsync before the code that reads
 * it runs. For the ANR switch that is before onComplete; for ad_platform it is in @BeforeClass.
 * The ANR switch is set back to false after every test. The stall test holds the main thread and
 * drives the watch's threads step by step, then polls the file system for the uploaded log.
 */
package com.synerix.android.fbdownloader

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.ads7.AdRegistry
import app.anrwatch.AnrMonitor
import app.anrwatch.AnrReporter
import app.util3.RemoteConfigCompleteListener
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.synerix.android.basead3.SynerixAd
import adplatform.TopOnAdPlatform
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The ANR watch switched on from remote config, and the remote config value that picks the
 * ad platform (AdMob here, the bundled default; TopOn in [Ad3Test]'s own sandbox).
 */
@RunWith(RobolectricTestRunner::class)
class AnrConfigTest {

    /**
     * The sandbox's application, cast to App so the test can read anrCheckKey and its filesDir.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * Runs after every test and sets the ANR switch back to false, so a later test in the same
     * process does not start the watch from a leftover default.
     */
    @After
    fun resetConfig() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("is_open_anr_check" to false))
    }

    /** Its own sandbox: FirebaseApp (and so the storage stand-in's folder) belongs to a sandbox's first App. */
    @Test
    @Config(instrumentedPackages = ["app.anrwatch"])
    fun mainThreadStallIsLoggedAndUploaded() {
        // A fetch brings is_open_anr_check = true: App's completion listener stores it and starts the watch.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("is_open_anr_check" to true))
        // Calls the completion listener directly with an already successful task, so the
        // after-fetch path runs with no network and reads the default set just above.
        RemoteConfigCompleteListener(FirebaseRemoteConfig.getInstance(), app).onComplete(Tasks.forResult(true))
        // The listener must already have written the flag under app.anrCheckKey; false is the
        // fallback, so a missing key fails the assertion.
        assertTrue(app.getSharedPreferences("fb_downloader", Context.MODE_PRIVATE).getBoolean(app.anrCheckKey, false))
        Screens.idle()

        // The main thread is busy for 30 s (fake clock): the heartbeat cannot run. The watch dumps its
        // stack for 20 s, one dump a step here; a log past 512 KB (and under the 1 MB rotation) is uploaded.
        // Each 130 ms step waits until the watch's two threads and its log writer have done what is due, as
        // on a device they would well within a step: then the log ends between two of the watchdog's checks,
        // and its upload lands before the stall, still going, could start a second one.
        val reporter = AnrMonitor::class.java.getDeclaredField("reporter")
            .apply { isAccessible = true }.get(AnrMonitor.Holder.instance.get()) as AnrReporter
        // Posted to the main looper so that the stall occupies the main thread itself, while the
        // heartbeat the watch relies on cannot run there.
        Handler(Looper.getMainLooper()).post {
            // 230 steps of 130 ms make 29,900 ms of fake time, just short of the 30 s stall.
            repeat(230) {
                // SystemClock.sleep advances Robolectric's fake clock instead of blocking wall
                // time, so the watchdog sees time pass while the main thread stays busy.
                SystemClock.sleep(130)
                for (looper in ShadowLooper.getAllLoopers()) {
                    // Only the watch's two named looper threads are synced; the main looper is
                    // skipped because it is the one being held.
                    if (looper.thread.name != "CheckAnrWarn" && looper.thread.name != "Monitor_Main_Thread") continue
                    val done = CountDownLatch(1)
                    // A no-op posted and awaited proves everything queued earlier on that thread
                    // has run. post returns false on a quit looper, so the wait is skipped then.
                    // The 5 s bound keeps one stuck thread from hanging the step.
                    if (Handler(looper).post { done.countDown() }) done.await(5, TimeUnit.SECONDS)
                }
                // An empty task whose future is awaited waits until the reporter's executor has
                // reached this point in its queue, which covers the log writes submitted so far.
                reporter.executor.submit {}.get()
            }
        }
        // Runs the posted stall; only after this returns has the whole simulated stall elapsed.
        Screens.idle()

        val log = File(app.filesDir, "anr/anr_log.txt")
        val uploads = File(app.filesDir, "firebase-storage/placeholder-project.appspot.com/anr")
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 s of wall time until the local log is gone and at least one file has
        // arrived under the upload folder.
        while (System.currentTimeMillis() < deadline && (log.exists() || uploads.walk().none { it.isFile })) Thread.sleep(50)

        val uploaded = uploads.walk().filter { it.isFile }.toList()
        // Exactly one upload: a second one would mean the still-running stall began another log
        // after the first was sent.
        assertEquals(1, uploaded.size)
        assertEquals("2.13.0-googleplay", uploaded[0].parentFile!!.name)
        val report = uploaded[0].readText()
        // The report must hold the start header, the main thread's state and the closing line with
        // isRecovery false.
        assertTrue(report.contains(">>>>>> start new ANR log <<<<<<"))
        assertTrue(report.contains("main thread state: "))
        assertTrue(report.contains("end ANR log isRecovery: false"))
        // The uploaded log is removed.
        assertFalse(log.exists())
    }

    @Test
    fun bundledAdPlatformIsAdmob() {
        // With no ad_platform value, App registers the admob-ad factory and leaves
        // SynerixAd.platform null.
        assertNotNull(AdRegistry.adFactories["admob-ad"])
        assertNull(SynerixAd.platform)
    }
}

/**
 * ad_platform = TopOn, as a fetch on an earlier run left it: App builds the ad3 (TopOn) platform
 * instead of registering AdMob. The value is read once per process, so these tests run in their
 * own Robolectric sandbox (a configuration of their own) where it is set before App starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["adplatform"])
class AdPlatformSwitchTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun pickTopOn() {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("ad_platform" to "TopOn"))
        }
    }

    @Test
    fun topOnFromRemoteConfigPicksAd3Path() {
        // TopOn chosen: the platform is a TopOnAdPlatform and the admob-ad factory was never
        // registered, so App took only one of its two paths.
        assertTrue(SynerixAd.platform is TopOnAdPlatform)
        assertNull(AdRegistry.adFactories["admob-ad"])
    }
}

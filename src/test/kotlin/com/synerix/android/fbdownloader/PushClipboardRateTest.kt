/*
 * Robolectric tests of the paths into the app from outside the main screen. These are a push
 * message leading to the push-video list and its queued download, a copied link leading to the
 * link tab or to a notification, and the rate and upgrade dialogs driven by remote config. The
 * last two tests cover the exit dialog's download statistics and the online version check against
 * `LocalServer`. `remoteConfigArrives` stands in for App's finished fetch by setting defaults and
 * calling the listener. Every main activity built is kept in `opened`, so `tearDown` can destroy
 * them. `tearDown` also puts back the remote config, the download result, the copied link and the
 * version server property, all of which the process keeps between tests.
 */
package com.synerix.android.fbdownloader

import com.synerix.android.fbdownloader.Screens.waitFor
import ad.banner.LinkDownloadFragment
import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.dialogs.ExitDialog
import app.dialogs.RateDialog
import app.dornerio.FbVideoParser
import app.fblogin.ClipboardLinkHandler
import app.handlers.ClipboardListener
import app.util3.RemoteConfigCompleteListener
import app.versioncontrol.OnlineVersionFetchTask
import callback.EmptyCallback
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.synerix.android.downloader.db.MediaInfoDatabase
import com.synerix.android.fbdownloader.fcm.FCMService
import com.synerix.android.fbdownloader.service.DownloadWorker
import com.synerix.android.fbdownloader.ui.activity.FeedbackActivity
import com.synerix.android.fbdownloader.ui.activity.PushVideoActivity
import com.synerix.android.fbdownloader.ui.activity.StartupActivity
import com.synerix.android.fbdownloader.ui.downloads.DownloadActivity
import downloadwork.TaskRegistry
import download.live.DownloadInfoRecord
import download.live.DownloadLiveData
import facebook.video.downloader.savefrom.fb.R
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ui.TaskStatusContainer.DownloadStatus
import java.io.File
import java.time.Duration

/**
 * Push messages to the push videos and their download, a copied link to the link tab, the rate
 * dialog's threshold and the upgrade prompt with the version check against a server on this machine.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PushClipboardRateTest {

    /**
     * Set as the HTTP proxy in `setUp`; tests that serve nothing still reach it, never the
     * network.
     */
    private val server = LocalServer()
    /**
     * Cast in `setUp`, because `RemoteConfigCompleteListener` and `OnlineVersionFetchTask` need
     * the app's own class.
     */
    private lateinit var app: App
    /**
     * A getter, so each use reads Firebase's current singleton.
     */
    private val remoteConfig get() = FirebaseRemoteConfig.getInstance()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as App
        server.asProxy()
    }

    @After
    fun tearDown() {
        // Process-wide state a test leaves: what the next test's App or link tab would take up.
        remoteConfig.setDefaultsAsync(R.xml.firebase_remote_config_defaults)
        // Applied after the XML defaults, so these two keys end at 0 whatever the tests set them
        // to.
        remoteConfig.setDefaultsAsync(mapOf("quik_download_plan" to 0L, "online_versioncode_android" to 0L))
        // Each built activity is paused, stopped and destroyed, so no observer from one test acts
        // on the next test's live data.
        opened.forEach { it.pause().stop().destroy() }
        // A status no observer acts on (a null one would reach the main screen's observer).
        DownloadLiveData.resultLive.value = DownloadStatus.UNKNOWN
        ClipboardLinkHandler.clipboardLink.value = ""
        // Clears the server address `versionCheckAsksTheVersionServer` sets, so later version
        // checks do not reach the closed local server.
        System.clearProperty("versioncontrol.server")
        server.close()
    }

    /**
     * The preferences file that holds the quick-download switch and the rate counters.
     */
    private fun prefs() = app.getSharedPreferences("fb_downloader", Context.MODE_PRIVATE)

    /** The link tab's parse of [link] ended and was handled, so none outlives the test. */
    private fun waitParsed(link: String) = waitFor("the parse of $link") {
        val result = FbVideoParser.getParser().getParseResult(link)
        // Returns the result only once it is stored with a status other than 10000 and
        // `checkingUrl` has been reset; `waitFor` keeps polling while it is null.
        if (result != null && result.status != 10000 && FbVideoParser.getParser().checkingUrl.value == "") result else null
    }

    /** What App's remote config fetch hands on when it completes. */
    private fun remoteConfigArrives(values: Map<String, Any>) {
        // The values become defaults, which is what remote config reports when nothing was
        // fetched.
        remoteConfig.setDefaultsAsync(values)
        // A task already completed with true, as App's fetch would pass to the listener.
        RemoteConfigCompleteListener(remoteConfig, app).onComplete(Tasks.forResult(true))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val opened = ArrayList<org.robolectric.android.controller.ActivityController<MainActivity>>()

    /**
     * Builds `MainActivity` from the intent, or from the default intent without one, records its
     * controller in `opened`, and runs it through `setup()`.
     */
    private fun main(intent: Intent? = null): MainActivity {
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
        opened += controller
        return controller.setup().get().also { Screens.idle() }
    }

    @Test
    fun pushMessageReachesPushVideosAndItsDownload() {
        // The engine's download is not run here (its own tests): the task is only queued.
        listOf("sDefaultInstance", "sDelegatedInstance").forEach {
            // Nulls WorkManager's two static instances by reflection; `initialize` does not accept
            // a second call while one is set.
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        // The executor drops every task it is given, so the queued download is recorded but never
        // runs.
        WorkManager.initialize(app, Configuration.Builder().setExecutor { }.build())
        val video = "http://video.push.local/v/clip.mp4"
        // The push data names the screen to open after the video list, with one video whose URL
        // the download must record.
        val data = JSONObject().put("targetActivity", DownloadActivity::class.java.name)
            .put("videos", org.json.JSONArray().put(JSONObject().put("icon", "").put("author", "Cat TV")
                .put("coverUrl", "").put("videoUrl", video))).toString()

        val service = Robolectric.buildService(FCMService::class.java).create().get()
        // The `open_landing` action with the data makes the service post a notification that taps
        // through to `MainActivity`.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setData(mapOf("action" to "open_landing", "key_push_data" to data)).build())
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        // The intent wrapped in the notification's PendingIntent, as a tap would deliver it.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals(539035697, tap.getIntExtra("fcm_key", 0))

        val main = main(tap)
        // The main screen opens the video list for a result, which later decides the screen that
        // opens.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(PushVideoActivity::class.java.name, request.intent.component!!.className)
        val push = Robolectric.buildActivity(PushVideoActivity::class.java, request.intent).setup().get()
        Screens.idle()
        val list = push.findViewById<RecyclerView>(R.id.rvList)!!
        assertEquals(1, list.adapter!!.itemCount)
        Screens.shot(push, "push-videos")
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The clock is moved on a second first, since a tap any sooner after start is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button drops taps within a second of start
        Screens.shown(row.findViewById<View>(R.id.ivDownload)!!).performClick()
        Screens.idle()
        assertEquals(push.getString(R.string.start_downloading), ShadowToast.getTextOfLatestToast())
        // One stored row for the video, with its source and its author taken from the push data.
        val rows = MediaInfoDatabase.getInstance(app).getMediaInfoDao().getAll().filter { it.src == video }
        assertEquals(1, rows.size)
        assertEquals("push", rows.single().mediaSourceFrom)
        assertEquals("Cat TV", rows.single().author)
        assertTrue(TaskRegistry.pendingDownloads.containsKey(video))
        // Exactly one `DownloadWorker` work is queued under the worker's class name as its tag.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag(DownloadWorker::class.java.name).get().size)

        // A second tap on the same video queues nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The second tap also comes a second after the first, so the button does not drop it.
        row.findViewById<View>(R.id.ivDownload)!!.performClick()
        Screens.idle()
        assertEquals(push.getString(R.string.already_in_download_list), ShadowToast.getTextOfLatestToast())
        assertEquals(1, MediaInfoDatabase.getInstance(app).getMediaInfoDao().getAll().count { it.src == video })

        // Back: the screen the push names opens.
        push.onBackPressed()
        assertTrue(push.isFinishing)
        // The result from the finished list is handed back to the main screen, which then starts
        // the `targetActivity` named in the data.
        shadowOf(main).receiveResult(request.intent, shadowOf(push).resultCode, shadowOf(push).resultIntent)
        assertEquals(DownloadActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // The same message opening the app through the launcher reaches the same screen.
        app.getSharedPreferences("app_default", Context.MODE_PRIVATE).edit().putBoolean("has_agree_policies", true).commit()
        val startup = Robolectric.buildActivity(StartupActivity::class.java,
            Intent(app, StartupActivity::class.java).putExtra("action", "open_landing").putExtra("key_push_data", data))
            .setup().get()
        // Three seconds of main looper time for start-up to hand on its intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val open = shadowOf(startup).nextStartedActivity
        // The start-up path sets `fcm_key` to 539035696, where the notification tap used
        // 539035697; both lead to the push list.
        assertEquals(539035696, open.getIntExtra("fcm_key", 0))
        val again = main(open)
        assertEquals(PushVideoActivity::class.java.name,
            shadowOf(again).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun copiedLinkReachesTheLinkTab() {
        val link = "http://www.facebook.com/watch/?v=777"
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        val listener = ClipboardListener(app) // App registers it below API 29
        val started = shadowOf(app)

        // Quick download off: nothing happens.
        prefs().edit().putBoolean("quick_download_mode_enabled", false).commit()
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", link))
        // The listener is called directly, as the clipboard service would call it.
        listener.onPrimaryClipChanged()
        // Time for a start, if one were made, before checking that none was.
        Thread.sleep(300)
        Screens.idle()
        assertNull(started.nextStartedActivity)

        // On: the main screen opens with the copied link, which goes to the link tab.
        prefs().edit().putBoolean("quick_download_mode_enabled", true).commit()
        listener.onPrimaryClipChanged()
        // The start is made off the main looper, so the test polls for it.
        val open = waitFor("the main screen") { started.nextStartedActivity }
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        // The same extra a tapped copied-link notification carries, so the main screen reads the
        // clipboard.
        assertTrue(open.getBooleanExtra("notification_copied_click", false))
        val main = main(open)
        val linkTab = main.supportFragmentManager.fragments.filterIsInstance<LinkDownloadFragment>().first()
        assertEquals(link, linkTab.binding!!.searchInput.text.toString())
        waitParsed(link)
        while (started.nextStartedActivity != null) Unit // what the parse opened

        // With the quick download plan on, a notification offers it instead.
        remoteConfig.setDefaultsAsync(mapOf("quik_download_plan" to 1L))
        listener.onPrimaryClipChanged()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val notification = waitFor("the notification") {
            notifications.allNotifications.firstOrNull { shadowOf(it).contentTitle == app.getString(R.string.link_copied) }
        }
        val tap = shadowOf(notification.contentIntent).savedIntent
        // Tapping that notification brings back the same copied-link extra.
        assertTrue(tap.getBooleanExtra("notification_copied_click", false))
        assertNull(started.nextStartedActivity)
    }

    @Test
    fun ratingBelowThresholdGoesToFeedbackAndAtThresholdToTheStore() {
        DownloadLiveData.resultLive.value = DownloadStatus.UNKNOWN // what another test may have left
        // Ratings below `rate_star_filter` 4 go to feedback, and the prompt waits 24 hours between
        // shows. It needs `download_times` 1 started download.
        remoteConfigArrives(mapOf("rate_star_config" to """{"rate_star_filter":4,"show_rate_freq":24,"when":1,"download_times":1}"""))
        // One started download meets `download_times` 1. With no `rate_show_time`, the 24-hour
        // wait does not apply.
        prefs().edit().putInt("download_start_times", 1).remove("rate_show_time").commit()
        val main = main()
        // Each call reports a finished download and returns the rate dialog still showing, or null
        // when none was shown.
        fun completed(): RateDialog? {
            DownloadLiveData.resultLive.value = DownloadStatus.COMPLETED
            Screens.idle()
            return ShadowDialog.getShownDialogs().filterIsInstance<RateDialog>().lastOrNull { it.isShowing }
        }

        val first = completed()!!
        // 3 stars, below the filter of 4, close the dialog and start `FeedbackActivity` with
        // `starCount` 3.
        Screens.shown(first.findViewById<View>(R.id.iv3)!!, main.getString(R.string.star_3)).performClick()
        assertFalse(first.isShowing)
        val feedback = shadowOf(main).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, feedback.component!!.className)
        assertEquals(3, feedback.getIntExtra("starCount", 0))

        // Not again within show_rate_freq hours.
        assertNull(completed())

        // Removing `rate_show_time` lifts the 24-hour wait, so the next completed download prompts
        // again.
        prefs().edit().remove("rate_show_time").commit()
        // 4 stars equal the filter and open the app's store page.
        Screens.shown(completed()!!.findViewById<View>(R.id.iv4)!!, main.getString(R.string.star_4)).performClick()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=facebook.video.downloader.savefrom.fb", store.dataString)

        // Fewer downloads started than the config asks: no prompt.
        prefs().edit().putInt("download_start_times", 0).remove("rate_show_time").commit()
        assertNull(completed())
    }

    @Test
    fun upgradeDialogForNewerVersionAndNoneForTheSame() {
        // Clears what the upgrade client stored, so a prompt from an earlier run does not change
        // the outcome.
        app.getSharedPreferences("sp_AppUpgradeClient", 0).edit().clear().commit()
        // Online version code 273 shows no upgrade dialog on the main screen.
        remoteConfigArrives(mapOf("online_versioncode_android" to 273L))
        main()
        assertTrue(ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().none { it.isShowing })

        // Version code 274 shows the `detected_new_version` dialog, whose positive button opens
        // the store page for the app's package.
        remoteConfigArrives(mapOf("online_versioncode_android" to 274L))
        val main = main()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        assertTrue(dialog.isShowing)
        assertEquals(main.getString(R.string.detected_new_version), shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Screens.idle()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=" + app.packageName, store.dataString)
    }

    @Test
    fun exitDialogShowsTheDownloadStatistics() {
        // What the engine records: a finished download's file and the speed samples taken on the way.
        val file = File(app.filesDir, "done.mp4").apply { writeBytes(ByteArray(1536 * 1024)) }
        // The same lock guards the shared record while its lists and counters are reset and
        // seeded.
        synchronized(DownloadInfoRecord) {
            DownloadInfoRecord.urls.clear()
            DownloadInfoRecord.sizes.clear()
            // Two speed samples totalling 3072, from which the dialog's asserted "1.5 KB/s" is
            // expected.
            DownloadInfoRecord.totalElapsed = 3072L
            DownloadInfoRecord.sampleCount = 2
        }
        // Records the file's path, which gives the dialog its completed count of 1 and its data
        // figure.
        DownloadInfoRecord.recordUrl(app, file.absolutePath)

        val main = main()
        main.onBackPressed()
        Screens.idle()
        val dialog = ShadowDialog.getLatestDialog() as ExitDialog
        assertEquals("1", dialog.binding.tvCompleteCount.text.toString())
        Screens.shown(dialog.binding.tvCompleteCount.parent as View, main.getString(R.string.completed))
        assertEquals(main.getString(R.string.exit_speed) + "\n1.5 KB/s", dialog.binding.tvSpeed.text.toString())
        assertEquals(main.getString(R.string.exit_use_data) + "\n1.5MB", dialog.binding.tvUseData.text.toString())

        // Leaving starts the next session's statistics afresh.
        Screens.shown(dialog.binding.tvExit, main.getString(R.string.exit)).performClick()
        assertTrue(main.isFinishing)
        // Leaving resets both the total size and the average to 0.
        assertEquals(0L, DownloadInfoRecord.getTotalSize())
        assertEquals(0L, DownloadInfoRecord.getAverageElapsed())
    }

    @Test
    fun versionCheckAsksTheVersionServer() {
        // The version task reads its server address from this system property.
        System.setProperty("versioncontrol.server", server.base)
        val versions = app.getSharedPreferences("sp_app_version_control", 0)
        versions.edit().clear().commit()
        server.serve("/appsOnlineVersions", """{"code":200,"data":{"version":"2.12.0"}}""", "application/json")
        server.serve("/reportAppChannelVersion", """{"code":200}""", "application/json")
        // What App launches at start, with its version and channel.
        val check = OnlineVersionFetchTask("2.13.0-googleplay", app, EmptyCallback(), app.packageName, null)

        // An older version online: this version is reported to the server, once.
        runBlocking { check.invoke(this) }
        val ask = server.requests.first { it.path == "/appsOnlineVersions" }
        assertEquals("POST", ask.method)
        assertEquals("googleplay", JSONObject(ask.body).getString("app_dist_channel"))
        assertEquals(app.packageName, JSONObject(ask.body).getString("app_package_name"))
        val report = JSONObject(server.requests.single { it.path == "/reportAppChannelVersion" }.body)
        assertEquals("2.13.0", report.getString("app_version"))
        assertEquals("2.13.0", versions.getString("key_report_success_version", null))
        // The online 2.12.0 is older than 2.13.0, so no online version is stored.
        assertNull(versions.getString("key_online_version", null))

        // A newer version online is kept, and later checks stop there without asking.
        server.serve("/v2/appsOnlineVersions", """{"code":200,"data":{"version":"2.14.0"}}""", "application/json")
        // The /v2 base answers 2.14.0, which is newer than the app's version.
        System.setProperty("versioncontrol.server", server.base + "/v2")
        runBlocking { check.invoke(this) }
        assertEquals("2.14.0", versions.getString("key_online_version", null))
        // The request count after the newer version was stored; the third check must add no
        // request to it.
        val asked = server.requests.size
        runBlocking { check.invoke(this) }
        assertEquals(asked, server.requests.size)
        // Through all three checks, the version was reported to the server only once.
        assertEquals(1, server.requests.count { it.path == "/reportAppChannelVersion" })
    }
}

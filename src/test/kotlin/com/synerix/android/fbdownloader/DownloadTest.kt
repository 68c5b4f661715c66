/*
 * Runs downloads end to end under Robolectric. Each test serves bytes from a LocalServer on this
 * machine and starts a download through a ResolutionDialog (a click, a ResolutionClickListener or
 * startDownload). It then polls media_info with awaitEnd until the row has an end cause, and
 * checks the row, the file read back through TestMediaStore and the DownloadStatus values
 * collected from DownloadLiveData.completeEvent. setUp must run before anything touches the
 * engine, and tearDown undoes its static hooks. Other tests cover ffmpeg-made media merged into
 * mkv, HTTP and TLS failures, resuming unfinished tasks, the main screen's running count and
 * migrating a version 1 database.
 */
package com.synerix.android.fbdownloader

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import a2.AppSettings
import app.dialogs.ResolutionClickListener
import app.dialogs.ResolutionDialog
import app.dornerio.FbVideoParser
import app.dornerio.ParseResult2
import app.fblogin.DownloadListState
import app.media.db.MediaInfo
import app.report.FbTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.OkDownloadProvider
import com.liulishuo.okdownload.core.cause.EndCause
import com.synerix.android.downloader.db.MediaInfoDatabase
import download.live.DownloadLiveData
import download.live.DownloadManager
import facebook.video.downloader.savefrom.fb.R
import media.resolution.ResolutionBean
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import ui.TaskStatusContainer.DownloadStatus
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * Downloading a picked format: ResolutionDialog -> TaskRegistry -> WorkManager's DownloadWorker ->
 * DownloadManager on OkDownload -> the file, the media_info row and DownloadLiveData's events, all
 * served from this machine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DownloadTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own server; tearDown
     * closes it.
     */
    private val server = LocalServer()
    private lateinit var app: App
    /**
     * Every non-null status that completeEvent delivers after setUp, in order; awaitEnd and the
     * assertions read it.
     */
    private val events = ArrayList<DownloadStatus>()
    /**
     * Null values are dropped, so clearing the event adds nothing here.
     */
    private val eventObserver = Observer<DownloadStatus?> { it?.let(events::add) }

    @Before
    fun setUp() {
        // The cast holds only if Robolectric built the app's own App class; resumeUnfinishedTasks
        // in a later test is called on it.
        app = RuntimeEnvironment.getApplication() as App
        // The engine's singletons outlive a test in this JVM and would keep an earlier test's folders.
        listOf(DownloadManager::class.java to "instance", MediaInfoDatabase::class.java to "instance",
            OkDownload::class.java to "singleton", WorkManagerImpl::class.java to "sDefaultInstance",
            WorkManagerImpl::class.java to "sDelegatedInstance").forEach { (type, name) ->
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // What the manifest's providers do on a device (Robolectric runs none).
        OkDownloadProvider.context = app
        // WorkManager.initialize throws if WorkManager is already initialized, which is why both
        // WorkManagerImpl statics are cleared just above.
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build()) // workers on their own thread
        // Each folder the engine may write to gets registered StatFs figures (block count, free
        // and available blocks), so a free-space check finds room there.
        listOf(app.getExternalFilesDir(null)!!, app.externalCacheDir!!, app.filesDir).forEach {
            ShadowStatFs.registerStats(it, 100000, 50000, 50000)
        }
        // MediaStore inserts, queries and reads made by the engine now reach TestMediaStore and
        // its files under the external files folder.
        Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        // observeForever hands over the current value at once if there is one, which is why the
        // list is cleared on the next line.
        DownloadLiveData.completeEvent.observeForever(eventObserver)
        events.clear() // the value an earlier test left
    }

    @After
    fun tearDown() {
        // An observer added with observeForever stays until removed; left in place, it would keep
        // adding to this instance's list during later tests.
        DownloadLiveData.completeEvent.removeObserver(eventObserver)
        // A process starts with no event; the next test's App would count this one again.
        DownloadLiveData.resultLive.value = null
        server.close()
    }

    /**
     * Stores a parse result for pageUrl first, so the dialog finds a title without parsing over
     * the network. pageUrl goes in as both of the dialog's URL arguments, and the listener does
     * nothing.
     */
    private fun dialog(pageUrl: String, title: String): ResolutionDialog {
        FbVideoParser.getParser().storeResult(ParseResult2().apply {
            url = pageUrl; this.title = title; status = 20001
        }, pageUrl)
        // setup() takes the throwaway activity through create, start and resume, so the dialog can
        // be shown on it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return ResolutionDialog(activity, "link", pageUrl, pageUrl, object : ResolutionDialog.ResolutionListener {
            override fun onSdClicked() {}
            override fun onHdUrlReady(url: String) {}
        })
    }

    /** Runs the main looper until the media_info row of [src] has an end cause. */
    private fun awaitEnd(src: String, timeoutMs: Long = 30000): MediaInfo {
        // With the default 30 s and a 50 ms sleep, the loop makes at most about 600 passes.
        val until = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < until) {
            // Running the main looper each pass lets posted LiveData values and main-thread
            // callbacks reach the database and the event list.
            Screens.idle()
            val row = MediaInfoDatabase.getInstance(app).getMediaInfoDao().findBySrc(src).firstOrNull()
            // A non-zero end cause ends the wait at once. An end cause of 0 (the completed case
            // asserted below) counts only after the COMPLETED event has also arrived, because the
            // row can be written before the event.
            if (row?.endCause != null && (row.endCause != 0 || events.contains(DownloadStatus.COMPLETED))) {
                // One more pass runs the callbacks queued by the final event (toasts, the finish
                // counter, the notification) before the caller asserts on them.
                Screens.idle()
                return row
            }
            Thread.sleep(50)
        }
        // The failure message lists every row in the table, so a wrong src or a missing row shows
        // up.
        throw AssertionError("no end for $src: ${MediaInfoDatabase.getInstance(app).getMediaInfoDao().getAll()}")
    }

    /**
     * Reads the whole content through the resolver; for a TestMediaStore URI this opens the stored
     * file.
     */
    private fun bytesOf(uri: String) = app.contentResolver.openInputStream(Uri.parse(uri))!!.use { it.readBytes() }

    /**
     * TestMediaStore answers with the file's name as DISPLAY_NAME, or an empty cursor once the
     * file is gone.
     */
    private fun nameOf(uri: String) = app.contentResolver.query(Uri.parse(uri), null, null, null, null)!!.use {
        it.moveToFirst(); it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
    }

    @Test
    fun pickedSdFormatBecomesFileRowAndCompleteEvent() {
        // A non-constant pattern, so bytes written at a wrong offset make the arrays differ.
        val media = ByteArray(300_000) { (it * 31 % 251).toByte() }
        server.serve("/v/sd.mp4", media, "video/mp4")
        val url = server.base + "/v/sd.mp4"
        // commit() writes the setting at once, before the download could read it; the completion
        // notification asserted at the end depends on it.
        app.getSharedPreferences("fb_downloader", Context.MODE_PRIVATE).edit()
            .putBoolean("download_notification_enabled", true).commit()
        val dialog = dialog(url, "clip")
        dialog.show()
        Screens.idle()
        Screens.shown(dialog.binding.rootLayout, app.getString(R.string.sd_video_download))

        // The tap on the dialog's root layout starts the SD download; the dialog's own listener
        // callbacks are empty here.
        dialog.binding.rootLayout.performClick()
        Screens.idle()
        assertTrue(ShadowToast.showedToast(app.getString(R.string.start_downloading)))

        val row = awaitEnd(url)
        assertEquals(EndCause.COMPLETED.ordinal, row.endCause)
        assertEquals(media.size.toLong(), row.size)
        assertEquals("sd", row.qualityType)
        // The saved name is the title, an underscore, digits and the .mp4 extension; the URI is
        // the failure message.
        assertTrue(row.localUri!!, nameOf(row.localUri!!).matches(Regex("clip_\\d+\\.mp4")))
        assertArrayEquals(media, bytesOf(row.localUri!!))
        assertTrue(row.endTimestamp > 0)
        // The complete event: its toast, the counter and the completion notification (setting on).
        assertTrue(events.contains(DownloadStatus.COMPLETED))
        assertTrue(ShadowToast.showedToast(app.getString(R.string.download_completed)))
        // The finish counter goes from 0 to 1 after this single completed download.
        assertEquals(1, app.getSharedPreferences("fb_downloader", Context.MODE_PRIVATE).getInt("download_finish_times", 0))
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
        // Only the notification channel's id is checked, not the text.
        assertTrue(notifications.any { it.channelId == "fbd.download.complete" })
    }

    @Test
    fun filesOfSeveralBlocksDownloadCompletelyTimeAfterTime() {
        // 2.5 MB goes in two blocks and 6 MB in three, each block a Range request of its own.
        for ((size, blocks) in listOf(2_500_000 to 2, 6_000_000 to 3)) {
            // Seeding Random with the size makes each media body the same on every run.
            val media = Random(size).nextBytes(size)
            // Three downloads of the same bytes under distinct paths give three separate rows and
            // tasks in one process.
            repeat(3) { n ->
                server.serve("/v/$size-$n.mp4", media, "video/mp4")
                val url = server.base + "/v/$size-$n.mp4"
                dialog(url, "big").apply { show() }.binding.rootLayout.performClick()

                val row = awaitEnd(url)
                assertEquals("$size #$n", EndCause.COMPLETED.ordinal, row.endCause)
                // The block count recorded in the row has to match the split given in the comment
                // above.
                assertEquals(blocks, row.blockCount)
                assertArrayEquals(media, bytesOf(row.localUri!!))
            }
        }
    }

    @Test
    fun blockAnsweredShortIsRetriedToTheEnd() {
        // The first answer to the second block's Range is half of what was asked: its block info
        // does not add up, and the task is retried from where each block stopped.
        val media = Random(1).nextBytes(2_500_000)
        // Ensures only one ranged answer is ever shortened.
        val shortened = AtomicBoolean()
        // The first lambda picks where an answer ends. For a request that starts past 0 it picks
        // the midpoint once, e.g. from 1,250,000 to 2,499,999 it ends at 1,250,000 + 624,999 =
        // 1,874,999. Every later request ends where it was asked to. The second lambda writes
        // from..to inclusive.
        val odd = LocalServer().serveRanges("/odd.mp4", media.size,
            { from, to -> if (from > 0 && shortened.compareAndSet(false, true)) from + (to - from) / 2 else to }
        ) { out, from, to -> out.write(media, from, to + 1 - from) }
        // This second server is not the field that tearDown closes, so it is closed in finally.
        try {
            val url = odd.base + "/odd.mp4"
            dialog(url, "odd").apply { show() }.binding.rootLayout.performClick()

            val row = awaitEnd(url)
            // Proves a short answer really happened, so the completed result below is not reached
            // without the retry.
            assertTrue(shortened.get())
            assertEquals(EndCause.COMPLETED.ordinal, row.endCause)
            assertArrayEquals(media, bytesOf(row.localUri!!))
        } finally {
            odd.close()
        }
    }

    /**
     * Runs the system ffmpeg with -y (overwrite) and errors-only logging, with the output path
     * last. Stderr is merged into stdout and read to the end before waitFor, so a full pipe cannot
     * stall the process. The log becomes the message when the exit code is not 0. Returns the
     * bytes written.
     */
    private fun ffmpeg(vararg args: String, out: File): ByteArray {
        val p = ProcessBuilder(listOf("/usr/bin/ffmpeg", "-y", "-v", "error") + args + out.path)
            .redirectErrorStream(true).start()
        val log = p.inputStream.readBytes().decodeToString()
        assertTrue(p.waitFor(60, TimeUnit.SECONDS))
        assertEquals(log, 0, p.exitValue())
        return out.readBytes()
    }

    @Test
    fun mkvFormatMergesVideoAndAudio() {
        // A relative path, so the folder sits under the test's working directory.
        val dir = File("target/download-test").apply { mkdirs() }
        // One second of a 64x48 test pattern at 10 fps in MPEG-4, with no audio track.
        val video = ffmpeg("-f", "lavfi", "-i", "testsrc=d=1:s=64x48:r=10", "-an", "-c:v", "mpeg4", "-f", "mp4",
            out = File(dir, "video.mp4"))
        // One second of a sine tone as AAC in an MP4 container, with no video.
        val audio = ffmpeg("-f", "lavfi", "-i", "sine=d=1", "-vn", "-c:a", "aac", "-f", "mp4", out = File(dir, "audio.m4a"))
        server.serve("/v/720.mp4", video, "video/mp4").serve("/v/audio.m4a", audio, "audio/mp4")
        val videoUrl = server.base + "/v/720.mp4"
        val dialog = dialog(videoUrl, "both")
        dialog.show()

        // Calls the item listener directly with a 720 item that has its own audio URL, the case
        // that leads to an mkv merge.
        ResolutionClickListener(dialog).onItemClick(View(app), ResolutionBean(720, videoUrl, server.base + "/v/audio.m4a"))

        // A longer timeout, because the two downloads and the merge all have to finish.
        val row = awaitEnd(videoUrl, 60000)
        assertEquals(EndCause.COMPLETED.ordinal, row.endCause)
        assertEquals("mkv", row.qualityType)
        assertTrue(nameOf(row.localUri!!), nameOf(row.localUri!!).matches(Regex("both_\\d+\\.mkv")))
        // ffprobe needs a real path, so the merged content is copied out of the provider into a
        // file.
        val merged = File(dir, "merged.mkv").apply { writeBytes(bytesOf(row.localUri!!)) }
        val probe = ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", merged.path)
            .start().inputStream.readBytes().decodeToString()
        // The sorted stream types must be exactly one audio and one video stream.
        assertEquals(listOf("audio", "video"), probe.lines().filter { it.isNotBlank() }.sorted())
        assertTrue(events.contains(DownloadStatus.COMPLETED))
        // The duration probe: the merged file's, and 0 for an image (no duration) or a missing file.
        val merger = AppSettings.getLocalMediaMerger()!!
        // The one-second inputs should give about 1000 ms; the check allows 100 ms either way.
        assertEquals(1000.0, merger.getLocalMediaDuration(merged.path).toDouble(), 100.0)
        ffmpeg("-f", "lavfi", "-i", "color=c=red:s=16x16", "-frames:v", "1", out = File(dir, "image.png"))
        assertEquals(0L, merger.getLocalMediaDuration(File(dir, "image.png").path))
        assertEquals(0L, merger.getLocalMediaDuration(File(dir, "none.mp4").path))
    }

    @Test
    fun httpErrorIsRecordedWithItsEndCause() {
        server.serve("/v/gone.mp4", "gone", "text/plain", status = 404)
        val url = server.base + "/v/gone.mp4"
        val dialog = dialog(url, "gone")

        // startDownload is called directly, without a click; true means the dialog accepted the
        // request.
        assertTrue(dialog.startDownload(url, "sd", null, false))

        val row = awaitEnd(url)
        assertEquals(EndCause.ERROR.ordinal, row.endCause)
        // The row keeps responseCode 4000 for this 404 answer.
        assertEquals(4000, row.responseCode)
        assertFalse(events.contains(DownloadStatus.COMPLETED))
        // A failed download leaves the finish counter untouched.
        assertEquals(0, app.getSharedPreferences("fb_downloader", Context.MODE_PRIVATE).getInt("download_finish_times", 0))

        // A TLS failure (an https address at a server that answers in plain text) is retried once,
        // then recorded.
        ServerSocket(0).use { plain ->
            thread {
                while (true) {
                    // Once use{} closes the server socket, accept throws, the result is null and
                    // the loop ends.
                    val socket = runCatching { plain.accept() }.getOrNull() ?: break
                    // Reads the client's first bytes (the TLS hello) and answers with plain HTTP
                    // text, so the handshake cannot succeed.
                    socket.use { it.getInputStream().read(ByteArray(4096)); it.getOutputStream().write("HTTP/1.1 400 Bad\r\n\r\n".toByteArray()) }
                }
            }
            // An https address on a port where only plain text is spoken.
            val tls = "https://127.0.0.1:${plain.localPort}/v/tls.mp4"
            assertTrue(dialog(tls, "tls").startDownload(tls, "sd", null, false))
            assertEquals(EndCause.ERROR.ordinal, awaitEnd(tls).endCause)
        }
    }

    @Test
    fun startResumesUnfinishedTasksButNotThoseRefusedOnline() {
        // Two bodies, one for the task expected to resume and one for the task that must not be
        // requested.
        server.serve("/v/left.mp4", ByteArray(50_000) { 7 }, "video/mp4").serve("/v/refused.mp4", ByteArray(10) { 7 }, "video/mp4")
        // Each task wraps a row with no local file and no end cause, and only the responseCode
        // differs between the two.
        fun unfinished(path: String, code: Int) = FbTask(MediaInfo(server.base + path, null, "left", null, 0L, 0L, null,
            System.currentTimeMillis(), 0L, 0, null, code, "link", "sd", null, 0))
        // The tasks go into the shared list directly; resumeUnfinishedTasks works from that list.
        DownloadListState.taskListLive.value = arrayListOf(unfinished("/v/left.mp4", 4000), unfinished("/v/refused.mp4", 4001))

        app.resumeUnfinishedTasks()

        assertEquals(EndCause.COMPLETED.ordinal, awaitEnd(server.base + "/v/left.mp4").endCause)
        // Comparing recorded request paths shows that the task with code 4001 never reached the
        // server.
        assertTrue(server.requests.none { it.path == "/v/refused.mp4" })
        // The notification setting is off by default: no notification.
        assertTrue(shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.isEmpty())
        // The list is static and shared, so it is cleared for the tests that follow.
        DownloadListState.taskListLive.value = null
    }

    @Test
    fun mainScreenCountsTheRunningDownload() {
        // A media answer held half way until the test lets it finish, so the download is seen running.
        val gate = CountDownLatch(1)
        val media = ByteArray(64_000) { 3 }
        // Each range answers its first 1000 bytes, flushes, and waits on the gate before sending
        // the rest. For 0..63,999 it sends 0..999, waits, then 1000..63,999. A range of 1000 bytes
        // or fewer is answered whole, without waiting.
        val slow = LocalServer().serveRanges("/slow.mp4", media.size) { out, from, to ->
            val half = if (to - from > 1000) from + 1000 else to + 1
            out.write(media, from, half - from); out.flush()
            if (half <= to) { gate.await(20, TimeUnit.SECONDS); out.write(media, half, to + 1 - half) }
        }
        // The real MainActivity, whose view model holds the running count read below.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val url = slow.base + "/slow.mp4"
            val main = screen.get()
            val count = main.binding.viewModel!!.runningCount
            // The same stored parse result that dialog() sets up, but for a dialog hosted by
            // MainActivity.
            FbVideoParser.getParser().storeResult(ParseResult2().apply { this.url = url; title = "slow"; status = 20001 }, url)
            ResolutionDialog(main, "link", url, url, object : ResolutionDialog.ResolutionListener {
                override fun onSdClicked() {}
                override fun onHdUrlReady(url: String) {}
            }).binding.rootLayout.performClick()

            val until = System.currentTimeMillis() + 20000
            // Polls while running the main looper until the count reaches 1 or 20 s pass; the
            // server is held at the gate meanwhile.
            while (count.get() != 1 && System.currentTimeMillis() < until) { Screens.idle(); Thread.sleep(50) }
            assertEquals(1, count.get())
            // Opens the gate so the held answer finishes.
            gate.countDown()
            assertEquals(EndCause.COMPLETED.ordinal, awaitEnd(url).endCause)
            // The count drops back to 0 once the download has completed.
            assertEquals(0, count.get())
        } finally {
            screen.pause().stop().destroy() // its observer of the complete event goes with it
            // Opened again in case an assertion failed first, so the server thread does not wait
            // out its 20 s.
            gate.countDown()
            slow.close()
        }
    }

    @Test
    fun versionOneDatabaseIsMigrated() {
        // The file the database singleton opens, written here before setUp's cleared instance is
        // opened again.
        val file = app.getDatabasePath("media_info_db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `media_info` (`src` TEXT NOT NULL, `source` TEXT, `title` TEXT, `thumbnail` TEXT, " +
                "`duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, `localUri` TEXT, `timestamp` INTEGER NOT NULL, " +
                "`blockCount` INTEGER NOT NULL, `endCause` INTEGER, `mediaSourceFrom` TEXT, PRIMARY KEY(`src`))")
            // One row in the version 1 layout, whose end cause is 0.
            db.execSQL("INSERT INTO media_info VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any?>("http://x/a.mp4", "http://x/page", "old", null, 5000, 1234, "file:///sdcard/a.mp4", 99, 1, 0, "link"))
            // Sets the file's user_version, so the next open upgrades the schema from version 1.
            db.version = 1
        }

        // The first getInstance opens the file and migrates it.
        val dao = MediaInfoDatabase.getInstance(app).getMediaInfoDao()
        val row = dao.getAll().single()
        assertEquals("old", row.title)
        assertEquals(1234L, row.size)
        // The end cause survives as written, while the columns added later come back as 0 or null.
        assertEquals(0, row.endCause)
        assertEquals(0L, row.endTimestamp)
        assertEquals(0, row.responseCode)
        assertEquals(0, row.mediaType)
        assertNull(row.qualityType)
        assertNull(row.audioSrc)
        assertNull(row.author)
        // The migrated table takes the current rows: update and delete go through their own statements.
        row.author = "someone"
        // The update and delete below both find the migrated row.
        dao.update(row)
        assertEquals("someone", dao.findBySrc(row.src).single().author)
        dao.delete(row)
        assertTrue(dao.getAll().isEmpty())
    }
}

/** The device's MediaStore for these tests: each inserted row is a file named by its display name. */
class TestMediaStore : ContentProvider() {
    /**
     * A row's id is its position plus one; entries are never removed, so ids stay valid after a
     * delete.
     */
    private val files = ArrayList<File>()

    override fun onCreate() = true

    /**
     * Creates an empty file under media/<RELATIVE_PATH> in the external files folder and returns
     * the insert URI with the new count as id, so the first insert gets id 1 and files[0].
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val dir = File(context!!.getExternalFilesDir(null), "media/" + values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        files += File(dir.apply { mkdirs() }, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).apply { createNewFile() }
        return ContentUris.withAppendedId(uri, files.size.toLong())
    }

    /**
     * An id outside 1..size throws IndexOutOfBoundsException.
     */
    private fun file(uri: Uri) = files[ContentUris.parseId(uri).toInt() - 1]

    /**
     * Projection, selection and order are ignored; the cursor has one row while the file exists
     * and none after it is deleted.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
        MatrixCursor(arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE)).apply {
            file(uri).let { if (it.exists()) addRow(arrayOf(ContentUris.parseId(uri), it.name, it.length())) }
        }

    /**
     * parseMode turns the resolver's mode string ("r", "w", "rw" and so on) into open flags for
     * the stored file.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))

    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    /**
     * Deletes only the file; its entry stays, so later queries for the id come back empty.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = if (file(uri).delete()) 1 else 0
}

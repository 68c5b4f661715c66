/*
 * Tests the downloads screen against rows seeded straight into media_info, with their files in the
 * app's external folders. freshEngine resets the same singletons as the download tests plus
 * AppForegroundState, and hooks ForegroundObserver to the foreground state, which the pause test
 * relies on to resume a cancelled row. openDownloads loads the library through UiRepository and
 * waits for the expected row count before building DownloadActivity. row() lays the list out to
 * reach its view holders, and menu() opens a row's operation sheet and taps one entry. Two tests
 * download for real from a LocalServer: SlowMedia keeps a download running long enough to pause,
 * and the gone-file test downloads again.
 */
package com.synerix.android.fbdownloader

import com.synerix.android.fbdownloader.Screens.waitUntil
import android.content.ClipboardManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.handlers.FunctionObserver
import app.handlers.ForegroundObserver
import foreground.AppForegroundState
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.OkDownloadProvider
import com.liulishuo.okdownload.core.cause.EndCause
import download.live.DownloadManager
import org.junit.Assert.assertArrayEquals
import org.robolectric.shadows.ShadowStatFs
import ui.TaskStatusContainer.DownloadStatus
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import android.content.DialogInterface
import app.dialogs.FileOperationDialog
import app.dialogs.RenameDialog
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import app.fblogin.DownloadListState
import app.fblogin.UiRepository
import app.media.db.MediaInfo
import com.synerix.android.downloader.db.MediaInfoDatabase
import com.synerix.android.fbdownloader.ui.activity.FbPlayerActivity
import com.synerix.android.fbdownloader.ui.activity.ImgPreviewActivity
import com.synerix.android.fbdownloader.ui.downloads.DownloadActivity
import downloads.TaskViewHolder
import facebook.video.downloader.savefrom.fb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The downloads screen: rows from media_info, open, rename, delete, batch delete, pause and resume. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DownloadsScreenTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Fetched on every use, because freshEngine clears the database instance before each test.
     */
    private val dao get() = MediaInfoDatabase.getInstance(app).getMediaInfoDao()

    @Before
    fun freshEngine() {
        // The engine's singletons outlive a test in this JVM and would keep an earlier test's folders.
        listOf(DownloadManager::class.java to "instance", MediaInfoDatabase::class.java to "instance",
            OkDownload::class.java to "singleton", WorkManagerImpl::class.java to "sDefaultInstance",
            WorkManagerImpl::class.java to "sDelegatedInstance", AppForegroundState::class.java to "instance").forEach { (type, name) ->
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // What the manifest's providers and App.onCreate do for this test's App.
        OkDownloadProvider.context = app
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        listOf(app.getExternalFilesDir(null)!!, app.externalCacheDir!!, app.filesDir).forEach {
            ShadowStatFs.registerStats(it, 100000, 50000, 50000)
        }
        // The context is set before getInstance is called on the next line.
        AppForegroundState.appContext = app
        // Without this observer, coming to the foreground would not trigger the resume the pause
        // test expects.
        AppForegroundState.getInstance().isForeground.observeForever(FunctionObserver(ForegroundObserver(app as App)))
        // An empty list rather than null, since openDownloads waits on the list's size.
        DownloadListState.taskListLive.value = arrayListOf()
    }

    /** A finished download as the engine leaves it: the file, and its media_info row (file uri, endCause 0). */
    private fun seed(name: String, mediaType: Int = 0, src: String = "https://video.example/$name"): File {
        // Images (mediaType 1) go to Pictures, everything else to Movies.
        val dir = app.getExternalFilesDir(if (mediaType == 1) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES)!!
        // 2048 bytes of 0..255 repeating, so the file is non-empty and its length is recorded as
        // the size.
        val file = File(dir, name).apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val now = System.currentTimeMillis()
        // The row title drops the extension ("clip" for clip.mp4), while the list shows the file
        // name; the source is a watch-page link that the copy-link test checks.
        dao.insert(MediaInfo(src, "https://www.facebook.com/watch/?v=$name", name.substringBeforeLast('.'),
            null, 0, file.length(), Uri.fromFile(file).toString(), now, now, 1, 0, 200, null, "hd", null, mediaType))
        return file
    }

    private lateinit var screen: ActivityController<DownloadActivity>

    /** The library is loaded as at the app's start (UiRepository.fetchAll), then the screen opens. */
    private fun openDownloads(rows: Int): DownloadActivity {
        // The library is filled asynchronously, hence the wait for the row count.
        UiRepository.fetchAll(app)
        waitUntil("the library") { DownloadListState.taskListLive.value?.size == rows }
        // Kept in the field so the pause test can pause and resume the screen.
        screen = Robolectric.buildActivity(DownloadActivity::class.java).setup()
        Screens.idle()
        return screen.get()
    }

    private fun row(activity: DownloadActivity, title: String): TaskViewHolder {
        val list = activity.binding.rvList
        // Measuring and laying the list out at 720x1200 makes RecyclerView bind its rows. Only
        // bound rows are found, and first() throws if no row has that title.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1200)
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as TaskViewHolder }
            .first { it.titleText.text.toString() == title }
    }

    @Test
    fun listShowsDownloadsAndOpensVideoAndImage() {
        val video = seed("clip.mp4")
        val image = seed("photo.jpg", mediaType = 1)
        val activity = openDownloads(2)
        Screens.shot(activity, "downloads-list")
        assertEquals(2, activity.adapter.itemCount)
        assertEquals(false, activity.binding.viewState!!.isListEmpty.get())

        // A video row opens the player, with the file URI as the path extra.
        row(activity, "clip.mp4").itemView.performClick()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(FbPlayerActivity::class.java.name, play.component!!.className)
        assertEquals(Uri.fromFile(video).toString(), play.getStringExtra("path"))
        // The player's copy link copies the row's link.
        val player = Robolectric.buildActivity(FbPlayerActivity::class.java, play).setup().get()
        player.findViewById<View>(R.id.ivCopyLink)!!.performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        // The copied link is the row's page URL, not the file.
        assertEquals("https://www.facebook.com/watch/?v=clip.mp4", clipboard.primaryClip!!.getItemAt(0).text)

        // An image row opens the preview screen instead of the player.
        row(activity, "photo.jpg").itemView.performClick()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(ImgPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(Uri.fromFile(image).toString(), preview.getStringExtra("path"))
    }

    @Test
    fun emptyLibraryShowsTheEmptyState() {
        val activity = openDownloads(0)
        // The empty state depends on the list the library load produced, here of size 0.
        assertEquals(true, activity.binding.viewState!!.isListEmpty.get())
        Screens.shown(activity.binding.contentLayout, activity.getString(R.string.no_downloads_yet))
    }

    /** The row's menu: the file operation sheet, then one of its entries (shown with its [label]). */
    private fun menu(activity: DownloadActivity, title: String, label: Int, entry: (FileOperationDialog) -> View) {
        // The row's more button opens the file operation sheet, which is then the latest dialog;
        // entry picks one of its views to tap.
        Screens.shown(row(activity, title).moreImage, activity.getString(R.string.more)).performClick()
        Screens.idle()
        val sheet = ShadowDialog.getLatestDialog() as FileOperationDialog
        Screens.shown(entry(sheet), activity.getString(label)).performClick()
        Screens.idle()
    }

    @Test
    fun renameRenamesTheFileAndTheRowAndRefusesAnEmptyName() {
        val video = seed("clip.mp4")
        val activity = openDownloads(1)
        menu(activity, "clip.mp4", R.string.rename) { it.binding.tvRename }
        val rename = ShadowDialog.getLatestDialog() as RenameDialog
        val name = rename.findViewById<EditText>(R.id.etNewName)!!
        val ok = rename.findViewById<View>(R.id.tvOK)!!
        // The name field starts with the title without its extension.
        assertEquals("clip", name.text.toString())
        name.setText("")
        // An empty name disables OK, so an empty rename cannot be confirmed.
        assertFalse(ok.isEnabled)
        name.setText("holiday")
        assertTrue(ok.isEnabled)
        Screens.shown(ok, activity.getString(R.string.ok)).performClick()
        Screens.idle()

        // The extension is kept: "holiday" becomes holiday.mp4 in the same folder.
        val renamed = File(video.parentFile, "holiday.mp4")
        assertFalse(video.exists())
        assertTrue(renamed.exists())
        val stored = dao.getAll().single()
        assertEquals("holiday.mp4", stored.title)
        // The row's localUri follows the file to its new name.
        assertEquals(Uri.fromFile(renamed).toString(), stored.localUri)
        // The row is looked up again, because the rename rebinds the list.
        assertEquals("holiday.mp4", row(activity, "holiday.mp4").titleText.text.toString())
        assertFalse(rename.isShowing)
    }

    @Test
    fun deleteRemovesTheFileTheRowAndTheListEntry() {
        val video = seed("clip.mp4")
        seed("other.mp4")
        val activity = openDownloads(2)
        menu(activity, "clip.mp4", R.string.delete) { it.binding.tvDelete }
        // Delete asks first; the positive button carries it out.
        val confirm = ShadowAlertDialog.getLatestDialog() as android.app.AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.idle()

        assertFalse(video.exists())
        // Only the other row is left, in both the table and the adapter.
        assertEquals(listOf("other"), dao.getAll().map { it.title })
        assertEquals(listOf("other"), activity.adapter.items.map { it.mediaInfo.title })
    }

    @Test
    fun editModeSelectsAndBatchDeletes() {
        val one = seed("one.mp4")
        val two = seed("two.jpg", mediaType = 1)
        val kept = seed("kept.mp4")
        val activity = openDownloads(3)
        // The delete button in the toolbar is labelled with the delete string.
        val deleteAll = Screens.shown(activity.findViewById<View>(R.id.ivDeleteAll)!!, activity.getString(R.string.delete))
        // Delete with nothing checked only enters, then leaves, edit mode.
        deleteAll.performClick()
        Screens.idle()
        assertEquals(true, activity.binding.viewState!!.isEditMode.value)
        // Edit mode shows each row's check box.
        assertEquals(View.VISIBLE, row(activity, "one.mp4").checkBox.visibility)
        deleteAll.performClick()
        Screens.idle()
        assertEquals(false, activity.binding.viewState!!.isEditMode.value)

        // Enters edit mode again to select before deleting.
        deleteAll.performClick()
        Screens.idle()
        Screens.shown(activity.findViewById<View>(R.id.ivSelectAll)!!, activity.getString(R.string.select_all)).performClick()
        Screens.idle()
        assertTrue(activity.adapter.items.all { it.isChecked })
        row(activity, "kept.mp4").itemView.performClick() // a tap in edit mode toggles the box, opens nothing
        Screens.idle()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertFalse(activity.adapter.items.first { it.mediaInfo.title == "kept" }.isChecked)
        // With rows checked, delete asks for confirmation instead of leaving edit mode.
        deleteAll.performClick()
        Screens.idle()
        val confirm = ShadowAlertDialog.getLatestDialog() as android.app.AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The batch delete finishes asynchronously, so both the table and the adapter are polled
        // down to the one kept row.
        waitUntil("the batch delete") { dao.getAll().size == 1 && activity.adapter.itemCount == 1 }

        assertFalse(one.exists())
        assertFalse(two.exists())
        assertTrue(kept.exists())
        assertEquals("kept", dao.getAll().single().title)
        // Edit mode ends after the batch delete.
        assertEquals(false, activity.binding.viewState!!.isEditMode.value)
    }

    /**
     * A slow media server (about 80 KB/s), so a download stays running while the test pauses it.
     * Ranges are answered as the downloader asks.
     */
    private class SlowMedia(val body: ByteArray) : AutoCloseable {
        /**
         * At 8192 bytes per 100 ms, 400,000 bytes take 49 writes: 48 full ones and a last one of
         * 6,784 bytes, about 4.9 s if asked in one range.
         */
        private val server = LocalServer().serveRanges("/v/long.mp4", body.size) { out, from, to ->
            // 8 KB every 100 ms: the download takes seconds, long enough to pause it.
            for (at in from..to step 8192) {
                out.write(body, at, minOf(8192, to + 1 - at))
                out.flush()
                Thread.sleep(100)
            }
        }
        val url = server.base + "/v/long.mp4"
        override fun close() = server.close()
    }

    @Test
    fun pauseAndResumeADownload() {
        val media = ByteArray(400_000) { (it * 7 % 253).toByte() }
        SlowMedia(media).use { server ->
            // A download stopped before it wrote its file: the row (end cause CANCELED) only.
            dao.insert(MediaInfo(server.url, "https://www.facebook.com/watch/?v=1", "long", null, 0, media.size.toLong(),
                null, 1, 0, 1, EndCause.CANCELED.ordinal, 0, "link", "sd", null, 0))
            // The app resumes unfinished downloads when it comes to the foreground: the row runs.
            val activity = openDownloads(1)
            // The adapter's only item is the task whose state DownloadManager reports.
            val task = activity.adapter.items.single()
            var holder = row(activity, "long.mp4")
            // Running, with a progress bar scaled to the full size, shows the row is bound to the
            // live task.
            waitUntil("the row to show it running") {
                DownloadManager.getDownloadState(task) == DownloadStatus.RUNNING && holder.progressBar.max == media.size
            }
            // Left for a moment and opened again while it runs: the row shows what has come in so far.
            waitUntil("the running row to show its progress") {
                // Each pass pauses and stops the screen, starts and resumes it, then takes the
                // row's holder again, since a rebind can hand out a different one.
                screen.pause().stop().start().resume()
                holder = row(activity, "long.mp4")
                // Some progress, and a size text past 0 B, show the bytes received so far.
                holder.progressBar.progress > 0 && !holder.sizeText.text.startsWith("0 B")
            }
            assertEquals(DownloadStatus.RUNNING, DownloadManager.getDownloadState(task))

            holder.ctaImage.performClick() // pause
            // Either state after RUNNING and PENDING counts, together with a visible status text.
            waitUntil("the pause") { DownloadManager.getDownloadState(task) !in listOf(DownloadStatus.RUNNING, DownloadStatus.PENDING) && holder.statusText.visibility == View.VISIBLE }
            assertEquals(app.getString(R.string.paused), holder.statusText.text.toString())
            // Pausing records CANCELED in the row.
            assertEquals(EndCause.CANCELED.ordinal, dao.getAll().single().endCause)
            // Fewer bytes than the whole body prove the pause came before the end.
            assertTrue(task.downloadTask!!.info!!.totalOffset < media.size)
            // The paused download's worker ends first: it drops the task's registry entry as it ends.
            waitUntil("the paused download's worker to end") {
                WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING)).get().isEmpty()
            }

            // Below Android Q without the storage permission the tap starts nothing, and the row stays paused.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
            try {
                holder.ctaImage.performClick()
                Screens.idle()
            } finally {
                // Restored in finally, so a failure here does not leave the faked level for later
                // tests.
                ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM)
            }
            assertEquals(View.VISIBLE, holder.statusText.visibility)
            assertEquals(app.getString(R.string.paused), holder.statusText.text.toString())

            // The same CTA button first paused the download, and now resumes it.
            holder.ctaImage.performClick() // resume: the download goes on to the end
            // Waits for the completed end cause, not just any end cause.
            waitUntil("the download to finish") { dao.getAll().single().endCause == EndCause.COMPLETED.ordinal }
            val done = dao.getAll().single()
            // The file read back through the resolver must match the whole body, so the resumed
            // part joined the paused part correctly.
            assertArrayEquals(media, app.contentResolver.openInputStream(Uri.parse(done.localUri))!!.use { it.readBytes() })
            // When finished, the row hides both the status and the speed text.
            waitUntil("the row to show it finished") { holder.statusText.visibility == View.GONE && holder.speedText.visibility != View.VISIBLE }
        }
    }

    @Test
    fun aDownloadWhoseFileIsGoneOffersADownloadAgain() {
        // use{} closes this server when the test ends.
        LocalServer().use { server ->
            val media = ByteArray(50_000) { (it % 251).toByte() }
            server.serve("/v/gone.mp4", media, "video/mp4")
            val file = seed("gone.mp4", src = server.base + "/v/gone.mp4")
            file.delete() // removed outside the app
            val activity = openDownloads(1)
            val holder = row(activity, "gone.mp4")
            // A missing file shows "file not found" in place of its size.
            assertEquals(app.getString(R.string.file_not_found), holder.sizeText.text.toString())
            // The download-again icon shows only when the file is missing.
            assertEquals(View.VISIBLE, holder.albumDownloadImage.visibility)

            holder.albumDownloadImage.performClick()
            // The old row already had end cause 0, so the changed localUri is what shows that a
            // new download finished.
            waitUntil("the new download") { dao.getAll().single().let { it.endCause == 0 && it.localUri != Uri.fromFile(file).toString() } }
            val again = dao.getAll().single()
            assertArrayEquals(media, app.contentResolver.openInputStream(Uri.parse(again.localUri))!!.use { it.readBytes() })
            // The download-again icon hides once the row has a file again.
            waitUntil("the row to show it") { holder.albumDownloadImage.visibility == View.GONE }
        }
    }
}

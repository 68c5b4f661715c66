/*
 * Robolectric tests of the main activity, each building it through `open` and reading the results
 * from its binding, fragments, dialogs and the activities it starts. Every test sends HTTP to a
 * `LocalServer` proxy, so a link-tab parse never reaches the network. State that lives in the
 * process stays set between tests: the download task list, the copied link and the parser's
 * results. `stop` clears the first two, and `waitParsed` keeps a parse from outliving its test.
 * Tests that load a link must call `waitParsed` before returning, because the parse runs on its
 * own and reports back on the main looper.
 */
package com.synerix.android.fbdownloader

import ad.banner.LinkDownloadFragment
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.app.AlertDialog
import androidx.core.view.GravityCompat
import app.dialogs.ExitDialog
import app.dialogs.GuideDialog
import app.dornerio.FbVideoParser
import app.fblogin.ClipboardLinkHandler
import app.fblogin.DownloadListState
import app.media.db.MediaInfo
import app.report.FbTask
import com.synerix.android.fbdownloader.ui.activity.SettingsActivity
import com.synerix.android.fbdownloader.ui.downloads.DownloadActivity
import download.live.DownloadInfoRecord
import download.live.DownloadLiveData
import facebook.video.downloader.savefrom.fb.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import ui.TaskStatusContainer.DownloadStatus
import ui.home.HomeFragment

/**
 * The main screen: its two tabs, the drawer, the download icon with the running count, text shared
 * to the app reaching the link tab, and the exit dialog on back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainScreenTest {

    // The link tab parses what it is given; its page requests go to this machine.
    private val server = LocalServer()

    /**
     * Runs before each test, so even the first request a test makes goes through the proxy.
     */
    @Before
    fun pointHttpAtServer() {
        // Routes the process's HTTP through the local server, which keeps the real hosts in the
        // requests.
        server.asProxy()
    }

    @After
    fun stop() {
        // The proxy stays set: a parse still running after the test then meets a closed port on
        // this machine, never the network.
        server.close()
        // The task list is the process's own; a task left in it would be resumed by the next App.
        DownloadListState.taskListLive.value?.clear()
        // So is the last copied link, which a new link tab would load again.
        ClipboardLinkHandler.clipboardLink.value = ""
    }

    /**
     * Builds `MainActivity` with the given intent, or with Robolectric's default intent when none
     * is given. The activity is then taken through its whole start-up with `setup()` before the
     * controller is handed back.
     */
    private fun open(intent: Intent? = null): ActivityController<MainActivity> {
        // Two calls are needed because `buildActivity` takes the intent as a separate overload;
        // passing null to it is never tried.
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
        controller.setup()
        Screens.idle()
        return controller
    }

    /** The drawer slides as the window is drawn. */
    private fun settle(main: MainActivity) = repeat(2) {
        // Each pass moves the main looper's clock on by 500 ms, so the drawer's slide has a full
        // second in total before `isDrawerOpen` is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Screens.shot(main, "main-settle")
    }

    /**
     * Waits for the link tab's parse of [link] to end: its result stored and handled (the checked
     * URL reset), so that no parse outlives the test.
     */
    private fun waitParsed(link: String) {
        // Polls for up to 30 s of wall-clock time, since the parse runs off the main thread and
        // only its result handling needs the looper.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            Screens.idle()
            // A null result means the parser has stored nothing yet for this link, so the loop
            // keeps waiting.
            val result = FbVideoParser.getParser().getParseResult(link)
            // Both conditions must hold: a stored result with a status other than 10000, and
            // `checkingUrl` back to the empty string. A result alone could still have its handling
            // pending on the main looper.
            if (result != null && result.status != 10000 && FbVideoParser.getParser().checkingUrl.value == "") return
            // Gives the background parse time between polls instead of spinning on the looper.
            Thread.sleep(50)
        }
        throw AssertionError("the parse of $link did not end")
    }

    /**
     * Robolectric's `nextStartedActivity` removes the intent it returns, so each start can be
     * checked only once. It gives null when nothing more was started.
     */
    private fun started(main: MainActivity): String? = shadowOf(main).nextStartedActivity?.component?.className

    @Test
    fun tabsSwitchAndDownloadIconShowsRunningCountAndOpensDownloads() {
        val main = open().get()
        val binding = main.binding
        // Two tabs, with the link tab (page 0) selected and its fragment already attached after
        // `setup()`.
        assertEquals(2, binding.tabLayout.tabCount)
        assertEquals(0, binding.viewPager.currentItem)
        assertTrue(main.supportFragmentManager.fragments.any { it is LinkDownloadFragment })

        // Selecting the tab must move the view pager; the downloads fragment only exists once page
        // 1 has been shown.
        binding.tabLayout.getTabAt(1)!!.select()
        Screens.idle()
        assertEquals(1, binding.viewPager.currentItem)
        assertNotNull(main.findDownloadFragment())
        binding.tabLayout.getTabAt(0)!!.select()
        Screens.idle()
        assertEquals(0, binding.viewPager.currentItem)

        // A task added and running, as the engine reports it: the icon shows the count.
        assertEquals(View.GONE, binding.tvCounter.visibility)
        // A plain local video URL suffices, because only the count badge is checked and no
        // download runs.
        val media = MediaInfo("http://video.local/a.mp4", "http://video.local/a.mp4", "a", null,
            0L, 0L, null, System.currentTimeMillis(), 0L, 0, null, 0, "link", "sd", null, 0)
        // The added task and the RUNNING result together make the badge count one running task,
        // shown as the text "1".
        DownloadListState.taskAddedLive.value = FbTask(media, status = DownloadStatus.RUNNING)
        DownloadLiveData.resultLive.value = DownloadStatus.RUNNING
        Screens.idle()
        assertEquals("1", binding.tvCounter.text.toString())
        assertEquals(View.VISIBLE, binding.tvCounter.visibility)
        Screens.shot(main, "main-running-count")

        // The download icon starts `DownloadActivity`; `started` reads that start straight off the
        // shadow.
        main.findViewById<View>(R.id.clDownload)!!.performClick()
        assertEquals(DownloadActivity::class.java.name, started(main))
    }

    @Test
    fun drawerOpensGuideSettingsAndPremium() {
        val main = open().get()
        val binding = main.binding
        // The menu icon opens the drawer at the START edge, and `settle` lets the slide finish
        // before `isDrawerOpen` is checked.
        binding.ivMenu.performClick()
        settle(main)
        assertTrue(binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        Screens.shot(main, "main-drawer")

        // The drawer's first entry shows a `GuideDialog`, which its "got it" view then dismisses.
        binding.layoutLeft.performClick()
        Screens.idle()
        val guide = ShadowDialog.getLatestDialog()
        assertTrue(guide is GuideDialog && guide.isShowing)
        guide.findViewById<View>(R.id.tvGotIt)!!.performClick()
        assertFalse(guide.isShowing)

        // The bottom entry starts `SettingsActivity` without any dialog in between.
        binding.layoutBottom.performClick()
        assertEquals(SettingsActivity::class.java.name, started(main))
        // Both premium entries, the one in the drawer and the action icon in the toolbar, must
        // lead to the same dialog.
        for (premium in listOf(binding.contentLayout.findViewById<View>(R.id.clPremium)!!, binding.ivAction)) {
            premium.performClick()
            Screens.idle()
            // the paywall's billing check: without Play billing here, the code's own unavailable dialog
            val unavailable = ShadowDialog.getLatestDialog()
            assertTrue(unavailable.isShowing && unavailable.findViewById<View>(R.id.tvOK) != null)
            // Dismissed so that the next premium click's dialog is the one checked, and none stays
            // open for the logout step.
            unavailable.dismiss()
        }

        // Log out: asked first; confirmed, the browser's cookies go and the browser tab shows.
        CookieManager.getInstance().setCookie("https://m.facebook.com/", "c_user=1")
        // The cookie set just before gives the logout something to remove, so the null read
        // afterwards shows that it was cleared.
        binding.contentLayout.findViewById<View>(R.id.llLogout)!!.performClick()
        Screens.idle()
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(main.getString(R.string.logout_confirm), shadowOf(ask).message.toString())
        // Only the positive button clears the cookies and selects the browser tab, which sits at
        // position 1.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Screens.idle()
        assertNull(CookieManager.getInstance().getCookie("https://m.facebook.com/"))
        assertEquals(1, binding.tabLayout.selectedTabPosition)

        // Back with the drawer open only closes the drawer.
        main.onBackPressed()
        settle(main)
        assertFalse(binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        // The latest dialog may still be an earlier one; it just must not be an `ExitDialog`,
        // because back with the drawer open never reaches the exit path.
        assertFalse(ShadowDialog.getLatestDialog() is ExitDialog)
    }

    @Test
    fun sharedFacebookLinkReachesTheLinkTab() {
        // A watch link with a host the code accepts as Facebook, so the share is taken and parsed.
        val link = "http://www.facebook.com/watch/?v=1234567890"
        val app = RuntimeEnvironment.getApplication()
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        // `single()` fails unless exactly one activity handles a text/plain `ACTION_SEND`, and
        // that activity must be `MainActivity`.
        val target = app.packageManager.queryIntentActivities(share, 0).single().activityInfo.name
        assertEquals(MainActivity::class.java.name, target)
        // The share intent is made explicit with the resolved class, as the system would deliver
        // it.
        val controller = open(Intent(share).setClassName(app, target))
        val main = controller.get()
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A shared link is also put on the clipboard before it reaches the link tab.
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
        val linkTab = main.supportFragmentManager.fragments.filterIsInstance<LinkDownloadFragment>().first()
        assertEquals(link, linkTab.binding!!.searchInput.text.toString())
        assertEquals(0, main.binding.tabLayout.selectedTabPosition)
        waitParsed(link)

        // Text that is no Facebook link is not taken.
        main.binding.tabLayout.getTabAt(1)!!.select()
        // Page 1 is selected first, so if this text were taken the switch back to tab 0 would show
        // in the last assertion. The text holds a non-Facebook URL inside other words.
        controller.newIntent(Intent(share).putExtra(Intent.EXTRA_TEXT, "see http://example.com/x"))
        Screens.idle()
        // The input, the clipboard and the selected tab all keep what the first share left.
        assertEquals(link, linkTab.binding!!.searchInput.text.toString())
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(1, main.binding.tabLayout.selectedTabPosition)
    }

    @Test
    fun backShowsExitDialogWhoseConfirmFinishes() {
        val main = open().get()
        main.onBackPressed()
        Screens.idle()
        // The cast fails the test if back showed any other dialog.
        val dialog = ShadowDialog.getLatestDialog() as ExitDialog
        assertTrue(dialog.isShowing)

        // Cancel only closes the dialog.
        dialog.binding.tvCancel.performClick()
        Screens.idle()
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)

        main.onBackPressed()
        Screens.idle()
        val again = ShadowDialog.getLatestDialog() as ExitDialog
        // A recorded URL that confirming exit must clear, which lets the last assertion check the
        // reset.
        DownloadInfoRecord.urls.add("http://video.local/a.mp4")
        // Confirming closes the dialog and finishes the activity.
        again.binding.tvExit.performClick()
        Screens.idle()
        assertFalse(again.isShowing)
        assertTrue(main.isFinishing)
        assertTrue(DownloadInfoRecord.urls.isEmpty())
    }

    @Test
    fun notificationExtrasOpenDownloadsAndReadTheClipboard() {
        val app = RuntimeEnvironment.getApplication()
        // The `src` extra naming the download notification makes start-up open `DownloadActivity`
        // at once.
        val controller = open(Intent(app, MainActivity::class.java).putExtra("src", "download_notification"))
        val main = controller.get()
        assertEquals(DownloadActivity::class.java.name, started(main))

        // The tapped copied-link notification: the copied text's link goes to the link tab.
        val link = "http://m.facebook.com/story.php?id=42"
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard holds the link inside other words, so the link tab must pull the URL out
        // of the text.
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "look: $link"))
        // `newIntent` delivers the extra to the running activity, not to a new one, just as a
        // tapped notification would.
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("notification_copied_click", true))
        Screens.idle()
        val linkTab = main.supportFragmentManager.fragments.filterIsInstance<LinkDownloadFragment>().first()
        assertEquals(link, linkTab.binding!!.searchInput.text.toString())
        waitParsed(link)
        // The first start was already taken by `started` above, so this checks that the
        // copied-link intent opened Downloads no second time.
        assertNotEquals(DownloadActivity::class.java.name, started(main))
    }
}

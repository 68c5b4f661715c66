/*
 * Drives the login page and the main screen's browser tab under Robolectric. The tests hand
 * JsHolder the JSON a page script would send, then check what follows. Parsed videos open
 * ResolutionDialog. Images open ImageDownloadDialog, which either queues a download or opens a
 * preview. Repeated load errors show a retry panel, and the c_user cookie drives FbLoginState.
 * Every activity is started through open so that close can destroy it in reverse order; media
 * comes from a LocalServer. Cookies are cleared after each test because login state belongs to the
 * process. Helpers walk the view tree for the WebView and fetch the JsHolder registered on it as
 * ADAPTATION_HOLDER.
 */
package com.synerix.android.fbdownloader

import com.synerix.android.fbdownloader.Screens.waitUntil
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.webkit.CookieManager
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.work.Configuration
import androidx.work.WorkManager
import app.dialogs.DownloadGuideDialog
import app.dialogs.ImageDownloadDialog
import app.dialogs.ResolutionDialog
import app.fblogin.DownloadListState
import app.fblogin.FbLoginState
import app.media.db.MediaInfo
import com.synerix.android.fbdownloader.ui.activity.ImgPreviewActivity
import java.io.File
import com.synerix.android.downloader.db.MediaInfoDatabase
import com.synerix.android.downloader.privacy.ui.manage.PrivacyManageActivity
import com.synerix.android.fbdownloader.ui.login.LoginActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import downloadwork.TaskRegistry
import facebook.video.downloader.savefrom.fb.R
import jsbridge.JsHolder
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

/**
 * The browser tab and the login page: what the page script finds (handed to JsHolder as the
 * script would; Robolectric's WebView runs no JavaScript) reaches the format or image dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BrowserTest {
    /**
     * Local HTTP server for the pages and media the tests load; it is closed after every test.
     */
    private val server = LocalServer()

    /**
     * Controllers in the order they were opened, kept for teardown.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    /** Starts an activity; each is destroyed after the test, so none keeps observing the shared state. */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }

    @After
    fun close() {
        // Reversed so that the last-opened activity is torn down first. Activities a test already
        // destroyed itself are skipped, so none is driven through its lifecycle twice.
        opened.reversed().filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        server.close()
        // The login state is the process's: logged out again for the next test.
        CookieManager.getInstance().removeAllCookies(null)
        // Re-reads the now empty cookie store so FbLoginState reports logged out before the next
        // test.
        FbLoginState.instance.refreshLoginState()
        Screens.idle()
    }

    /**
     * Depth-first walk of the view tree that returns the first WebView found, or null when there
     * is none.
     */
    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    /**
     * The !! fails here when no WebView exists; the cast fails when the object registered as
     * ADAPTATION_HOLDER is not a JsHolder.
     */
    private fun holderIn(view: View): JsHolder =
        shadowOf(webViewIn(view)!!).getJavascriptInterface("ADAPTATION_HOLDER") as JsHolder

    /** What the page script sends: parseType and the first element's name, thumbnail, id and media URL. */
    private fun found(parseType: String, name: String, url: String, videoId: String = "", thumb: String = "") =
        JSONObject().put("parseType", parseType).put(
            "dataList", JSONArray().put(
                JSONObject().put("name", name).put("thumbnailUrl", thumb).put("videoId", videoId)
                    .put("mediaUrlList", JSONArray().put(url))
            )
        ).toString()

    @Test
    fun videoFoundOnPageReachesResolutionDialog() {
        val page = server.base + "/watch"
        // load_url carries the page the login activity opens; lastLoadedUrl then shows it reached
        // the WebView.
        val loginPage = open(LoginActivity::class.java, Intent().putExtra("load_url", page))
        val login = loginPage.get()
        val web = webViewIn(login.window.decorView)!!
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        // Each page start runs the adaptation script, which asks JsHolder for the finder script.
        shadowOf(web).webViewClient.onPageStarted(web, page, null)
        // Polls until the adaptation script has been evaluated; the test then plays the script's
        // own call back into JsHolder.
        waitUntil("the page script") { shadowOf(web).lastEvaluatedJavascript?.contains("loadLocalJsFile") == true }
        holderIn(login.window.decorView).loadLocalJsFile()
        // Only after loadLocalJsFile does the evaluated script carry receiveJsParseResult, the
        // hook through which the detection result comes back.
        waitUntil("the detect script") { shadowOf(web).lastEvaluatedJavascript?.contains("receiveJsParseResult") == true }

        // An mp4 result with a video id and a thumbnail, shaped as the finder script reports it.
        holderIn(login.window.decorView).receiveJsParseResult(
            found("mp4", "A clip", server.base + "/v.mp4", videoId = "1234", thumb = server.base + "/t.jpg")
        )
        Screens.idle()
        // The result must surface as a showing ResolutionDialog, taken as the latest dialog
        // Robolectric recorded.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ResolutionDialog)
        assertTrue(dialog.isShowing)

        // In the browser tab the main screen shows it (and the page's parse looks for more formats).
        loginPage.pause().stop().destroy()
        // A 2048-byte body whose bytes wrap through 0..255 via toByte.
        server.serve("/v2.mp4", ByteArray(2048) { it.toByte() }, "video/mp4")
        val main = open(MainActivity::class.java).get()
        // Tab index 1 is the browser tab, whose download fragment holds the WebView.
        main.binding.tabLayout.getTabAt(1)!!.select()
        Screens.idle()
        holderIn(main.findDownloadFragment()!!.requireView()).receiveJsParseResult(found("mp4", "Another", server.base + "/v2.mp4"))
        Screens.idle()
        val inTab = ShadowDialog.getLatestDialog()
        // A new dialog, not the one from the login page, whose queryUrl is the second clip's URL.
        assertTrue(inTab is ResolutionDialog && inTab.isShowing && inTab !== dialog)
        assertEquals(server.base + "/v2.mp4", (inTab as ResolutionDialog).queryUrl)
    }

    @Test
    fun imageFoundInBrowserTabIsDownloaded() {
        server.serve("/photo.jpg", ByteArray(2048) { it.toByte() }, "image/jpeg")
        // The download itself is the engine's (DownloadWorker): here the task is only queued.
        WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().setExecutor { }.build())
        val main = open(MainActivity::class.java).get()
        main.binding.tabLayout.getTabAt(1)!!.select()
        Screens.idle()
        val home = main.findDownloadFragment()!!

        // The query string is part of the URL that the row and the pending task are keyed by.
        val imageUrl = server.base + "/photo.jpg?x=1"
        // parseType img routes the result to ImageDownloadDialog instead of the format dialog.
        holderIn(home.requireView()).receiveJsParseResult(found("img", "A photo", imageUrl))
        Screens.idle()
        val dialog = ShadowDialog.getLatestDialog() as ImageDownloadDialog
        assertTrue(dialog.isShowing)
        // The name from the result shows as the subtitle; the title view is the download button.
        assertEquals("A photo", dialog.binding.subtitleText.text.toString())
        Screens.shown(dialog.binding.titleText, main.getString(R.string.download))

        // The click closes the dialog, stores one media_info row for the full URL with mediaType
        // 1, and leaves a TaskRegistry entry under the same URL.
        dialog.binding.titleText.performClick()
        Screens.idle()
        assertFalse(dialog.isShowing)
        val row = MediaInfoDatabase.getInstance(main).getMediaInfoDao().findBySrc(imageUrl)
        assertEquals(1, row.size)
        assertEquals(1, row[0].mediaType)
        assertNotNull(TaskRegistry.pendingDownloads[imageUrl])

        // The same picture again: already in the list, nothing new is stored.
        holderIn(home.requireView()).receiveJsParseResult(found("img", "A photo", imageUrl))
        Screens.idle()
        (ShadowDialog.getLatestDialog() as ImageDownloadDialog).binding.titleText.performClick()
        Screens.idle()
        assertEquals(main.getString(R.string.already_in_download_list),
            ShadowToast.getTextOfLatestToast())
        assertEquals(1, MediaInfoDatabase.getInstance(main).getMediaInfoDao().findBySrc(imageUrl).size)
    }

    @Test
    fun imageAlreadyDownloadedOpensInPreview() {
        val app = RuntimeEnvironment.getApplication()
        // A 2048-byte file written to filesDir; its file Uri goes into the row as the saved
        // location.
        val saved = File(app.filesDir, "done.jpg").apply { writeBytes(ByteArray(2048)) }
        val imageUrl = server.base + "/done.jpg"
        // A finished download in the library (endCause 0), loaded by the main screen at start.
        MediaInfoDatabase.getInstance(app).getMediaInfoDao().insert(
            MediaInfo(imageUrl, imageUrl, "Done", imageUrl, 0, 2048, Uri.fromFile(saved).toString(),
                System.currentTimeMillis(), System.currentTimeMillis(), 0, 0, 200, "link_web", null, null, 1)
        )
        val main = open(MainActivity::class.java).get()
        // The stored row reaches DownloadListState only after the main screen loads it, and the
        // dialog decides from that list, so the test waits for it.
        waitUntil("the queued image") { DownloadListState.taskListLive.value?.any { it.downloadUrl == imageUrl } == true }
        main.binding.tabLayout.getTabAt(1)!!.select()
        Screens.idle()

        holderIn(main.findDownloadFragment()!!.requireView()).receiveJsParseResult(found("img", "Done", imageUrl))
        Screens.idle()
        (ShadowDialog.getLatestDialog() as ImageDownloadDialog).binding.titleText.performClick()
        val preview = shadowOf(main).nextStartedActivity
        assertEquals(ImgPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(Uri.fromFile(saved).toString(), preview.getStringExtra("path"))
    }

    @Test
    fun browserTabShowsNetworkErrorAfterThreeRetries() {
        val main = open(MainActivity::class.java).get()
        main.binding.tabLayout.getTabAt(1)!!.select()
        Screens.idle()
        val view = main.findDownloadFragment()!!.requireView()
        val web = webViewIn(view)!!
        // A main-frame GET of the site's home page, shaped like a failed page load.
        val home = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://m.facebook.com/")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A host-lookup failure, as when the device has no connection.
        val offline = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        val error = view.findViewById<View>(R.id.llNetworkError)!!
        // Three failures in a row leave the WebView showing.
        repeat(3) { shadowOf(web).webViewClient.onReceivedError(web, home, offline) }
        assertEquals(View.VISIBLE, web.visibility)
        // The fourth failure shows the network error panel and hides the WebView as INVISIBLE, not
        // GONE.
        shadowOf(web).webViewClient.onReceivedError(web, home, offline)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.INVISIBLE, web.visibility)

        val refresh = view.findViewById<TextView>(R.id.tvRefresh)!!
        Screens.shown(refresh, main.getString(R.string.browser_refresh))
        // Refresh, whose text must be the browser_refresh string, hides the panel and shows the
        // WebView again.
        refresh.performClick()
        assertEquals(View.INVISIBLE, error.visibility)
        assertEquals(View.VISIBLE, web.visibility)
    }

    @Test
    fun loginOnThePageShowsDownloadGuideOnce() {
        // Turns the guide on through the remote-config default.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("show_guide_dialog" to true))
        val loginUrl = "https://m.facebook.com/login.php"
        val login = open(LoginActivity::class.java, Intent().putExtra("load_url", loginUrl)).get()
        val web = webViewIn(login.window.decorView)!!
        // Starting the login page shows the help panel while nobody is logged in.
        shadowOf(web).webViewClient.onPageStarted(web, loginUrl, null)
        assertEquals(View.VISIBLE, login.binding.loginHelp.root.visibility)
        assertFalse(FbLoginState.instance.isLoggedIn)
        // The help panel: closed by its own button, shown again by the top bar's help icon.
        val help = login.binding.loginTopBar.root
        login.findViewById<View>(R.id.ivCloseHelp)!!.performClick()
        assertEquals(View.GONE, help.visibility)
        login.findViewById<View>(R.id.ivLoginHelp)!!.performClick()
        assertEquals(View.VISIBLE, help.visibility)

        // The site sets its session cookie; the page's next request is checked on the WebView's thread.
        CookieManager.getInstance().setCookie("https://m.facebook.com/", "c_user=100001; path=/")
        // Called on a separate thread and joined before idling, so whatever it posts to the main
        // looper is queued by the time idle runs.
        thread { shadowOf(web).webViewClient.shouldInterceptRequest(web, "https://m.facebook.com/home.php") }.join()
        Screens.idle()
        // The c_user cookie now counts as logged in: the guide shows and the help panel is hidden.
        assertTrue(FbLoginState.instance.isLoggedIn)
        val guide = ShadowDialog.getLatestDialog()
        assertTrue(guide is DownloadGuideDialog && guide.isShowing)
        assertEquals(View.GONE, login.binding.loginHelp.root.visibility)
        guide.dismiss()

        open(LoginActivity::class.java, Intent().putExtra("load_url", loginUrl))
        Screens.idle()
        // A second login page brings no new guide; the latest dialog is still the dismissed one,
        // so the guide shows only once.
        assertTrue(ShadowDialog.getLatestDialog() === guide)
    }

    @Test
    fun logoutClearsLoginState() {
        CookieManager.getInstance().setCookie("https://m.facebook.com/", "c_user=100001; path=/")
        FbLoginState.instance.refreshLoginState()
        Screens.idle()
        assertTrue(FbLoginState.instance.isLoggedIn)

        val privacy = open(PrivacyManageActivity::class.java).get()
        // Screens.shown checks the logout view's text and returns the view, which is then clicked.
        Screens.shown(privacy.findViewById<View>(R.id.tvLogout)!!, privacy.getString(R.string.log_out)).performClick()
        Screens.idle()
        // Refreshed again after logout so isLoggedIn reflects the cleared cookies.
        FbLoginState.instance.refreshLoginState()
        Screens.idle()
        assertFalse(FbLoginState.hasCookieUser())
        assertFalse(FbLoginState.instance.isLoggedIn)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.completed),
            ShadowToast.getTextOfLatestToast())

        // The main screen's logout, confirmed (ClickHandler kind 0): cookies gone, the browser tab reset.
        CookieManager.getInstance().setCookie("https://m.facebook.com/", "c_user=100001; path=/")
        val main = open(MainActivity::class.java).get()
        // llLogout asks for confirmation first; only the positive button carries out the logout.
        main.findViewById<View>(R.id.llLogout)!!.performClick()
        Screens.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.idle()
        assertFalse(FbLoginState.hasCookieUser())
        // After logout the browser tab, index 1, is selected and its WebView reloads the site's
        // home page.
        assertEquals(1, main.binding.tabLayout.selectedTabPosition)
        val web = webViewIn(main.findDownloadFragment()!!.requireView())!!
        assertEquals("https://m.facebook.com/", shadowOf(web).lastLoadedUrl)
    }
}

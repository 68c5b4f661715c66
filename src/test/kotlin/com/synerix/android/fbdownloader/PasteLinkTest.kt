/*
 * Drives the link tab of MainActivity end to end under Robolectric: text is pasted or typed,
 * download is tapped, and the test checks which dialog or activity follows. Before each test
 * LocalServer becomes the HTTP proxy and serves stub pages by path prefix, and its recorded
 * requests show what was fetched and with which Host header. Each test opens the screen through
 * linkTab, which keeps the controller so stop() can tear it down. stop() also undoes the shared
 * state the tests set: proxy properties, the Functions emulator, the FbUmp config singleton and
 * the server.
 */
package com.synerix.android.fbdownloader

import com.synerix.android.fbdownloader.Screens.waitFor
import ad.banner.LinkDownloadFragment
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.webkit.CookieManager
import app.dialogs.LoadingDialog
import app.dialogs.ResolutionDialog
import app.dornerio.FbVideoParser
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.synerix.android.fbdownloader.ui.login.LoginActivity
import com.synerix.android.ump.fb.FbUmp
import facebook.video.downloader.savefrom.fb.R
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Paste a link on the link tab: the page is fetched and parsed, the loader shows, then the formats.
 * The site's pages and videos are served from this machine: the standard http.proxyHost/http.proxyPort
 * properties point OkHttp at LocalServer, so every link keeps its real host.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PasteLinkTest {

    private val server = LocalServer()
    /**
     * Byte i holds i.toByte(), so values wrap to negative from index 128; it is served for every
     * /v/ path, which covers the SD, HD and audio URLs.
     */
    private val video = ByteArray(2048) { it.toByte() }

    /**
     * The JSON slashes are escaped as \/ and the title holds &amp;; the assertions below expect
     * both decoded, as "/" and "&".
     */
    private val page = """
        <html><head><title>Watch | Facebook</title>
        <meta property="og:title" content="A cat plays the piano &amp; sings" />
        <meta property="og:image" content="http://scontent.xx.fbcdn.net/v/thumb.jpg" />
        <meta property="og:video:duration" content="42" />
        </head><body><script type="application/json">{"require":[["VideoPlayer",{"video":{
        "browser_native_sd_url":"http:\/\/video.xx.fbcdn.net\/v\/sd.mp4?oh=1",
        "browser_native_hd_url":"http:\/\/video.xx.fbcdn.net\/v\/hd.mp4?oh=2",
        "playable_duration_in_ms":42000,"all_video_dash_prefetch_representations":[{"representations":[
        {"base_url":"http:\/\/video.xx.fbcdn.net\/v\/720.mp4?oh=3","height":720,"mime_type":"video\/mp4"},
        {"base_url":"http:\/\/video.xx.fbcdn.net\/v\/audio.mp4?oh=4","mime_type":"audio\/mp4"}]}]}}]]}</script></body></html>
    """.trimIndent()

    @Before
    fun pointHttpAtServer() {
        server.asProxy()
    }

    @After
    fun stop() {
        // one main screen at a time, as in the app: its dialogs closed and its observers gone
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        // Dialogs are dismissed first, then the activity is paused, stopped and destroyed, so no
        // observer outlives this test.
        mainController?.pause()?.stop()?.destroy()
        Screens.idle()
        // Cleared so that later tests or processes do not route through the closed server.
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        FirebaseFunctions.getInstance().useEmulator(null, 0)
        // serverParserFindsTheVideoWhenThePageHasNone sets these values on a shared object;
        // resetting them puts the next test back on the path that answers 9904.
        FbUmp.config.apply { tokenKey = ""; projectId = null; credential = null; signingSecret = null }
        server.close()
    }

    /**
     * Set by linkTab; stays null only if a test never opens the screen, hence the safe calls in
     * stop().
     */
    private var mainController: ActivityController<MainActivity>? = null

    private fun linkTab(): Pair<MainActivity, LinkDownloadFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).also { mainController = it }.setup().get()
        Screens.idle()
        // first() throws if the tab fragment was not attached by setup().
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<LinkDownloadFragment>().first()
        return main to fragment
    }

    /**
     * Returns null until a ResolutionDialog is actually showing, so waitFor can poll it.
     */
    private fun resolutionDialog(): ResolutionDialog? =
        ShadowDialog.getShownDialogs().filterIsInstance<ResolutionDialog>().firstOrNull { it.isShowing }

    @Test
    fun pastedLinkReachesResolutionDialogWithThePagesFormats() {
        // serve returns the server, so several path prefixes can be chained.
        server.serve("/watch/", page).serve("/v/", video, "video/mp4")
        val link = "http://www.facebook.com/watch/?v=1234567890"
        val (main, tab) = linkTab()
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip has words before the link; the next assertion shows paste keeps only the URL.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "look at this $link"))

        tab.binding!!.footerText.performClick() // paste
        assertEquals(link, tab.binding!!.searchInput.text.toString())
        tab.binding!!.titleText.performClick() // download
        Screens.idle()
        // adapterHolder holds the dialog the main screen is showing; right after download it must
        // be the loader.
        val loading: Dialog? = main.adapterHolder
        assertTrue(loading is LoadingDialog)

        val dialog = waitFor("the formats") { resolutionDialog() }
        // The loader is hidden by the time the formats dialog appears.
        assertTrue(!loading!!.isShowing)
        assertEquals(link, dialog.queryUrl)
        // The SD URL becomes the dialog's page URL, with its escaped slashes decoded.
        assertEquals("http://video.xx.fbcdn.net/v/sd.mp4?oh=1", dialog.pageUrl)
        // Path matching ignores the query, so "?v=1234567890" does not stop this match.
        val page = server.requests.first { it.path == "/watch/" }
        assertEquals("www.facebook.com", page.headers["host"])

        // Reads back the parser's result for the same link, to check the fields that the dialog
        // does not show.
        val result = FbVideoParser.getParser().getParseResult(link)!!
        assertEquals("A cat plays the piano & sings", result.title)
        assertEquals("http://scontent.xx.fbcdn.net/v/thumb.jpg", result.thumbnail)
        assertEquals(42, result.quality) // the duration in seconds
        val formats = dialog.adapter.items.map { it.resolution to it.videoUrl }
        // Only two rows: the HD URL and the audio representation; the 720 representation is not
        // among them, and the SD URL appears only as pageUrl.
        assertEquals(
            listOf(
                161061273 to "http://video.xx.fbcdn.net/v/hd.mp4?oh=2",
                161061272 to "http://video.xx.fbcdn.net/v/audio.mp4?oh=4",
            ),
            formats,
        )
        // the SD size from the video's own server
        waitFor("the SD size") { dialog.binding.secondaryText.text.toString().takeIf { it.isNotEmpty() } }
    }

    /** A page the site serves without its video fields (a login wall). */
    private val pageWithoutVideo = """
        <html><head><title>Log in | Facebook</title>
        <meta property="og:title" content="Facebook" /></head><body><form id="login_form"></form></body></html>
    """.trimIndent()

    /**
     * Sets the text directly instead of pasting, then taps download and drains the main looper.
     */
    private fun typeAndDownload(tab: LinkDownloadFragment, text: String) {
        tab.binding!!.searchInput.setText(text)
        tab.binding!!.titleText.performClick()
        Screens.idle()
    }

    @Test
    fun linksThatAreNoVideoPageLinksAreRefused() {
        val (main, tab) = linkTab()
        // Empty input yields the no-URL toast before any host check.
        typeAndDownload(tab, "")
        assertEquals(main.getString(R.string.no_url_detected), ShadowToast.getTextOfLatestToast())

        typeAndDownload(tab, "https://example.com/watch/?v=1")
        assertEquals(main.getString(R.string.provide_facebook_link), ShadowToast.getTextOfLatestToast())
        // A link with the wrong host also turns the input red.
        assertEquals(main.getColor(R.color.redDark), tab.binding!!.searchInput.currentTextColor)

        typeAndDownload(tab, "https://www.instagram.com/reel/abc/")
        // An Instagram link gets an offer dialog instead of a check.
        val offer = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(main.getString(R.string.download_instagram_link), shadowOf(offer).message.toString())

        // Real time passes and the looper is drained again, so any late background result would
        // have surfaced before the checks below.
        Thread.sleep(300)
        Screens.idle()
        assertNull(main.adapterHolder) // nothing was checked
        assertTrue(server.requests.isEmpty())
        assertNull(resolutionDialog())
    }

    @Test
    fun loggedInPasteOpensTheLinkInTheLoginPage() {
        // A c_user cookie for the site makes the tab treat the user as logged in.
        CookieManager.getInstance().setCookie("https://m.facebook.com/", "c_user=100001; path=/")
        val link = "http://www.facebook.com/watch/?v=42"
        val (main, tab) = linkTab()
        typeAndDownload(tab, link)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        assertEquals(link, started.getStringExtra("load_url"))
        assertTrue(server.requests.isEmpty()) // the login page fetches it, not the parser
        // Removed so that later tests' links are not sent to the login page.
        CookieManager.getInstance().removeAllCookies(null)
    }

    @Test
    fun pageWithoutVideoOpensTheLinkInTheLoginPage() {
        server.serve("/groups/", pageWithoutVideo)
        val link = "http://www.facebook.com/groups/123/posts/456/"
        val (main, tab) = linkTab()
        typeAndDownload(tab, link)

        val started = waitFor("the login page") { shadowOf(main).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        assertEquals(link, started.getStringExtra("load_url"))
        // The loader was shown for the check and is hidden again once the page proves to have no
        // video.
        assertFalse(main.adapterHolder!!.isShowing)
        assertNull(resolutionDialog())
        // no video on the page (2001); the cloud parser without its signing values answers 9904
        assertEquals(9904, FbVideoParser.getParser().getParseResult(link)!!.status)
        // The page is fetched exactly once, with no retry before falling back to login.
        assertEquals(1, server.requests.count { it.path == "/groups/123/posts/456/" })
    }

    @Test
    fun serverParserFindsTheVideoWhenThePageHasNone() {
        val answer = """{"result":{"title":"From the server","thumbnail":"http://scontent.xx.fbcdn.net/v/t.jpg",
            "url":"http://video.xx.fbcdn.net/v/s.mp4","hdUrl":"http://video.xx.fbcdn.net/v/h.mp4","duration":7,
            "resolutions":{"720":"http://video.xx.fbcdn.net/v/720.mp4"}}}"""
        // The same LocalServer answers both the site page and the callable function.
        server.serve("/reel/", pageWithoutVideo).serve("/parserFBD", answer, "application/json")
        // Points the Functions client straight at LocalServer instead of the cloud.
        FirebaseFunctions.getInstance().useEmulator("127.0.0.1", server.port)
        // With these values set, the cloud parser is actually called instead of answering 9904.
        FbUmp.config.apply { tokenKey = "key"; projectId = "parser-project"; credential = "cred"; signingSecret = "secret" }
        // Set before the tab opens; the rows checked below include the answer's 720 entry.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("show_other_resolution" to true))
        val link = "http://www.facebook.com/reel/987654321"
        val (_, tab) = linkTab()
        typeAndDownload(tab, link)

        val dialog = waitFor("the formats") { resolutionDialog() }
        // The answer's "url" field becomes the page URL and its "hdUrl" the first row.
        assertEquals("http://video.xx.fbcdn.net/v/s.mp4", dialog.pageUrl)
        assertEquals(
            listOf(161061273 to "http://video.xx.fbcdn.net/v/h.mp4", 720 to "http://video.xx.fbcdn.net/v/720.mp4"),
            dialog.adapter.items.map { it.resolution to it.videoUrl },
        )
        assertEquals("From the server", FbVideoParser.getParser().getParseResult(link)!!.title)
        val call = server.requests.single { it.path == "/parserFBD" }
        assertEquals("POST", call.method)
        // In the query "+" stands for a space and %3D for "=", so the token carries the configured
        // credential "cred".
        assertTrue(call.query!!.contains("x-synerix-token=SYNERIX-HMAC-SHA256+Credential%3Dcred"))
        // Either form is accepted, since a JSON encoder may escape "/" as "\/".
        assertTrue(call.body.contains(link.replace("/", "\\/")) || call.body.contains(link))
    }
}

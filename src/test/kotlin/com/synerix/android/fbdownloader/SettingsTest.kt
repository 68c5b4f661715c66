/*
 * Drives the settings screen, the language dialog, the feedback form and the privacy screens by
 * tapping views that Screens.shown has first checked. Each test then asserts on the started
 * intents, dialogs, toasts, shared preferences and the requests that reached a local form server.
 * State that one test changes and that would leak into the next (opened activities, the server,
 * the form.report.host property and the default locale) is registered while the test runs. close()
 * undoes all of it.
 */
package com.synerix.android.fbdownloader

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RadioButton
import androidx.viewpager2.widget.ViewPager2
import app.databinding.SettingsBindingImpl
import app.dialogs.GuideDialog
import com.google.android.material.tabs.TabLayout
import app.service.ServiceLocator
import com.synerix.android.downloader.privacy.ui.dataofficer.DataOfficerActivity
import com.synerix.android.downloader.privacy.ui.dataport.DataPortabilityActivity
import com.synerix.android.downloader.privacy.ui.manage.PrivacyManageActivity
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import com.synerix.android.fbdownloader.ui.activity.FeedbackActivity
import com.synerix.android.fbdownloader.ui.activity.SettingsActivity
import facebook.video.downloader.savefrom.fb.R
import locale.LanguageDialog
import locale.VersionHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.URLDecoder
import java.util.Locale

/** Settings, language, feedback and the privacy screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    /**
     * Receives the feedback posts. The list of requests it keeps is what the feedback test asserts
     * on, and close() shuts it down.
     */
    private val server = LocalServer()
    /**
     * Captured when the test instance is built, before any language switch changes the default, so
     * close() can restore it.
     */
    private val locale = Locale.getDefault()

    private val opened = mutableListOf<ActivityController<out Activity>>()

    /** Starts an activity; each is destroyed after the test, so none keeps observing the shared state. */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()

    @After
    fun close() {
        // Reverses the list so the last screen opened is torn down first. Instances already
        // destroyed are skipped, for example one closed during the test.
        opened.reversed().filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        server.close()
        // Clears the property so the next test does not post to this test's server, which is now
        // closed.
        System.clearProperty("form.report.host")
        Locale.setDefault(locale)
    }

    /**
     * Depth-first search for views of a type. A matching ViewGroup is returned alone, and its
     * children are not searched.
     */
    private fun <T : View> all(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { all(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /**
     * Polls for up to 10 seconds and never fails by itself; the assertion that follows the call
     * reports a timeout.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) { Screens.idle(); Thread.sleep(50) }
        // One more idle runs any tasks posted by the change that ended the wait.
        Screens.idle()
    }

    @Test
    fun languageSwitchRecreatesScreenInNewLocale() {
        // The controller is kept, not only the activity, because a recreate puts a new instance
        // behind controller.get().
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup().also { opened += it }
        val settings = controller.get()
        Screens.shown(settings.binding.languageLayout, settings.getString(R.string.language)).performClick()
        Screens.idle()
        // The cast fails if the latest dialog is of another type.
        val dialog = ShadowDialog.getLatestDialog() as LanguageDialog
        val japanese = VersionHelper.displayName(Locale.JAPANESE)
        // The radio button is matched by VersionHelper's display name, the same text the dialog
        // shows.
        all(dialog.window!!.decorView, RadioButton::class.java).first { it.text == japanese }.performClick()
        Screens.idle()

        assertFalse(dialog.isShowing)
        val again = controller.get()
        // A different instance proves that the screen was recreated and not only relabelled.
        assertNotSame(settings, again)
        assertEquals("ja", again.resources.configuration.locales[0].language)
        // The recreated screen reads in the chosen language (values-ja).
        assertEquals("設定", again.title.toString())
        Screens.shot(again, "settings-ja")
    }

    @Test
    fun switchesPersistInPreferences() {
        // Re-reads the preferences file on every call, so each assertion sees what has been
        // written so far.
        val prefs = { c: Context -> c.getSharedPreferences("fb_downloader", Context.MODE_PRIVATE) }
        val settings = open(SettingsActivity::class.java)
        // Quick download is offered below Android Q only.
        assertEquals(View.GONE, settings.binding.quickDownloadLayout.visibility)

        // The switch's parent row is checked, since labels() finds the label text among that row's
        // children.
        Screens.shown(settings.binding.notificationSwitch.parent as View, settings.getString(R.string.download_notifications))
        settings.binding.notificationSwitch.performClick()
        // The default is false, so this passes only if true was written.
        assertTrue(prefs(settings).getBoolean("download_notification_enabled", false))
        // A second screen built from the stored preference must show the switch already on.
        val again = open(SettingsActivity::class.java)
        assertTrue(again.binding.notificationSwitch.isChecked)
        again.binding.notificationSwitch.performClick()
        // The default is now true, so passing proves that false was stored.
        assertFalse(prefs(settings).getBoolean("download_notification_enabled", true))

        // Notifications blocked by the system: the switch stays off and the permission is asked.
        shadowOf(again.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // With notifications disabled in the system, the tap must leave the switch off and show
        // the request dialog instead.
        again.binding.notificationSwitch.performClick()
        Screens.idle()
        assertFalse(again.binding.notificationSwitch.isChecked)
        assertFalse(prefs(settings).getBoolean("download_notification_enabled", false))
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(again.getString(R.string.need_notification_permission), shadowOf(ask).message.toString())
        // Turns notifications back on so the rest of the test starts from the enabled state.
        shadowOf(again.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)

        // Below Android Q (only SDK 35 is at hand here: its version number is set for this part).
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        // The finally block puts the SDK level back even when an assertion fails, so later tests
        // run at the configured level.
        try {
            val old = open(SettingsActivity::class.java)
            assertEquals(View.VISIBLE, old.binding.quickDownloadLayout.visibility)
            old.binding.quickDownloadSwitch.performClick()
            // The quick download row is shown at this level, and its tap writes the preference.
            assertTrue(prefs(settings).getBoolean("quick_download_mode_enabled", false))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM)
        }
    }

    @Test
    fun feedbackPostsTypedTextAndRefusesEmpty() {
        // The post goes to the /forms/ path, and the server answers with an empty body.
        server.serve("/forms/", "")
        // Points the feedback form's posts at the local server.
        System.setProperty("form.report.host", server.base)
        val settings = open(SettingsActivity::class.java)
        Screens.shown(settings.binding.feedbackLayout, settings.getString(R.string.feedback)).performClick()
        // nextStartedActivity only records the intent; the test starts FeedbackActivity itself
        // from it.
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, intent.component!!.className)
        val feedback = open(FeedbackActivity::class.java, intent)

        // Both fields are still empty, so the submit must show the prompt toast and send nothing.
        Screens.shown(feedback.binding.btnSubmit, feedback.getString(R.string.submit)).performClick()
        Screens.idle()
        assertEquals(feedback.getString(R.string.please_write_down_your_feedback_or_suggestion), ShadowToast.getTextOfLatestToast())
        assertTrue(server.requests.isEmpty())

        feedback.binding.etDetail.setText("Downloads stop at 99%")
        feedback.binding.etEmail.setText("me@example.org")
        // A form server that refuses the post: the failure is told and the screen stays.
        LocalServer().use { refusing ->
            refusing.serve("/forms/", "", status = 500)
            // From here on, submits go to the server that answers with status 500.
            System.setProperty("form.report.host", refusing.base)
            // Clears the earlier prompt toast so it cannot end the wait below.
            ShadowToast.reset()
            feedback.binding.btnSubmit.performClick()
            // Any toast ends the wait; the next line checks that it is the failure text.
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(feedback.getString(R.string.submission_failed), ShadowToast.getTextOfLatestToast())
            assertFalse(feedback.isFinishing)
        }
        // Points back to the first server, which has received nothing so far, so single() below
        // counts only this post.
        System.setProperty("form.report.host", server.base)
        feedback.binding.btnSubmit.performClick()
        waitFor { feedback.isFinishing }
        assertTrue(feedback.isFinishing)
        // single() fails if there was no request or more than one.
        val request = server.requests.single()
        assertEquals("POST", request.method)
        // Parses the body as a URL-encoded form: pairs are split on "&", and limit = 2 keeps any
        // "=" inside a value. For example, "a=b%3Dc" gives a to "b=c" after decoding.
        val form = request.body.split("&").associate {
            val (k, v) = it.split("=", limit = 2); k to URLDecoder.decode(v, "UTF-8")
        }
        assertEquals("Downloads stop at 99%", form["entry.1870863101"])
        assertEquals("me@example.org", form["entry.675474846"])
        assertEquals(feedback.getString(R.string.submission_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun howToDownloadShowsGuideTabs() {
        val settings = open(SettingsActivity::class.java)
        Screens.shown(settings.binding.howToDownloadView, settings.getString(R.string.how_to_download)).performClick()
        Screens.idle()
        val guide = ShadowDialog.getLatestDialog() as GuideDialog
        assertTrue(guide.isShowing)
        // Selects the second tab (index 1), which should move the pager to page 1.
        guide.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        Screens.idle()
        assertEquals(1, guide.findViewById<ViewPager2>(R.id.pager)!!.currentItem)
        // The "got it" view closes the guide at once; no looper idle is needed before the check.
        guide.findViewById<View>(R.id.tvGotIt)!!.performClick()
        assertFalse(guide.isShowing)
    }

    @Test
    fun cancelSubscriptionOpensStoreSubscriptions() {
        val settings = open(SettingsActivity::class.java)
        // The tap must start a view intent for the store's subscriptions page.
        Screens.shown(settings.binding.cancelSubscriptionView, settings.getString(R.string.cancel_subscription)).performClick()
        val store = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/account/subscriptions", store.dataString)
    }

    @Test
    fun clearCacheEmptiesCacheFolder() {
        // The privacy screen is opened directly, not through settings.
        val privacy = open(PrivacyManageActivity::class.java)
        // Puts a file in the cache folder whose removal is the proof of clearing.
        val cached = File(privacy.cacheDir, "page.bin").apply { writeText("x") }
        // The binding's declared type does not expose clearCacheButton, so it is cast to
        // SettingsBindingImpl.
        val button = (privacy.binding as SettingsBindingImpl).clearCacheButton
        Screens.shown(button, privacy.getString(R.string.clear_cache)).performClick()
        // The file may be deleted off the main thread, so this polls until it is gone.
        waitFor { !cached.exists() }
        assertFalse(cached.exists())
        assertEquals(privacy.getString(R.string.completed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun privacyPagesOpen() {
        val settings = open(SettingsActivity::class.java)
        Screens.shown(settings.binding.privacyPolicyView, settings.getString(R.string.privacy_policy)).performClick()
        val manage = shadowOf(settings).nextStartedActivity
        assertEquals(PrivacyManageActivity::class.java.name, manage.component!!.className)
        val privacy = open(PrivacyManageActivity::class.java, manage)
        // The URLs are taken from the store the app registered. The non-null assertion fails if
        // none was registered.
        val store = ServiceLocator.store!!

        // For each row: tap it, expect a WebViewActivity intent whose "URL" extra is that page's
        // URL, then open the screen and check that its WebView loaded the same URL.
        for ((id, label, url) in listOf(
            Triple(R.id.tvPrivacyPolicy, R.string.privacy_policy, store.privacyPolicyUrl()),
            Triple(R.id.tvTermsOfUse, R.string.terms_of_use, store.termsOfUseUrl()),
            Triple(R.id.tvCookiePolicy, R.string.cookie_policy, store.cookiePolicyUrl()),
        )) {
            Screens.shown(privacy.findViewById<View>(id)!!, privacy.getString(label)).performClick()
            val page = shadowOf(privacy).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, page.component!!.className)
            assertEquals(url, page.getStringExtra("URL"))
            val web = open(WebViewActivity::class.java, page)
            // single() requires exactly one WebView in the window.
            assertEquals(url, shadowOf(all(web.window.decorView, WebView::class.java).single()).lastLoadedUrl)
        }
        // The officer and portability screens are only checked by class name and are not started.
        Screens.shown(privacy.findViewById<View>(R.id.tvDataOfficer)!!, privacy.getString(R.string.data_protection_officer)).performClick()
        assertEquals(DataOfficerActivity::class.java.name, shadowOf(privacy).nextStartedActivity.component!!.className)
        Screens.shown(privacy.findViewById<View>(R.id.tvDataPortability)!!, privacy.getString(R.string.privacy_data_portability)).performClick()
        assertEquals(DataPortabilityActivity::class.java.name, shadowOf(privacy).nextStartedActivity.component!!.className)
    }
}

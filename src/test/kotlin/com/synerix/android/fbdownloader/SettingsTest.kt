package com.synerix.android.fbdownloader

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RadioButton
import app.databinding.SettingsBindingImpl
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URLDecoder
import java.util.Locale

/** Settings, language, feedback and the privacy screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsTest {
    private val server = LocalServer()
    private val locale = Locale.getDefault()

    @After
    fun close() {
        server.close()
        System.clearProperty("form.report.host")
        Locale.setDefault(locale)
    }

    private fun <T : View> all(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { all(view.getChildAt(it), type) }
        else -> emptyList()
    }

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) { Screens.idle(); Thread.sleep(50) }
        Screens.idle()
    }

    @Test
    fun languageSwitchRecreatesScreenInNewLocale() {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = controller.get()
        settings.binding.languageLayout.performClick()
        Screens.idle()
        val dialog = ShadowDialog.getLatestDialog() as LanguageDialog
        val spanish = VersionHelper.displayName(Locale("es"))
        all(dialog.window!!.decorView, RadioButton::class.java).first { it.text == spanish }.performClick()
        Screens.idle()

        assertFalse(dialog.isShowing)
        val again = controller.get()
        assertNotSame(settings, again)
        assertEquals("es", again.resources.configuration.locales[0].language)
    }

    @Test
    fun switchesPersistInPreferences() {
        val prefs = { c: Context -> c.getSharedPreferences("fb_downloader", Context.MODE_PRIVATE) }
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Quick download is offered below Android Q only.
        assertEquals(View.GONE, settings.binding.quickDownloadLayout.visibility)

        settings.binding.notificationSwitch.performClick()
        assertTrue(prefs(settings).getBoolean("download_notification_enabled", false))
        val again = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertTrue(again.binding.notificationSwitch.isChecked)
        again.binding.notificationSwitch.performClick()
        assertFalse(prefs(settings).getBoolean("download_notification_enabled", true))

        // Notifications blocked by the system: the switch stays off and the permission is asked.
        shadowOf(again.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        again.binding.notificationSwitch.performClick()
        Screens.idle()
        assertFalse(again.binding.notificationSwitch.isChecked)
        assertFalse(prefs(settings).getBoolean("download_notification_enabled", false))
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(again.getString(R.string.need_notification_permission), shadowOf(ask).message.toString())
    }

    @Test
    fun feedbackPostsTypedTextAndRefusesEmpty() {
        server.serve("/forms/", "")
        System.setProperty("form.report.host", server.base)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.binding.feedbackLayout.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, intent.component!!.className)
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()

        feedback.binding.btnSubmit.performClick()
        Screens.idle()
        assertEquals(feedback.getString(R.string.please_write_down_your_feedback_or_suggestion), ShadowToast.getTextOfLatestToast())
        assertTrue(server.requests.isEmpty())

        feedback.binding.etDetail.setText("Downloads stop at 99%")
        feedback.binding.etEmail.setText("me@example.org")
        feedback.binding.btnSubmit.performClick()
        waitFor { feedback.isFinishing }
        assertTrue(feedback.isFinishing)
        val request = server.requests.single()
        assertEquals("POST", request.method)
        val form = request.body.split("&").associate {
            val (k, v) = it.split("=", limit = 2); k to URLDecoder.decode(v, "UTF-8")
        }
        assertEquals("Downloads stop at 99%", form["entry.1870863101"])
        assertEquals("me@example.org", form["entry.675474846"])
        assertEquals(feedback.getString(R.string.submission_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun clearCacheEmptiesCacheFolder() {
        val privacy = Robolectric.buildActivity(PrivacyManageActivity::class.java).setup().get()
        val cached = File(privacy.cacheDir, "page.bin").apply { writeText("x") }
        val button = (privacy.binding as SettingsBindingImpl).clearCacheButton
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        waitFor { !cached.exists() }
        assertFalse(cached.exists())
        assertEquals(privacy.getString(R.string.completed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun privacyPagesOpen() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.binding.privacyPolicyView.performClick()
        val manage = shadowOf(settings).nextStartedActivity
        assertEquals(PrivacyManageActivity::class.java.name, manage.component!!.className)
        val privacy = Robolectric.buildActivity(PrivacyManageActivity::class.java, manage).setup().get()
        val store = ServiceLocator.store!!

        for ((id, url) in listOf(
            R.id.tvPrivacyPolicy to store.privacyPolicyUrl(),
            R.id.tvTermsOfUse to store.termsOfUseUrl(),
            R.id.tvCookiePolicy to store.cookiePolicyUrl(),
        )) {
            privacy.findViewById<View>(id)!!.performClick()
            val page = shadowOf(privacy).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, page.component!!.className)
            assertEquals(url, page.getStringExtra("URL"))
            val web = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get()
            assertEquals(url, shadowOf(all(web.window.decorView, WebView::class.java).single()).lastLoadedUrl)
        }
        privacy.findViewById<View>(R.id.tvDataOfficer)!!.performClick()
        assertEquals(DataOfficerActivity::class.java.name, shadowOf(privacy).nextStartedActivity.component!!.className)
        privacy.findViewById<View>(R.id.tvDataPortability)!!.performClick()
        assertEquals(DataPortabilityActivity::class.java.name, shadowOf(privacy).nextStartedActivity.component!!.className)
    }
}

/*
 * Settings screen whose rows for language, feedback, privacy, how-to-download and subscription
 * cancelling all route to the activity's own onClick, dispatched by view id. Two switches take
 * their initial checked state from the "fb_downloader" preferences and delegate clicks to
 * SettingsSwitchClickListener and SettingsToggleClickListener. The quick-download row exists only
 * below Android 10. Dialogs are shown through AdDismisser.show, and the subscription row opens the
 * Play subscriptions page, preferring the Play Store app when it is installed.
 */
package com.synerix.android.fbdownloader.ui.activity

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import com.synerix.android.downloader.privacy.ui.manage.PrivacyManageActivity
import com.google.firebase.analytics.FirebaseAnalytics
import app.binding.SettingsBinding
import app.dialogs.GuideDialog
import facebook.video.downloader.savefrom.fb.R
import app.handlers.ClickHandler
import app.listeners.BaseActivity
import app.listeners.SettingsSwitchClickListener
import app.listeners.SettingsToggleClickListener
import locale.LanguageDialog
import locale.VersionHelper
import prefs.PrefsHolder
import ads.AdDismisser
import app.util.DebugConfig

class SettingsActivity : BaseActivity(), View.OnClickListener{
    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Both constants are 0.
         */
        const val DEFAULT_CODE = DEFAULT_FLAG
    }

    lateinit var binding: SettingsBinding
    /**
     * Created on the first language click and reused for later clicks.
     */
    private val languageDialog = lazy { LanguageDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)
        val versionName = VersionHelper.getVersionName(this)
        // The row labelled for the selected language shows the value from
        // VersionHelper.getVersionName.
        binding.selectedLanguageView.setText(versionName)
        binding.languageLayout.setOnClickListener(this)
        binding.feedbackLayout.setOnClickListener(this)
        binding.privacyPolicyView.setOnClickListener(this)
        binding.cancelSubscriptionView.setOnClickListener(this)
        binding.howToDownloadView.setOnClickListener(this)

        // On API 29 (Q) and above the quick-download row is hidden and its switch gets no
        // listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.quickDownloadLayout.visibility = View.GONE
        } else {
            binding.quickDownloadLayout.visibility = View.VISIBLE
            val quickDownloadContext = PrefsHolder.appPrefs.value.context
            // Unchecked when the key has never been written.
            binding.quickDownloadSwitch.isChecked = quickDownloadContext
                .getSharedPreferences("fb_downloader", Context.MODE_PRIVATE)
                .getBoolean("quick_download_mode_enabled", false)
            // The switch click is handled by SettingsSwitchClickListener with index 0, not by this
            // activity's onClick.
            binding.quickDownloadSwitch.setOnClickListener(SettingsSwitchClickListener(this, 0))
        }
        val notificationContext = PrefsHolder.appPrefs.value.context
        binding.notificationSwitch.isChecked = notificationContext
            .getSharedPreferences("fb_downloader", Context.MODE_PRIVATE)
            .getBoolean("download_notification_enabled", false)
        // The notification switch uses SettingsToggleClickListener with index 0, and it is wired
        // on every API level.
        binding.notificationSwitch.setOnClickListener(SettingsToggleClickListener(this, 0))
        // Only the part of the version name before the flavor suffix is shown.
        val version = "2.13.0-googleplay".split("-").getOrNull(0) ?: ""
        // With "2.13.0-googleplay" the split gives "2.13.0", so the view shows "v2.13.0(273)".
        binding.versionView.text = "v" + version + "(273)"
        binding.debugButton.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate arrives as android.R.id.home and simply closes the
        // screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun clickDebug(view: View) {
    }

    fun showNotificationPermissionDialog() {
        // Cancel only dismisses the dialog, while OK is handled by ClickHandler with index 1.
        val dialog = AlertDialog.Builder(this)
            .setMessage(R.string.need_notification_permission)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok, ClickHandler(this, 1))
            .create()
        AdDismisser.show(dialog)
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, and ids not listed here are ignored.
        when (v?.id) {
            R.id.clLanguage -> {
                FirebaseAnalytics.getInstance(this).logEvent("language_click", null)
                if (DebugConfig.DEBUG) {
                    Log.d("Fb::", "EventAgent logEvent[language_click], bundle=null")
                }
                AdDismisser.show(languageDialog.value)
            }
            R.id.clFeedback -> {
                val intent = Intent(this, FeedbackActivity::class.java).apply {
                    val count = 0
                    // Feedback always opens with a star count of 0.
                    putExtra("starCount", count)
                }
                startActivity(intent)
            }
            R.id.tvPrivacyPolicy -> {
                startActivity(Intent(this, PrivacyManageActivity::class.java))
            }
            R.id.tvHowToDownload -> {
                AdDismisser.show(GuideDialog(this))
            }
            R.id.tvCancelSubscription -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://play.google.com/store/account/subscriptions")
                        //在应用商店中打开
                        runCatching {
                            // getApplicationInfo throws for a package that is not installed;
                            // runCatching absorbs that, and the intent is then left without a
                            // package.
                            if (packageManager.getApplicationInfo("com.android.vending", 0) != null) {
                                setPackage("com.android.vending")
                            }
                        }
                    }
                    startActivity(intent)
                } catch (anfe: ActivityNotFoundException) {
                    //在没有安装应用商店的手机，手动打开
                    try {
                        // The retry uses a plain view intent with no package, so any handler for
                        // the link can open it.
                        val uri = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/account/subscriptions")
                        )
                        startActivity(uri)
                    } catch (ignored: ActivityNotFoundException) {
                        ignored.printStackTrace()
                    }
                } catch (ignored: NullPointerException) {
                    // The exception is printed and the click ends without opening anything.
                    ignored.printStackTrace()
                }
            }
        }
    }
}

/*
 * Decides at launch whether to open the main screen directly or to show the storage permission
 * screen first. onCreate handles the splash controller, records the first install time and may
 * call the ad placement. It then treats permissions as granted on Android 10 and later, or checks
 * them on older versions, and reads a stored policy flag. If both are satisfied it posts
 * openMainScreen with a delay on mainHandler, otherwise it starts StoragePermissionActivity with
 * request code 100. The result of that screen, handled in onActivityResult, either finishes this
 * activity or opens the main screen and stores the flag.
 */
package com.synerix.android.fbdownloader.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import app.ads.AdManager
import app.callback.CallbackHolder
import app.callback.ContextUrlAction
import app.compat.AndroidCompat
import app.fblogin.DownloadListState
import app.listeners.NoOpStartupController
import app.listeners.SplashController
import app.listeners.StartupController
import app.permission.PermissionNames
import app.util.AnalyticsLogger as EventAgent
import com.synerix.android.admob.ad.AppOpenAdDecoration
import com.synerix.android.downloader.privacy.ui.storage.StoragePermissionActivity
import com.synerix.android.fbdownloader.App
import com.synerix.android.fbdownloader.MainActivity

class StartupActivity : AppCompatActivity() {

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * Missing extras or a missing "action" key become an empty string, so the result is true
         * only for the four listed actions.
         */
        fun isDeepLinkIntent(pushIntent: Intent): Boolean {
            val bundle = pushIntent.extras
            val action = bundle?.getString("action") ?: ""
            return (action == "open_url")
                    || (action == "download_url")
                    || (action == "open_activity")
                    || (action == "open_landing")
        }
    }

    /**
     * Lazy, so the controller is built on first use in onCreate: SplashController from S_V2 (API
     * 32) upward, NoOpStartupController below that.
     */
    private val permissionChecker: StartupController by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            SplashController(this)
        } else {
            NoOpStartupController(this)
        }
    }

    /**
     * Holds the delayed main-screen launch; onDestroy removes every pending callback on it.
     */
    val mainHandler = Handler(Looper.getMainLooper())


    override fun onCreate(savedInstanceState: Bundle?) {
        delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // The install step runs before super.onCreate and the listener step after it; moving
        // either across the super call changes when it runs relative to the activity's setup.
        permissionChecker.installSplashScreen()
        super.onCreate(savedInstanceState)
        permissionChecker.attachSplashListeners()

        DownloadListState.interstitialAd = null

        // The timestamp is written only when the key is absent, so later launches keep the first
        // recorded time.
        if (!getSharedPreferences("fb_downloader", Context.MODE_PRIVATE).contains("version_install_date")) {
            val time = System.currentTimeMillis()
            getSharedPreferences("fb_downloader", Context.MODE_PRIVATE).edit()
                .putLong("version_install_date", time).apply()
        }

        // `!= true` covers both a null ad and one whose isReady() is false; only then is
        // showAdByPlacement called.
        if (AdManager.getAdByPlacement("ca-app-pub-0000000000000000/0000000000")
                ?.isReady() != true
        ) {
            AdManager.showAdByPlacement("ca-app-pub-0000000000000000/0000000000")
        }


        // Below Android 10, firstOrNull finds the first of the first two
        // PermissionNames.permissions entries that is not granted; a null result means both are
        // granted.
        val isPermissionOk = if (AndroidCompat.isAndroid10OrLater()) {
            true
        } else {
            PermissionNames.permissions.take(2)
                .firstOrNull { permission ->
                    ContextCompat.checkSelfPermission(
                        this,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                } == null
        }

        if (isPermissionOk) {
            // permission is ok
            // skip permission prompt
            val sharedPreferences =
                this.applicationContext.getSharedPreferences("app_default", Context.MODE_PRIVATE)
            // This flag is set only in onActivityResult, after the permission screen returns a
            // non-zero result.
            val hasAgreePolicies = sharedPreferences.getBoolean("has_agree_policies", false)
            // The 2500 ms delay runs on mainHandler, so onDestroy can cancel it if the activity
            // goes away first.
            if (hasAgreePolicies) {
                // skip ui
                mainHandler.postDelayed(
                    { openMainScreen() },
                    2500L
                )
            } else {
                // Both branches install a logger in the shared CallbackHolder before starting the
                // screen; this branch differs only in the logger class and in not logging
                // photoPermission_show.
                CallbackHolder.callback = StartupEventLogger()
                // Request code 100 is the one onActivityResult acts on.
                startActivityForResult(Intent(this, StoragePermissionActivity::class.java), 100)
                EventAgent.logEvent(this, "fb_go_open_screen_page", null)

            }

        } else {
            // setup event
            CallbackHolder.callback = StartupEventLoggerB()
            EventAgent.logEvent(this, "photoPermission_show", null)
            startActivityForResult(Intent(this, StoragePermissionActivity::class.java), 100)
            EventAgent.logEvent(this, "fb_go_open_screen_page", null)
        }

    }

    /**
     * Extras are copied to MainActivity only for deep-link intents, with an added "fcm_key" int
     * and changed ad flags. The body runs inside runCatching, so if anything throws, nothing is
     * started and finish is not reached.
     */
    fun openMainScreen() {
        runCatching {
            val intent = Intent(this, MainActivity::class.java)
            val extrasPushIntent: Bundle? = this.intent.extras
            if (extrasPushIntent != null) {
                if (isDeepLinkIntent(this.intent)) {
                    AdManager.initialized = true
                    AppOpenAdDecoration.showOnStart = false
                    extrasPushIntent.putInt("fcm_key", 539035696)
                    intent.putExtras(extrasPushIntent)
                    // When App.instance is null the event is skipped, but navigation still
                    // proceeds.
                    App.instance?.apply {
                        val type = extrasPushIntent.getString("action")
                        val extraBundle = Bundle().apply {
                            putString("type", type)
                        }
                        EventAgent.logEvent(
                            this,
                            "fcm_open_no_survival",
                            extraBundle
                        )
                    }
                }
            }
            startActivity(intent)
            // Finishing removes this activity from the back stack, so pressing back in
            // MainActivity does not return here.
            finish()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //permission 申请完成之后
        if (requestCode == 33) {
            openMainScreen()
        }
        if (requestCode == 100) {
            // A resultCode of 0 is RESULT_CANCELED, which includes backing out of the permission
            // screen; this activity then finishes without opening the main screen.
            if (resultCode == 0) {
                finish()
            } else {
                // set has agree policies
                EventAgent.logEvent(this, "photoPermission_allow", null)
                openMainScreen()
                // The flag is written asynchronously with apply, so the next launch skips the
                // permission screen if permissions are still satisfied.
                val sharedPreferences = this.applicationContext.getSharedPreferences("app_default", Context.MODE_PRIVATE)
                sharedPreferences.edit().putBoolean("has_agree_policies", true).apply()

            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Logs the url argument as an event name with no parameters; StartupEventLoggerB behaves
     * identically.
     */
    class StartupEventLogger : ContextUrlAction {
        override fun open(context: Context, url: String) {
            EventAgent.logEvent(context, url, null)
        }
    }

    class StartupEventLoggerB : ContextUrlAction {
        override fun open(context: Context, url: String) {
            EventAgent.logEvent(context, url, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
        // Also clears the listener on this placement's ad, if that ad exists.
        AdManager.getAdByPlacement("ca-app-pub-0000000000000000/0000000000")?.listener = null
    }
}

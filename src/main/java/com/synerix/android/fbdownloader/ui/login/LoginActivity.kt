/*
 * Hosts an in-app web login. It inflates a WebView from a stub, configures it with
 * LoginWebViewClient, LoginChromeClient and a JsHolder script bridge, and loads a start URL taken
 * from the intent. Login results arrive through LoginViewModel's loginStatus LiveData, and parsed
 * link data arrives through FbVideoParser's linkData, which a LinkObserver observes. The click
 * handler toggles a help overlay (loginTopBar) and decides whether a close tap hides that overlay
 * or finishes the activity. Other components can register DestroyListeners, which run once after
 * the WebView and the activity are torn down.
 */
package com.synerix.android.fbdownloader.ui.login

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import ads.AdDismisser
import app.util3.RemoteConfig
import app.binding.LoginDialogBindingBase
import app.util.DebugConfig
import app.dialogs.DownloadGuideDialog
import app.dialogs.ImageDownloadDialog
import app.dialogs.ResolutionDialog
import app.fblogin.DownloadListState
import jsbridge.JsHolder
import app.listeners.DestroyListener
import app.listeners.DestroyListenerHost
import logging.Logger2
import app.dornerio.FbVideoParser
import prefs.PrefsStore
import ad.ActivityUtils
import app.login.web.ImageDialogAction
import app.login.web.LinkObserver
import app.login.web.LoginChromeClient
import app.login.web.LoginViewModel
import app.login.web.LoginWebViewClient
import app.login.web.SetupUrlLogMessage
import webview.WebViewSetup
import com.synerix.android.fbdownloader.ui.activity.WebViewActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import facebook.video.downloader.savefrom.fb.R
import java.util.LinkedList

class LoginActivity : AppCompatActivity(), View.OnClickListener, DestroyListenerHost {
    lateinit var binding: LoginDialogBindingBase
    var helper: ImageDownloadDialog? = null

    private var webView: WebView? = null
    /**
     * Holds the listeners waiting for this activity's destruction; addDestroyListener fills it,
     * and the end of onDestroy calls each one and then clears it.
     */
    private val destroyListeners = LinkedList<DestroyListener>()
    override fun removeDestroyListener(destroyListener: DestroyListener) {
        destroyListeners.remove(destroyListener)
    }

    override fun addDestroyListener(destroyListener: DestroyListener) {
        // A listener added while the activity is already finishing or destroyed is called at once
        // and not stored, because onDestroy may already have run and would never reach it.
        if (ActivityUtils.isFinishingOrDestroyed(this)) {
            destroyListener.onDestroy()
        } else {
            destroyListeners.add(destroyListener)
        }
    }

    /**
     * Reacts to the resolution dialog. The SD choice hides the help overlay after a 500 ms delay.
     * The HD choice hands the ready URL to FbVideoParser.fetchVideoInfo with the same "link_web"
     * source tag that the script bridge uses.
     */
    class ResolutionHandler(private val activity: LoginActivity) : ResolutionDialog.ResolutionListener {
        override fun onSdClicked() {
            activity.binding.root?.postDelayed({
                activity.binding.loginTopBar.root.visibility = View.GONE
            }, 500L)
        }

        override fun onHdUrlReady(url: String) {
            FbVideoParser.fetchVideoInfo(
                url,
                "link_web"
            )
        }
    }


    /**
     * Receives FbVideoParser's linkData updates; onCreate attaches it with this activity as
     * lifecycle owner, so the updates stop once the activity is destroyed.
     */
    @SuppressLint("ShowToast")
    private val observer = LinkObserver(this)

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.includeLoginHelp -> {
                //隐藏
                binding.loginTopBar.root.visibility = View.GONE
            }
            R.id.ivCloseHelp,  R.id.tvLogin -> {
                //登录页流程指引浮层
                binding.loginTopBar.root.visibility = View.GONE
            }
            R.id.ivLoginHelp -> {
                //登录页帮助位置
                binding.loginTopBar.root.visibility = View.VISIBLE
            }
            // The outer container and the close button act as a two-step back. If the help overlay
            // is showing, the first tap only hides it; if it is hidden, the tap finishes the
            // activity.
            R.id.container, R.id.ivClose -> {
                //登录页帮助是否显示
                if (binding.loginTopBar.root.visibility == View.VISIBLE) {
                    binding.loginTopBar.root.visibility = View.GONE
                } else {
                    finish()
                }
            }
            // Opens the privacy policy in WebViewActivity, passing the page address and the
            // localized title as the "url" and "title" extras.
            R.id.tvPrivacyPolicy -> {
                //隐私协议
                val title=getString(R.string.privacy_policy)
                val intent=Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", "https://policy-pages.example/privacy.html")
                intent.putExtra("title", title)
                startActivity(intent)
            }
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This event is logged on every creation, including recreation after a configuration
        // change.
        FirebaseAnalytics.getInstance(this).logEvent("link_private_show", null)
        if (DebugConfig.isDebug) {
            Log.d("Fb::", "EventAgent logEvent[link_private_show], bundle=null")
        }
        supportActionBar?.hide()

        binding = DataBindingUtil.setContentView<LoginDialogBindingBase>(this, R.layout.activity_login)
            .let {
                it.lifecycleOwner = this
                it.setViewModel(ViewModelProvider(this).get(LoginViewModel::class.java))
                // Only a true value can show the guide, and only when the PrefsStore flag
                // "show_guide_dialog" is set and the local "download_has_show" flag is still
                // false.
                it.viewModel?.loginStatus?.observe(this) { loginSuccessfully: Boolean ->
                    if (loginSuccessfully) {
                        val config = RemoteConfig.vipIntervalConfig
                        if (PrefsStore.getInstance().getBoolean("show_guide_dialog")) {
                            // the download guide is shown only once
                            if (!getSharedPreferences("fb_downloader", 0).getBoolean("download_has_show", false)) {
                                AdDismisser.showDialog(DownloadGuideDialog(this))
                                getSharedPreferences("fb_downloader", 0).edit().putBoolean("download_has_show", true)
                                    .apply()
                            }
                        }
                    }
                }
                // The let block returns the configured binding, so that binding is what gets
                // assigned to the field.
                it
            }
        binding.loginHelp?.apply {
            rootLayout.setOnClickListener(this@LoginActivity)
            imageView.setOnClickListener(this@LoginActivity)

        }

        binding.loginTopBar.root.apply {
            setOnClickListener(this@LoginActivity)
            // helpContent has no branch in onClick, so a tap on it does nothing. The listener
            // still makes the view clickable, so the tap is consumed there instead of reaching the
            // top bar root.
            findViewById<View>(R.id.helpContent)?.setOnClickListener(this@LoginActivity)
            findViewById<View>(R.id.tvLogin)?.setOnClickListener(this@LoginActivity)
            findViewById<View>(R.id.ivCloseHelp)?.setOnClickListener(this@LoginActivity)
            findViewById<View>(R.id.tvPrivacyPolicy)?.setOnClickListener(this@LoginActivity)
            setOnClickListener(this@LoginActivity)
        }
        binding.rootLayout.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        // Assigning flags replaces all of the title paint's existing flags, leaving only the
        // underline.
        binding.loginTopBar.titleView.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        (findViewById<View>(R.id.stubWebView) as ViewStub).let {
            var webView: WebView? = null
            try {
                // API 21 and 22 get a separate WebView layout; every other API level uses the
                // default one.
                it.layoutResource = when (Build.VERSION.SDK_INT) {
                    Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP_MR1 -> R.layout.layout_lollipop_webview
                    else -> R.layout.layout_webview
                }
                webView = it.inflate() as WebView
            } catch (e: Exception) {
                // A failed inflation is only reported. webView stays null, so the setup block
                // below is skipped, no page loads and onDestroy has no WebView to clean up.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            webView
        }?.let { webView ->
            this.webView = webView
            //要放到webView不为空时才执行
            WebViewSetup.setup(webView)
            // WebView blocks third-party cookies by default on API 21 and later, so this turns
            // them on for the pages loaded here.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

            webView.webViewClient = LoginWebViewClient(this, webView)
            webView.webChromeClient = LoginChromeClient(this)
            // Exposes a JsHolder to page scripts under the name ADAPTATION_HOLDER; it gets the
            // WebView, the "link_web" source tag and an ImageDialogAction bound to this activity.
            webView.addJavascriptInterface(
                JsHolder(
                    this,
                    webView,
                    "link_web",
                    ImageDialogAction(this)
                ),
                "ADAPTATION_HOLDER"
            )
            val p = FbVideoParser.storyUrlPattern
            // Callers can choose the start page with the "load_url" extra; without it, the default
            // mobile start page is used.
            val urlStr = intent.getStringExtra("load_url") ?: "https://m.facebook.com/"

            // FbVideoParser normalizes the URL and Logger2 logs it before loading, so the log
            // shows the address actually requested.
            val url = FbVideoParser.normalizeUrl(urlStr).also {
                Logger2.instance.debug(SetupUrlLogMessage(it))
            }
            webView.loadUrl(url)
        }
        FbVideoParser.getParser().linkData.observe(this, observer)
        DownloadListState.interstitialAd=this
    }
    override fun onDestroy() {
        // The WebView is detached from its parent before stopLoading and destroy. Any exception is
        // swallowed, so super.onDestroy and the destroy listeners still run.
        webView?.let { webView ->
            try {
                val parent = webView.parent
                if (parent is ViewGroup) {
                    parent.removeView(webView)
                }
                webView.stopLoading()
                webView.settings.javaScriptEnabled = false
                webView.clearHistory()
                webView.clearView()
                webView.removeAllViews()
                webView.destroy()
            } catch (e: Exception) {
            }
        }
        super.onDestroy()
        // Listeners run after super.onDestroy and the list is then cleared, so each registration
        // is called at most once.
        for (l in destroyListeners) {
            l.onDestroy()
        }
        destroyListeners.clear()
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }


}

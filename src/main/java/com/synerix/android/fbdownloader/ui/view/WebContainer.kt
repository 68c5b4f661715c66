/*
 * Hosts a Facebook mobile browser inside a ConstraintLayout, with back, forward, refresh, home and
 * dump buttons, a network error panel and a progress bar. The WebView sits in a ViewStub and is
 * inflated lazily: a main-thread Handler calls setupWebViewIfNeed three seconds after
 * construction, unless loadHomePage triggers it sooner. Setup installs a WebViewClient that keeps
 * Facebook http(s) links in the view, hands other links to external apps and injects an asset
 * script on each page start. The script talks back through the ADAPTATION_HOLDER JavaScript
 * interface, which opens an image download dialog on the attached activity. Errors loading the
 * home page trigger up to three reloads before the error panel is shown.
 */
package com.synerix.android.fbdownloader.ui.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import ads.AdDismisser

import app.binding.BrowserBinding

import com.synerix.android.fbdownloader.js.FBImage
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import app.util.DebugConfig
import app.util.LinkUtils

import app.dialogs.ImageDownloadDialog

import facebook.video.downloader.savefrom.fb.R

import app.fblogin.FbLoginState

import jsbridge.JsHolder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logging.Logger2

import prefs.PrefsStore

import urls.normalizeUrl

import web.openWebView

import webview.WebViewSetup

import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference

class WebContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs), View.OnClickListener {

    /**
     * Inflated with attachToParent true, so the browser layout becomes this view's own children.
     */
    private val binding: BrowserBinding = BrowserBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until the stub is inflated, and every use is null-safe, so button and lifecycle
     * calls made before setup do nothing.
     */
    private var webView: WebView? = null
    /**
     * Set by the owner; an image dialog is only created while this is non-null.
     */
    var activity: Activity? = null
    /**
     * Counts reloads of the home page after load errors; it is only ever incremented in the shown
     * code.
     */
    var retryTimes: Int = 0
    /**
     * Holds the last image dialog so a new image can dismiss the previous one first.
     */
    private var webDialog: ImageDownloadDialog? = null

    var myHandler: Handler? = null

    init {
        // webView is always null at this point, so both navigation buttons start disabled until a
        // page reaches full progress.
        binding.ivBack.isEnabled = webView?.canGoBack() ?: false
        binding.ivForward.isEnabled = webView?.canGoForward() ?: false
        binding.ivBack.setOnClickListener(this)
        binding.ivForward.setOnClickListener(this)
        binding.ivRefresh.setOnClickListener(this)
        binding.ivGoHome.setOnClickListener(this)
        binding.tvRefresh.setOnClickListener(this)
        binding.fabDump.setOnClickListener(this)

        // The WebView is set up 3 seconds later on the main thread
        WebContainerHandler(this).also { myHandler = it }.sendEmptyMessageDelayed(0, 3000)
    }

    /**
     * Holds the container weakly so a pending delayed message does not keep a discarded view
     * alive.
     */
    class WebContainerHandler(webContainer: WebContainer) : Handler(Looper.getMainLooper()) {

        private val containerRef = WeakReference(webContainer)

        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                // Drops any other queued setup messages; setupWebViewIfNeed itself returns early
                // if the WebView already exists.
                removeMessages(0)
                containerRef.get()?.setupWebViewIfNeed()
            }
        }
    }

    private fun setWebSiteText(url: String) {
        val spannable = SpannableStringBuilder(url)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.webSiteGreen))
        spannable.setSpan(colorSpan, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvWebSite.text = spannable
    }

    fun loadHomePage() {
        if (webView == null) {
            setupWebViewIfNeed()
        }
        // If setup could not create the WebView, webView stays null and this call is skipped.
        webView?.loadUrl(normalizeUrl("https://m.facebook.com/"))
    }

    /**
     * Shows the WebView again and hides the error panel before reloading, undoing showErrorView.
     */
    fun reloadPage() {
        webView?.setVisibility(VISIBLE)
        binding.llNetworkError.setVisibility(INVISIBLE)
        webView?.reload()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> webView?.goBack()
            R.id.ivForward -> webView?.goForward()
            R.id.ivRefresh -> reloadPage()
            R.id.ivGoHome -> loadHomePage()
            R.id.tvRefresh -> {
                reloadPage()
                context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("fb_noWeb_refresh", null)
                    if (DebugConfig.isDebug) {
                        Log.d("Fb::", "EventAgent logEvent[fb_noWeb_refresh], bundle=null")
                    }
                }
            }

            R.id.fabDump -> {
                // Hands the page body HTML to the object registered as ADAPTATION_HOLDER during
                // setup.
                webView?.evaluateJavascript(
                    "(function() {ADAPTATION_HOLDER.onDumpWebContent(document.body.innerHTML);})();",
                    null
                )
            }
        }
    }

    fun setupWebViewIfNeed() {
        if (webView != null) return

        val viewStub = findViewById<ViewStub>(R.id.viewStub)
        val webView = try {
            // API 21 and 22 get a separate WebView layout; every other version uses the default
            // one.
            val resId = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
            ) {
                R.layout.layout_lollipop_webview
            } else {
                R.layout.layout_webview
            }
            // A ViewStub can only be inflated once and then leaves the hierarchy, so a second
            // lookup returns null and the resulting exception is caught below, ending setup
            // without a WebView.
            viewStub!!.layoutResource = resId
            viewStub.inflate() as WebView
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        } ?: return

        WebViewSetup.setup(webView)

        val cookieManager = CookieManager.getInstance()
        // Third-party cookies are allowed for this WebView so embedded content on the site can
        // keep its cookies.
        cookieManager.setAcceptThirdPartyCookies(webView, true)

        webView.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Every path returns true, so the WebView never navigates on its own; only the
                // explicit loadUrl below loads pages.
                val url = request?.url?.toString() ?: return true
                if ((url.startsWith("http:") || url.startsWith("https:")) && LinkUtils.isFacebookLink(url)) {
                    webView.loadUrl(url)
                } else {
                    // Story viewer deep links open through openWebView instead of an external app
                    // when the stored flag is set.
                    if (url.startsWith("fb://storyviewer") &&
                        PrefsStore.getInstance().getBoolean("is_open_web_no_video_page")
                    ) {
                        if (context != null) {
                            openWebView(context, webView)
                        }
                        return true
                    }

                    val intent = Intent(Intent.ACTION_VIEW, request.url)
                    val packageManager = context.packageManager
                    val queryIntentActivities =
                        packageManager.resolveActivity(intent, PackageManager.MATCH_ALL)
                    if (queryIntentActivities != null) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                }
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The asset is read off the main thread in 8 KB chunks, then evaluated back on
                // Main because WebView calls must run on the UI thread.
                CoroutineScope(Dispatchers.IO).launch {
                    val stream = context.resources.assets.open("js/adaptation_synerix.js")
                    val os = ByteArrayOutputStream()
                    val buf = ByteArray(8192)
                    var len: Int
                    while (stream.read(buf).also { len = it } != -1) {
                        os.write(buf, 0, len)
                    }
                    val js = os.toString()
                    os.close()
                    withContext(Dispatchers.Main) {
                        webView.evaluateJavascript(js, null)
                    }
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Flushing after each page persists cookies to storage, so a login survives
                // process death.
                cookieManager.flush()
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)

                val requestUri = request?.url?.toString()
                // Only failures of the exact home URL are retried; errors for other resources are
                // ignored. With retryTimes at 0, 1 and 2 the page reloads; the fourth error, at 3,
                // shows the error panel.
                if ("https://m.facebook.com/" == requestUri) {
                    if (retryTimes < 3) {
                        reloadPage()
                        Logger2.log { "onReceivedError: WebContainer.onReceivedError: retryTimes=$retryTimes," + " retry" }
                        retryTimes++
                    } else {
                        showErrorView()
                        Logger2.log { "onReceivedError: WebContainer.onReceivedError: retryTimes=$retryTimes," + " error show" }
                    }
                }
            }

            override fun shouldInterceptRequest(
                webView: WebView?,
                url: String?
            ): WebResourceResponse? {
                // Runs for every resource request, off the main thread, refreshing the shared
                // login state as the page loads.
                FbLoginState.instance.refreshLoginState()
                return super.shouldInterceptRequest(webView, url)
            }
        })

        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Navigation buttons are refreshed only once loading completes, when the back and
                // forward history is settled.
                if (newProgress >= 100) {
                    binding.ivBack.isEnabled = view?.canGoBack() ?: false
                    binding.ivForward.isEnabled = view?.canGoForward() ?: false
                }
                binding.progressBar.setProgress(newProgress)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                Logger2.log {
                    "onConsoleMessage: WebContainer.onConsoleMessage: consoleMessage=" + consoleMessage?.message()
                }
                return super.onConsoleMessage(consoleMessage)
            }
        })

        // The name must match the ADAPTATION_HOLDER object used by the injected script and by the
        // dump button.
        webView.addJavascriptInterface(
            JsHolder(context, webView, "home") { spiedImage: FBImage ->
                if (webDialog?.isShowing() == true) {
                    webDialog?.dismiss()
                }
                activity?.let {
                    val dialog = ImageDownloadDialog(it, spiedImage, null)
                    webDialog = dialog
                    AdDismisser.register(dialog)
                }
            }, "ADAPTATION_HOLDER"
        )

        // The field is assigned before loadHomePage so that call sees a WebView and loads directly
        // instead of attempting setup again.
        this.webView = webView
        setWebSiteText("https://m.facebook.com/")
        loadHomePage()

        // Records the login state once per setup as a user property.
        FirebaseAnalytics.getInstance(context).setUserProperty(
            "is_fb_login", FbLoginState.instance.isLoggedIn.toString()
        )
    }

    fun showErrorView() {
        webView?.setVisibility(INVISIBLE)
        binding.llNetworkError.setVisibility(VISIBLE)
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("fb_noWeb_show", null)
            if (DebugConfig.isDebug) {
                Log.d("Fb::", "EventAgent logEvent[fb_noWeb_show], bundle=null")
            }
        }
    }

    /** The browser shows again: its page resumes. */
    fun onVisible() {
        webView?.onResume()
    }

    /** The browser is hidden: its page pauses. */
    fun onHidden() {
        webView?.onPause()
    }

    fun updateLoginViews() {
        binding.run {
            // When logged in, the top bar and progress bar are hidden and the bottom action bar is
            // shown; logged out, the reverse.
            topBar.isVisible = !FbLoginState.instance.isLoggedIn
            progressBar.isVisible = !FbLoginState.instance.isLoggedIn
            llBottomAction.isVisible = FbLoginState.instance.isLoggedIn
        }
    }
}

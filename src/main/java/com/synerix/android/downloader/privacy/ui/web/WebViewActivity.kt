/*
 * Shows a web page whose URL and title come from the launching intent, in a data-bound layout
 * whose title lives in WebViewModel. onCreate inflates the binding and attaches the view model. It
 * then applies configureWebView's settings and installs both clients before loading, so the first
 * request already passes through WebClient. WebClient calls flushPending on the store provider
 * before each resource request, then lets the WebView load it as usual.
 */
package com.synerix.android.downloader.privacy.ui.web

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.WebViewBinding
import facebook.video.downloader.savefrom.fb.R
import app.service.ServiceLocator
import webview.ClickListener
import app.viewmodel3.WebViewModel

class WebViewActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
        fun configureWebView(webView: WebView) {
            webView.settings.run {
                // allow access to local storage file://
                allowFileAccessFromFileURLs = false
                // File and content URLs may load, but the file-URL flags stay off, so script on a
                // file page cannot read other files or other origins.
                allowFileAccess = true
                allowContentAccess = true
                allowUniversalAccessFromFileURLs = false
                javaScriptEnabled = true
                databaseEnabled = true
                domStorageEnabled = true
                // Audio and video wait for a user gesture instead of autoplaying.
                mediaPlaybackRequiresUserGesture = true

                // With wide viewport off, the layout width is the WebView's own width, and a
                // page's viewport meta tag is ignored.
                useWideViewPort = false
            }

            // MIXED_CONTENT_NEVER_ALLOW, so an https page may not load http subresources.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
    }

    var binding: WebViewBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view)
        binding?.lifecycleOwner = this
        binding?.setViewModel(ViewModelProvider(this).get(WebViewModel::class.java))
        binding?.webView?.run {
            configureWebView(this)
            webChromeClient = ChromeClient()
            webViewClient = WebClient()
            // With no URL extra nothing is loaded, and the WebView stays blank.
            intent?.getStringExtra("URL")?.let { loadUrl(it) }
            // A missing TITLE extra posts an empty title; postValue sets it asynchronously on the
            // main thread.
            binding?.viewModel?.title?.postValue(intent?.getStringExtra("TITLE") ?: "")
        }

        binding?.dividerView?.setOnClickListener((ClickListener(this, 0)))
    }

    class WebClient : WebViewClient() {
        override fun shouldInterceptRequest(
            view: WebView?, request: WebResourceRequest?
        ): WebResourceResponse? {
            // This runs on a WebView background thread for every resource; the `!!` throws if the
            // provider has no value. The super call returns null, so the WebView fetches the
            // resource itself.
            ServiceLocator.storeProvider.value!!.flushPending().let {
                return super.shouldInterceptRequest(view, request)
            }
        }
    }

    /**
     * No overrides, so default chrome behaviour applies.
     */
    class ChromeClient : WebChromeClient()
}

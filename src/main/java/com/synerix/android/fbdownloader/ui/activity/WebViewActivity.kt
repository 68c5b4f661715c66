/*
 * Displays the page given by the "url" extra in a WebView added to the layout's container, with
 * the "title" extra shown in the action bar. A WebChromeClient feeds load progress into the
 * binding's progress bar. API levels 21 and 22 use LollipopFixedWebView instead of the plain
 * WebView. The action bar's home button acts as back.
 */
package com.synerix.android.fbdownloader.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import app.binding.LoadingBinding
import app.listeners.BaseActivity
import com.synerix.android.fbdownloader.ui.view.webview.LollipopFixedWebView
import facebook.video.downloader.savefrom.fb.R

class WebViewActivity : BaseActivity() {

    /**
     * Assigned first in onCreate; the progress callback reads it, so it must be set before the
     * WebView starts loading.
     */
    lateinit var binding: LoadingBinding
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_blank)
        // init actionbar
        supportActionBar?.let {
            // A missing extra sets the title to null.
            val title = intent?.getStringExtra("title")
            it.title = title
        }
        supportActionBar?.show()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // init webview
        val view = if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
            // Only API 21 and 22 take this branch; every other level gets a plain WebView.
            LollipopFixedWebView(this)
        } else {
            WebView(this)
        }

        view.settings.apply {
            allowFileAccessFromFileURLs = false
            allowFileAccess = true
            allowContentAccess = true
            allowUniversalAccessFromFileURLs = false
            javaScriptEnabled = true
            databaseEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = true
            useWideViewPort = false
            setSupportZoom(true)
            builtInZoomControls = true
        }
        // With this mode, a secure page does not load insecure http subresources.
        view.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView = view
        view.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // newProgress runs from 0 to 100 and is passed to the bar unchanged.
                binding.progressBar.setProgress(newProgress)
            }
        }
        binding.blank.addView(webView)

        // Without a "url" extra nothing is loaded, and the view stays empty.
        intent?.let {
            val url = it.getStringExtra("url")
            url?.let {
                webView?.loadUrl(it)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button is handled as a back press and consumed by returning true.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

/*
 * Runs the privacy settings screen, where one onClick handler routes clicks by view id to open the
 * data-officer, data-portability or web pages, clear the cache, or remove all WebView cookies.
 * onCreate binds the layout, attaches a ToggleViewModel, observes the store provider's ready
 * signal and hides rows the store has nothing for. URLs and visibility are read from
 * ServiceLocator.store each time, so a missing store yields empty URLs or hidden rows rather than
 * a crash.
 */
package com.synerix.android.downloader.privacy.ui.manage

import app.ads6.AdHelper
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.synerix.android.downloader.privacy.ui.dataofficer.DataOfficerActivity
import com.synerix.android.downloader.privacy.ui.dataport.DataPortabilityActivity
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import app.databinding.SettingsBinding
import facebook.video.downloader.savefrom.fb.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.service.ServiceLocator
import settings.CookieClearedCallback
import settings.StoreChangeObserver
import app.viewmodel2.ToggleViewModel

class PrivacyManageActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var binding: SettingsBinding? = null

    @SuppressLint("ShowToast")
    override fun onClick(v: View?) {
        // A null view matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.vNavBack -> finish()
            R.id.tvDataOfficer -> startActivity(
                Intent(
                    this,
                    DataOfficerActivity::class.java
                )
            )
            R.id.tvDataPortability -> startActivity(
                Intent(
                    this,
                    DataPortabilityActivity::class.java
                )
            )
            // The three web rows share one branch; the id is checked again inside to pick the
            // store URL and title passed as the URL and TITLE extras, falling back to an empty URL
            // when the store is absent.
            R.id.tvPrivacyPolicy,
            R.id.tvTermsOfUse,
            R.id.tvCookiePolicy,
            -> {
                startActivity(Intent(this, WebViewActivity::class.java).apply {
                    if (v?.id == R.id.tvPrivacyPolicy) {
                        val url = ServiceLocator.store?.privacyPolicyUrl() ?: ""
                        putExtra("URL", url)
                        putExtra("TITLE", "Privacy Policy")
                    } else if (v?.id == R.id.tvTermsOfUse) {
                        val url = ServiceLocator.store?.termsOfUseUrl() ?: ""
                        putExtra("URL", url)
                        putExtra("TITLE", "Term of Use")
                    } else {
                        val url = ServiceLocator.store?.cookiePolicyUrl() ?: ""
                        putExtra("URL", url)
                        putExtra("TITLE", "Cookie Policy")
                    }
                })
            }
            R.id.tvClearCache -> {
                // The store is told first, then clearCache starts the background file clear and
                // builds the completed toast.
                ServiceLocator.store?.onClearCache()
                clearCache()
            }
            R.id.tvLogout -> {
                // Cookie removal is asynchronous; CookieClearedCallback is created with this
                // activity and receives the outcome.
                CookieManager.getInstance().removeAllCookies(CookieClearedCallback(this))
            }
        }
    }

    @SuppressLint("ShowToast")
    fun clearCache() {
        // Clearing runs in the background; the toast is shown right away
        GlobalScope.launch(Dispatchers.IO) {
            // With no store or no cache file the coroutine returns without clearing, though the
            // toast code below still runs.
            val file = ServiceLocator.store?.cacheFile() ?: return@launch
            file.clear(applicationContext)
        }
        // fixToastOnApi25 shows the toast.
        Toast.makeText(this, R.string.completed, Toast.LENGTH_SHORT).apply {
            AdHelper.fixToastOnApi25(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_manage)
        binding?.lifecycleOwner = this
        binding?.viewModel = ViewModelProvider(this)[ToggleViewModel::class.java]
        binding?.navBackView?.setOnClickListener(this)
        // The observer is tied to this activity's lifecycle, so it stops receiving the store's
        // ready updates once the activity is destroyed.
        ServiceLocator.storeProvider.value.readyLiveData.observe(this, StoreChangeObserver(this))
        // These two rows are shown only when the store reports info for them, and they are
        // hidden when no store exists.
        binding?.dataOfficerView?.visibility =
            if (ServiceLocator.store?.dataOfficerInfo() == null) View.GONE else View.VISIBLE
        binding?.dataPortabilityView?.visibility =
            if (ServiceLocator.store?.dataPortabilityInfo() == null) View.GONE else View.VISIBLE
        // The cookie policy row is hidden for a null or empty URL, the same empty fallback its
        // click branch would otherwise open.
        binding?.cookiePolicyView?.visibility =
            if (ServiceLocator.store?.cookiePolicyUrl().isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

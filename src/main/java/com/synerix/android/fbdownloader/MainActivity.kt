/*
 * Builds the main screen with data binding, wires the drawer, tabs and toolbar clicks, and ties
 * the screen to shared LiveData: storage results, the url check, pasted links, ad lists,
 * connectivity and upgrade notices. It then starts the ad consent flow. On the ad3 path this runs
 * as coroutines in lifecycleScope; otherwise every registered consent manager is asked, all
 * sharing one AdShowManager. The launching intent and later ones from onNewIntent both go through
 * handleIntent, which may open downloads, pass the clipboard to ClipboardLinkHandler or hand a
 * push message to PushVideoActivity. Back closes the drawer first and otherwise asks before
 * finishing.
 */
package com.synerix.android.fbdownloader

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import ad.banner.LinkDownloadFragment
import app.adapters.AdAdapter
import app.adapters.BannerPagerAdapter
import app.binding.MainBindingBase
import ads.AdDismisser
import app.bridge.ActivityResultHandler
import app.cam16.TaskRunnable
import app.dialogs.ExitDialog
import app.dialogs.GuideDialog
import app.dialogs.LoadingDialog
import app.dornerio.FbVideoParser
import app.dornerio.ParseResult2
import app.fblogin.AdRepository
import app.fblogin.ClipboardLinkHandler
import app.fblogin.DownloadListState
import app.fblogin.UiRepository
import app.handlers.ActionClickListener
import app.handlers.AdListObserver
import app.handlers.AdListObserver2
import app.handlers.CheckingUrlObserver
import app.handlers.ClickHandler
import app.handlers.DialogShowListener
import app.handlers.MainActivityObserver
import app.handlers.StorageObserver
import app.listeners.BaseActivity
import app.ui.listeners.ClickDispatcher
import app.network.ConnectivityProvider
import app.ads.AdManager
import app.ads7.AdRegistry
import app.ads8.AdShowManager
import app.ads8.LoadResultCallback
import app.ads8.OnDismissedAction
import app.ads8.OnUpdatedAction
import app.ads2.Ad3Helper
import app.ads2.AdInitTask
import app.download.UniversalDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.versioncontrol.UpgradeDialog
import app.viewmodel.DownloadCountViewModel
import com.google.android.material.tabs.TabLayoutMediator
import com.synerix.android.fbdownloader.member.VipGuidActivity
import app.purchase.dialog.PurchaseWarningDialog
import com.synerix.android.fbdownloader.ui.activity.PushVideoActivity
import com.synerix.android.fbdownloader.ui.activity.SettingsActivity
import com.synerix.android.fbdownloader.ui.downloads.DownloadActivity
import com.synerix.android.fbdownloader.ui.login.LoginActivity
import download.live.DownloadLiveData
import facebook.video.downloader.savefrom.fb.R
import ui.home.HomeFragment

/**
 * The main screen: a drawer (how to download, settings, premium) and two tabs, the link tab
 * (LinkDownloadFragment) and the browser tab (HomeFragment); the download icon shows the running
 * count and opens the downloads screen.
 */
class MainActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Assigned first thing in onCreate; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MainBindingBase

    @JvmField
    val listAdapter = AdAdapter()

    @JvmField
    val bannerAdapter = BannerPagerAdapter()

    /** True while the banner carousel must stay hidden. */
    @JvmField
    val stateLiveData = MutableLiveData(false)

    /** The checking-url loading dialog, made on first use. */
    @JvmField
    var adapterHolder: LoadingDialog? = null

    /**
     * Used only on the AdMob path, where it gets this activity as host and is shared by all three
     * consent callbacks.
     */
    private val adShowManager = AdShowManager()

    /**
     * Registered in a property initializer, during construction, because registerForActivityResult
     * must be called before the activity reaches STARTED; launching it from onCreate or later is
     * then allowed.
     */
    private val pushLauncher = registerForActivityResult(StartActivityForResult(), ActivityResultHandler(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // Without a lifecycle owner, LiveData used in the layout's expressions would not update
        // the views.
        binding.lifecycleOwner = this
        binding.setViewModel(ViewModelProvider(this)[DownloadCountViewModel::class.java])

        val tabs = listOf(LinkDownloadFragment::class.java, HomeFragment::class.java)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            // Each page is built through the class's public no-argument constructor, so both
            // fragment classes must have one.
            override fun createFragment(position: Int): Fragment = tabs[position].newInstance()
        }
        // Titles are read by the same position as tabs, so both lists must keep the same size and
        // order; position 1 shows tab_browser over HomeFragment.
        val titles = intArrayOf(R.string.tab_paste_link, R.string.tab_browser)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(titles[position])
        }.attach()

        binding.ivMenu.setOnClickListener(ActionClickListener(this, 0))
        binding.layoutLeft.setOnClickListener { GuideDialog(this, 0, ClickDispatcher(this, 1)).show() }
        binding.layoutBottom.setOnClickListener { startActivity(Intent(this, SettingsActivity::class.java)) }
        binding.ivAction.setOnClickListener { VipGuidActivity.launch(this, "home_top") }
        // The drawer's own items (the link tab has a premium card under the same id).
        binding.contentLayout.findViewById<View>(R.id.clPremium)?.setOnClickListener { VipGuidActivity.launch(this, "home_drawer") }
        binding.contentLayout.findViewById<View>(R.id.llLogout)?.setOnClickListener { confirmLogout() }
        binding.recyclerView.adapter = listAdapter
        binding.bannerView.setAdapter(bannerAdapter)

        DownloadLiveData.resultLive.observe(this, StorageObserver(this, 0))
        FbVideoParser.getParser().checkingUrl.observe(this, CheckingUrlObserver(this))
        // A link pasted while logged in: the login page opens it in the WebView with the user's cookies.
        FbVideoParser.getParser().linkData.observe(this) { link ->
            if (!link.isNullOrEmpty() && FbVideoParser.getParser().getParseResult(link) == null)
                // Only a non-empty link with no parse result yet opens the login page; a link that
                // is already parsed stays here.
                startActivity(Intent(this, LoginActivity::class.java).putExtra("load_url", link))
        }
        AdRepository.adList.observe(this, AdListObserver(this))
        AdRepository.topBannerAds.observe(this, AdListObserver2(this))
        // Offline shows the no-network notice instead of the pages (MainBindingBase's primary and
        // secondary views).
        ConnectivityProvider.applicationContext = applicationContext
        ConnectivityProvider.getMonitor().online.observe(this, MainActivityObserver(this, 0))

        // Consent first: the ad3 path asks through UMP, the AdMob path through its consent
        // managers, whose form result shows the app-open ad (AdShowManager).
        if (AdManager.isAd3Enabled()) {
            // The ad3 SDK starts once the consent check of the settings' UMP manager has finished.
            lifecycleScope.launch { AdInitTask.run() }
            // Both coroutines start side by side in lifecycleScope and are cancelled if the
            // activity is destroyed before they finish.
            lifecycleScope.launch { Ad3Helper.umpManager.checkConsent(this@MainActivity) }
        } else {
            // Set before any consent request, so the callbacks below already have a host activity.
            adShowManager.activity = this
            // Every manager shares the same AdShowManager; an empty map means no consent is
            // requested at all.
            AdRegistry.consentManagers.values.forEach {
                it.setCallbacks(
                    OnUpdatedAction(adShowManager),
                    LoadResultCallback(this, adShowManager),
                    OnDismissedAction(adShowManager)
                )
                // Called after setCallbacks so the result of this request reaches them.
                it.requestConsentInfo(this)
            }
        }
        // The upgrade prompt, once remote config names a newer version.
        UpgradeDialog.versionLiveData.observe(this) { UpgradeDialog.createUpgradeDialog(this)?.let { AdDismisser.show(it) } }
        // The promo dialog, when remote config turns it on.
        UniversalDialog.Launcher.create(this)?.show()
        // The download library and its tasks, for the lists, the duplicate checks and the resume.
        UiRepository.fetchAll(this)
        // A subscription payment problem (or its recovery) reported by the purchase server.
        PurchaseWarningDialog.observeIssues(this)

        // Last in onCreate so the views, observers and ad setup exist before the intent acts on
        // them.
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // The host of the app-open ad shown when the app comes back to this screen.
        DownloadListState.interstitialAd = this
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is passed on directly; getIntent() still returns the one that started the
        // activity, since setIntent is not called.
        handleIntent(intent)
    }

    /** Asks before logging out of the site in the browser (ClickHandler clears its cookies). */
    private fun confirmLogout() {
        val dialog = AlertDialog.Builder(this)
            .setMessage(R.string.logout_confirm)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok, ClickHandler(this, 0))
            .create()
        dialog.setOnShowListener(DialogShowListener(dialog, this))
        AdDismisser.show(dialog)
    }

    /** Text shared to the app, a tapped copied-link notification, or a push message. */
    private fun handleIntent(intent: Intent?) {
        intent ?: return
        // Posted to the decor view, so the task runs later on the main thread, after the checks
        // below have run.
        window.decorView.post(TaskRunnable(2, intent, this))
        // A tapped download notification opens the downloads.
        if (intent.getStringExtra("src") != null) {
            // Any non-null src opens the downloads, an empty string included.
            startActivity(Intent(this, DownloadActivity::class.java))
        }
        if (intent.getBooleanExtra("notification_copied_click", false)) {
            ClipboardLinkHandler.handleClipboard(this)
        }
        // A push message (FCMService's or StartupActivity's marker): its data entries, among them
        // key_push_data, go to the push videos; their result names the screen to open next.
        if (intent.getIntExtra("fcm_key", 0) != 0) {
            // 0 is the default for a missing extra, so any other value counts as a push message;
            // putExtras copies every extra of the incoming intent.
            pushLauncher.launch(Intent(this, PushVideoActivity::class.java).putExtras(intent))
        }
    }

    /** The download icon. */
    override fun onClick(view: View) {
        // Only clDownload is handled; clicks from views with other ids are ignored.
        if (view.id == R.id.clDownload) {
            startActivity(Intent(this, DownloadActivity::class.java))
        }
    }

    /** The browser tab's fragment, once the pager made it. */
    fun findDownloadFragment(): HomeFragment? =
        supportFragmentManager.fragments.firstOrNull { it is HomeFragment } as HomeFragment?

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // With the drawer open, back only closes it; the exit dialog appears on a later press.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            // super.onBackPressed() is never called, so the activity closes only when the dialog's
            // confirm finishes it.
            ExitDialog(this, ExitListener(this)).show()
        }
    }

    /** Logs what a page parse found. */
    class MediaSourceLog(private val result: ParseResult2?) : () -> String {
        /**
         * A null result still gives a line, with status, source and title all printed as null.
         */
        override fun invoke() = "media source: status=${result?.status} source=${result?.source} title=${result?.title}"
    }

    /** The exit dialog's confirm: leave the app. */
    class ExitListener(private val activity: MainActivity) : ExitDialog.ExitCallback {
        override fun onConfirm() {
            activity.finish()
        }
    }
}

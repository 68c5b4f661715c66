/*
 * Drives a screen where a pasted or typed link is checked and handed to a video parser, alongside
 * a single-row result list, a carousel of promotional banners and a banner ad slot. Links reach
 * loadUrl from the clipboard or from ClipboardLinkHandler, while the download button runs its own
 * checks in onClick. In both paths, Instagram links get a store dialog instead of parsing, and
 * Facebook links go to FbVideoParser either through its linkLive value or through parseLink,
 * depending on FbLoginState. Views, adapters, LiveData observers and the banner ad controller are
 * wired in onActivityCreated, after onCreateView has created binding. Download progress from
 * DownloadLiveData.infoLive redraws the matching row through two observers: one registered for the
 * view's lifetime and one only between onResume and onPause.
 */
package ad.banner

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import downloads.DownloadAdapter
import app.ads.AdBannerLoader
import app.ads.AdManager
import app.adapters.BannerPagerAdapter
import prefs.PrefsStore as RemoteConfigStore
import app.binding.MainContentBinding
import app.ui.TopSpacingDecoration
import ads.AdDismisser as DialogUtils
import download.live.DownloadLiveData
import app.dialogs.GuideDialog
import app.util.LinkUtils
import app.util.DebugConfig as LogConfig
import app.dornerio.FbVideoParser
import app.util3.RemoteConfig as PromotionConfig
import ad.ActivityUtils
import app.billing.AppState
import app.fblogin.ClipboardLinkHandler
import app.fblogin.AdRepository as Constant
import app.fblogin.DownloadListState
import app.fblogin.FbLoginState
import app.fblogin.PendingLinkHolder
import app.report.FbTask
import app.ads.splash.BaseSplashListener
import app.ads6.AdHelper
import tracker.ResumeTracker
import app.ads2.Api25Installer as SpanUtils
import app.viewmodel.ProStatusViewModel

import com.synerix.android.basead3.ad.banner.BannerAdContainer
import com.synerix.android.fbdownloader.App
import com.synerix.android.fbdownloader.MainActivity
import com.synerix.android.fbdownloader.data.BannerAdBean
import com.synerix.android.fbdownloader.member.VipGuidActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import facebook.video.downloader.savefrom.fb.R

import java.util.regex.Pattern

/**
 * Fragment for downloading videos from Facebook links. This fragment allows users
 * to paste Facebook links and download them. It also displays
 * download results and handles banner ad visibility.
 */
class LinkDownloadFragment :
    Fragment(),
    View.OnClickListener { // Implement View.OnClickListener to handle clicks on UI elements
    private val userState = AppState.getInstance().userState
    /**
     * Set in onCreateView; every access goes through ?. so calls made before the view exists, or
     * listeners firing after it is gone, do nothing instead of failing.
     */
    var binding: MainContentBinding? = null // Data binding for the main content layout
    private val bannerAdapter = BannerPagerAdapter() // Adapter for the banner ad viewpager
    /**
     * Created in onActivityCreated only when the host context is an AppCompatActivity; while it is
     * null, refreshBannerAd does nothing.
     */
    private var adHelper: BannerAdController? = null // Helper for managing banner ads
    private var dialog: GuideDialog? = null
    /**
     * Built on the first read of value, with checkable switched off; the list it shows holds at
     * most one task, set by the taskListLive observer.
     */
    private val resultAdapter = lazy {
        // Adapter for displaying video parsing results in the RecyclerView
        DownloadAdapter().apply {
            checkable = false
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Loads a given [link] into the download input field and initiates the parsing process.
     * Instagram, TikTok and Twitter links are not handled here; a dialog offers the matching app instead.
     */
    fun loadUrl(link: String) {
        // Nothing happens when the input view is missing or the link equals the current input
        // text, so the same clipboard link pasted twice is parsed only once.
        if (binding?.searchInput != null && link != binding?.searchInput?.text?.toString()) {
            if (link.isNotEmpty()) {
                // Populate the input field with the link and switch to the first tab
                binding?.searchInput?.setText(link)
                // Switching to tab 0 only applies when the host is MainActivity.
                if (activity is MainActivity) {
                    (activity as MainActivity).binding.tabLayout.getTabAt(0)?.select()
                }
                // Check if the link belongs to another app, as it cannot be handled here
                val ctx = context
                // Every check below needs a context; without one the input text is set but no
                // parsing starts.
                if (ctx != null) {
                    val storeText: String
                    var pckName: String? = null
                    if (Pattern.compile("https?://.*instagram\\.com/.*").matcher(link).matches()) {
                        // The Instagram target package comes from remote config with a built-in
                        // fallback; the TikTok and Twitter packages are fixed.
                        pckName =
                            PromotionConfig.getString(
                                "ins_jump_package_name",
                                "instagram.video.downloader.story.saver.ig",
                            )
                        storeText = "Instagram"
                    } else if (LinkUtils.isTiktokLink(link)) {
                        storeText = "Tiktok"
                        pckName = "tiktok.video.downloader.nowatermark.tiktokdownload"
                    } else if (Pattern.compile("https?://.*(twitter|x)\\.com/.*").matcher(link).matches()) {
                        storeText = "Twitter"
                        pckName = "twittervideodownloader.twitter.videoindir.savegif.twdown"
                    } else {
                        // Any other link leaves pckName null and falls through to the Facebook
                        // parsing below.
                        storeText = ""
                    }
                    if (!pckName.isNullOrEmpty()) {
                        // %%3D is an escaped percent sign in the format string, so the resulting
                        // URL ends in referrer=utm_source%3Dfbdlink.
                        val url =
                            String.format(
                                "https://play.google.com/store/apps/details?id=%s&referrer=utm_source%%3D%s",
                                pckName,
                                "fbdlink",
                            )

                        // Dialog offering the matching app for the link; the cancel button only
                        // closes it.
                        AlertDialog
                            .Builder(ctx)
                            .setMessage(
                                ctx.getString(
                                    R.string.download_the_link,
                                    storeText,
                                ),
                            ).setNegativeButton(R.string.cancel) { _, _ ->
                            }.setPositiveButton(R.string.ok) { _, _ ->
                                try {
                                    // Tries the market: scheme first; when no activity can handle
                                    // it, the https store page built above is opened instead.
                                    ctx.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=$pckName"),
                                        ),
                                    )
                                } catch (e: ActivityNotFoundException) {
                                    ctx.startActivity(
                                        Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                                    )
                                }
                            }.create()
                            .apply {
                                // The buttons are adjusted in the show listener because they can
                                // only be looked up once the dialog is shown. A weight of 1 on
                                // each button makes the two share the row width. The cancel button
                                // also gets a 6dp right margin, for example 18px at density 3.
                                setOnShowListener {
                                    this.getButton(AlertDialog.BUTTON_POSITIVE)?.let {
                                        (it.layoutParams as? LinearLayout.LayoutParams)?.apply {
                                            gravity = Gravity.CENTER
                                            weight = 1f
                                        }
                                    }
                                    this.getButton(AlertDialog.BUTTON_NEGATIVE)?.let {
                                        (it.layoutParams as? LinearLayout.LayoutParams)?.apply {
                                            gravity = Gravity.CENTER
                                            weight = 1f
                                            rightMargin =
                                                (ctx.resources.displayMetrics.density * 6f).toInt()
                                        }
                                    }
                                    // The message text is set to 14dp whatever the theme's size.
                                    this.findViewById<TextView>(android.R.id.message)?.setTextSize(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        14f,
                                    )
                                }
                            }.also { dialog ->
                                DialogUtils.safeShow(dialog)
                            }
                        // Red marks the input as unsupported. This has to run after the setText
                        // above, because inputWatcher resets the color to black whenever the text
                        // becomes non-empty.
                        binding?.searchInput?.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.redDark,
                            ),
                        )
                        // Returning here keeps links meant for another app away from the Facebook
                        // parser.
                        return
                    }
                    // With a cookie user, the link is posted to the parser's linkLive; otherwise
                    // parseLink is called directly. The download button uses the same split.
                    if (FbLoginState.hasCookieUser()) {
                        FbVideoParser.getParser().linkLive.value = link
                    } else {
                        FbVideoParser.parseLink(link)
                    }
                }
            }
        }
    }

    /**
     * Reads the clipboard content, cleans it, and loads it as a link if it is not empty.
     */
    fun pasteLinkFromClipboard() {
        // Does nothing when the fragment has no context.
        context?.let {
            val manager =
                ActivityUtils.getClipboardManager(it)
            // Only the first clip item is read, and any exception while reading counts as an empty
            // clipboard.
            val clipboardText =
                try {
                    if (manager.hasPrimaryClip()) {
                        manager.primaryClip?.getItemAt(0)?.text?.toString()
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
                ?.toString()
            val extractedText =
                (clipboardText?.replace("\n", "")?.replace(" ", ""))?.let { text ->
                    // Extract the substring starting from the first occurrence of "http"
                    text.indexOf("http").let { index ->
                        if (index >= 0) text.substring(index) else text
                    }
                }
            val link = extractedText?.toString()
            // Empty results, including an empty clipboard, never reach loadUrl.
            if (!link.isNullOrEmpty()) {
                loadUrl(link)
            }
        }
    }

    /**
     * Refreshes the ad displayed in the banner ad container.
     */
    fun refreshBannerAd() {
        // Three cases. When DownloadListState reports an ad available, the controller refreshes
        // its current ad. Otherwise, if AdManager.isTopOnEnabled(), the container is made visible
        // and the lazily created ad loads into it. In the remaining case, AdBannerLoader shows a
        // banner in the container, which needs the controller's activity to be non-null. This runs
        // at the end of onActivityCreated, on every userState change and whenever the first-open
        // guide is dismissed.
        adHelper?.let { adHelper ->
            if (DownloadListState.isAdAvailable()) {
                adHelper.refreshAd()
            } else {
                if (AdManager.isTopOnEnabled()) {
                    (adHelper.container as? BannerAdContainer)?.let { container ->
                        container.visibility = View.VISIBLE
                        adHelper.adLazy.value.loadInto(container)
                    }
                } else {
                    AdBannerLoader.showBannerAd(
                        adHelper.activity!!,
                        adHelper.container,
                        "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    )
                }
            }
        }
    }

    /**
     * Runs after onCreateView, so binding is already set; all view wiring, the observers and the
     * first banner ad load happen here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding?.viewModel = ViewModelProvider(this).get(ProStatusViewModel::class.java)
        binding?.setLifecycleOwner(this) // Set lifecycle owner for data binding
        (context as? AppCompatActivity)?.let {
            adHelper = BannerAdController(it, binding?.adContainer)
        }
        // Clicks from these views go to onClick, which acts only on the ids it lists.
        binding?.footerText?.setOnClickListener(this)
        binding?.titleText?.setOnClickListener(this)
        binding?.emptyIcon?.setOnClickListener(this)
        binding?.banner?.apply {
            setAdapter(bannerAdapter) // Set the adapter for the banner viewpager
            // The carousel interval comes from remote config; a value of 0 or less falls back to
            // 2000.
            setLoopTime(
                RemoteConfigStore.getInstance().getLong("app_banner_ad_time").let {
                    if (it <= 0L) 2000L else it
                },
            )
        }
        // Registered once here; inputWatcher handles the text color and the clear icon.
        binding?.searchInput?.addTextChangedListener(inputWatcher)
        // Observe changes in the download task list
        DownloadListState.taskListLive.observe(
            viewLifecycleOwner,
        ) { list ->
            // Show the first task in the result list
            val task = list!!.getOrNull(0)
            // Only the first task is shown: a list [a, b, c] becomes [a], and an empty list
            // becomes [].
            resultAdapter.value.items =
                if (task != null) {
                    arrayListOf(task)
                } else {
                    arrayListOf()
                }
            resultAdapter.value.notifyDataSetChanged()
        }

        // Observe for new download tasks being added
        DownloadListState.taskAddedLive.observe(
            viewLifecycleOwner,
        ) {
            // Scrolls back to the first row, where the first task of the list is shown.
            binding?.itemList?.layoutManager?.scrollToPosition(0)
        }

        // observeForever is not tied to any lifecycle, so onDestroyView has to remove
        // downloadObserver; otherwise the observer, which captures this fragment, would outlive
        // the view.
        DownloadLiveData.infoLive.observeForever(downloadObserver)
        // A completed download may bring the rate prompt (rate_star_config's "when" 1).
        DownloadLiveData.resultLive.observe(viewLifecycleOwner, StateObserver(this))

        // Observe clipboard link results
        ClipboardLinkHandler.clipboardLink.observe(
            viewLifecycleOwner,
        ) { link ->
            if (!link.isNullOrEmpty()) {
                loadUrl(link)
            }
        }
        // Any change of the user state re-runs the banner ad choice in refreshBannerAd.
        AppState.getInstance().userState.observe(
            viewLifecycleOwner,
        ) { _: Boolean? ->
            refreshBannerAd()
        }
        // The observer is attached before the value is set below, so the remote list is delivered
        // to the carousel once the view lifecycle is active.
        val carouseBanners = Constant.topBannerAds
        carouseBanners.observe(
            viewLifecycleOwner,
            Observer<List<BannerAdBean>?> {
                binding?.banner?.setData(it)
            },
        )
        try {
            // Expects a JSON array of BannerAdBean from remote config; a parse failure is only
            // printed, and topBannerAds keeps its previous value.
            val json = RemoteConfigStore.getInstance().getString("app_home_banner_ad")
            carouseBanners.value =
                Gson().fromJson<List<BannerAdBean>>(
                    json,
                    object : TypeToken<List<BannerAdBean>>() {}.type,
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        context?.let { ctx ->
            binding?.itemList?.run {
                layoutManager = LinearLayoutManager(ctx)
                // 12dp rounded to the nearest pixel: at density 2.625 this is 31.5 + 0.5 = 32px.
                val space =
                    (12 * ctx.resources.displayMetrics.density + 0.5f).toInt()
                val dividerItemDecoration =
                    TopSpacingDecoration(ctx, space).apply {
                        // The divider drawable is applied only if it resolves.
                        ContextCompat.getDrawable(ctx, R.drawable.divider)?.let { setDrawable(it) }
                    }
                addItemDecoration(dividerItemDecoration)
                adapter = resultAdapter.value
            }
        }
        // Listen to scroll changes of the content container
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setOnScrollChangeListener exists only from API 23, hence the version check;
            // older devices get no scroll handling.
            binding?.scrollView?.setOnScrollChangeListener(
                ScrollListener(this),
            )
        }
        // First banner ad load, made after adHelper has been created above.
        refreshBannerAd()
    }

    /**
     * Dispatches on the clicked view's id; a null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the membership screen with the source tag home_banner.
            R.id.clPremium -> { // Handle click on the premium button
                activity?.let { act ->
                    VipGuidActivity.Launcher.launch(
                        act,
                        "home_banner",
                    )
                }
            }

            R.id.tvPasteLink -> { // Handle click on the "Paste Link" button
                // Clipboard text is only put into the input here, not parsed. inputWatcher then
                // updates the color and the clear icon, and parsing waits for the download button.
                val text = ClipboardLinkHandler.readClipboardText(v!!.context)
                if (!text.isNullOrEmpty()) {
                    binding?.searchInput?.setText(text)
                } else {
                    val ctx = context
                    // On the main thread, with a context, a toast is created and handed to
                    // AdHelper.fixToastOnApi25. Otherwise the message text is stored through
                    // PendingLinkHolder. runCatching swallows any failure from either path, and
                    // the download button reuses the same pattern.
                    runCatching {
                        if (ctx != null && BaseSplashListener.isMainThread()) {
                            Toast
                                .makeText(ctx, R.string.no_url_detected, Toast.LENGTH_SHORT)
                                .apply {
                                    AdHelper.fixToastOnApi25(this)
                                }
                        } else {
                            PendingLinkHolder.setPendingLink(App.instance?.getString(R.string.no_url_detected))
                        }
                    }
                }
            }

            // Clearing the text makes inputWatcher hide emptyIcon.
            R.id.ivClearText -> binding?.searchInput?.setText("")
            R.id.tvDownload ->
                // Handle click on the "Download" button
                {
                    // Null or empty input skips straight to the no-URL message at the end.
                    val url = binding?.searchInput?.text?.toString()
                    if (!url.isNullOrEmpty()) {
                        // The input color shows whether the text is a Facebook link: black if it
                        // is, red otherwise.
                        val isFacebookLink = LinkUtils.isFacebookLink(url)
                        binding?.searchInput?.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                if (isFacebookLink) R.color.textBlack else R.color.redDark,
                            ),
                        )
                        // Non-Facebook links starting with http are logged to Firebase Analytics
                        // as non_fblink, with the URL under the key site; the debug log line is
                        // written only when LogConfig.isDebug.
                        if (!isFacebookLink && url.startsWith("http")) {
                            val ctx = context
                            val bundle =
                                Bundle().apply {
                                    putString("site", url)
                                }
                            if (ctx != null) {
                                FirebaseAnalytics.getInstance(ctx).logEvent("non_fblink", bundle)
                                val msg = "EventAgent logEvent[non_fblink], bundle=$bundle"
                                if (LogConfig.isDebug) {
                                    Log.d("Fb::", msg)
                                }
                            }
                        }
                        // Check if the link is an Instagram link
                        if (Pattern.compile("https?://.*instagram\\.com/.*").matcher(url).matches()) {
                            // The Instagram check runs after the coloring and logging above.
                            // Unlike in loadUrl, this dialog opens the https store page directly,
                            // with no market: attempt first.
                            AlertDialog
                                .Builder(v!!.context)
                                .setMessage(v.context.getString(R.string.download_instagram_link))
                                .setNegativeButton(R.string.cancel) { dialog, _ ->
                                    dialog?.cancel()
                                }.setPositiveButton(R.string.ok) { _, _ ->
                                    Intent(Intent.ACTION_VIEW)
                                        .apply {
                                            data =
                                                Uri.parse("https://play.google.com/store/apps/details?id=instagram.video.downloader.story.saver.ig&referrer=utm_source%3Dfbdlink")
                                        }.also(v.context::startActivity)
                                }.create()
                                .apply {
                                    setOnShowListener {
                                        this.findViewById<TextView>(android.R.id.message)?.setTextSize(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            14f,
                                        )
                                    }
                                }.also { dialog ->
                                    DialogUtils.safeShow(dialog)
                                }
                        } else {
                            // Facebook links go to the parser the same way as in loadUrl; anything
                            // else only gets the provide-Facebook-link message.
                            if (isFacebookLink) {
                                // Check if the user is logged in to Facebook
                                if (FbLoginState.hasCookieUser()) {
                                    FbVideoParser.getParser().linkLive.value = url
                                } else {
                                    FbVideoParser.parseLink(url)
                                }
                            } else {
                                val ctx = context
                                runCatching {
                                    if (ctx != null && BaseSplashListener.isMainThread()) {
                                        Toast.makeText(
                                            ctx,
                                            R.string.provide_facebook_link,
                                            Toast.LENGTH_SHORT,
                                        ).apply {
                                            AdHelper.fixToastOnApi25(this)
                                        }
                                    } else {
                                        PendingLinkHolder.setPendingLink(App.instance?.getString(R.string.provide_facebook_link))
                                    }
                                }
                            }
                        }
                    } else {
                        // Empty input gets the same no-URL feedback as an empty clipboard on the
                        // paste button.
                        val ctx = context
                        runCatching {
                            if (ctx != null && BaseSplashListener.isMainThread()) {
                                Toast
                                    .makeText(ctx, R.string.no_url_detected, Toast.LENGTH_SHORT)
                                    .apply {
                                        AdHelper.fixToastOnApi25(this)
                                    }
                            } else {
                                PendingLinkHolder.setPendingLink(App.instance?.getString(R.string.no_url_detected))
                            }
                        }
                    }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment's container attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.link_download_fragment, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the observeForever call in onActivityCreated.
        DownloadLiveData.infoLive.removeObserver(downloadObserver)
    }

    override fun onPause() {
        // Removed here and added again in onResume, so resumeObserver only receives updates while
        // the fragment is resumed.
        DownloadLiveData.infoLive.removeObserver(resumeObserver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // ResumeTracker is told about every resume of this screen.
        ResumeTracker
            .getInstance()
            .onResume()
        val ctx = context
        if (ctx != null) {
            // Every resume logs go_view_link, whether or not the guide is shown.
            FirebaseAnalytics.getInstance(ctx).logEvent("go_view_link", null)
            if (LogConfig.isDebug) {
                Log.d("Fb::", "EventAgent logEvent[go_view_link], bundle=null")
            }
            // The flag is written before the guide is shown, so the guide appears at most once
            // while the fb_downloader preferences are kept, even if showing it fails.
            if (!ctx.getSharedPreferences(
                    "fb_downloader",
                    Context.MODE_PRIVATE,
                ).getBoolean("HAS_FIRST_OPEN_LINK_PAGE", false)
            ) {
                ctx.getSharedPreferences(
                    "fb_downloader",
                    Context.MODE_PRIVATE,
                ).edit()
                    .putBoolean("HAS_FIRST_OPEN_LINK_PAGE", true)
                    .apply()
                // The guide's click handler closes the dialog on ivCross. On clPremium it closes
                // the dialog and opens the membership screen with the source tag home_input_guide.
                // Other ids are ignored.
                dialog =
                    GuideDialog(ctx, 2, { v ->
                        when (v.id) {
                            R.id.ivCross -> {
                                dialog?.dismiss()
                            }

                            R.id.clPremium -> {
                                dialog?.dismiss()
                                activity?.let { act ->
                                    VipGuidActivity.Launcher.launch(
                                        act,
                                        "home_input_guide",
                                    )
                                }
                            }

                            else -> {}
                        }
                    })
                dialog?.run {
                    setOnCancelListener {
                    }
                    // Closing the guide by any means triggers a banner ad refresh.
                    setOnDismissListener {
                        refreshBannerAd()
                    }
                }
                dialog?.let { DialogUtils.safeShow(it) }
            } else {
                activity
            }
        }
        // viewLifecycleOwner is available here because onResume runs only after the view has been
        // created.
        DownloadLiveData.infoLive.observe(
            viewLifecycleOwner,
            resumeObserver,
        )
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Builds the empty-state text. The diamond icon is given 12dp square bounds and wrapped in
        // an ImageSpan, which is passed with the upgrade_premium text to SpanUtils.addImageSpans.
        // The result becomes emptyText.
        context?.let { ctx ->
            ResourcesCompat
                .getDrawable(ctx.resources, R.mipmap.ic_login_diamond, null)
                ?.let {
                    val space =
                        (12 * ctx.resources.displayMetrics.density + 0.5f).toInt()
                    it.setBounds(0, 0, space, space)
                    ImageSpan(it).run {
                        val str = ctx.getString(R.string.upgrade_premium)
                        SpanUtils
                            .addImageSpans("$str ImageSpan0", arrayListOf(this))
                            .apply {
                                binding?.emptyText?.text = this
                            }
                    }
                }
        }
        // Clicks on rootLayout also go to onClick.
        binding?.rootLayout?.setOnClickListener(this)
    }

    /**
     * Finds the row whose task has the same mediaInfo.src as the update and redraws only that row;
     * a null list or an index of -1 redraws nothing. The lookup is posted to itemList, so it runs
     * later on the UI thread rather than inside the LiveData dispatch.
     */
    private val downloadObserver = Observer<FbTask> {
        binding?.itemList?.post {
            val index =
                DownloadListState.taskListLive.value
                    ?.indexOfFirst { task -> task.mediaInfo.src == it.mediaInfo.src }
            if (index != null && index != -1) {
                resultAdapter.value.notifyItemChanged(index)
            }
        }
    }
    /**
     * Uses the same row lookup as downloadObserver but runs it immediately, and only between
     * onResume and onPause; while the fragment is resumed, both observers fire for one update.
     */
    private val resumeObserver =
        Observer<FbTask> {
            val index =
                DownloadListState.taskListLive.value
                    ?.indexOfFirst { task -> task.mediaInfo.src == it.mediaInfo.src }
            if (index != null && index != -1) {
                resultAdapter.value.notifyItemChanged(index)
            }
        }

    /**
     * TextWatcher for the download input field.
     * Listens to text changes, logs the filled input and updates the clear icon visibility.
     */
    private val inputWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            // Fires for typed text and for setText calls alike. Non-empty text logs
            // link_input_filled, resets the color to black and shows emptyIcon. Empty text hides
            // the icon with INVISIBLE, which keeps its space in the layout.
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) {
                    FirebaseAnalytics.getInstance(App.instance!!).logEvent("link_input_filled", null)
                    val msg = "EventAgent logEvent[link_input_filled], bundle=null"
                    if (LogConfig.isDebug) {
                        Log.d("Fb::", msg)
                    }
                    binding?.searchInput?.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.textBlack,
                        ),
                    )
                    binding?.emptyIcon?.visibility = View.VISIBLE
                } else {
                    binding?.emptyIcon?.visibility = View.INVISIBLE
                }
            }
        }
}

/*
 * Shows the download tasks in a RecyclerView, lets the user enter an edit mode to check rows and
 * delete them in a batch, and hosts a banner ad. onCreate binds the layout to a DownloadViewModel,
 * fills the adapter from DownloadListState.taskListLive and subscribes four handlers that are
 * given this activity. Edit mode lives in two places: the per-row isShowCheckBox and isChecked
 * flags set by setEditMode, and the view model's isEditMode value. Every click path here that
 * changes one of them also sets the other. refreshUiState recomputes the empty and select-all
 * flags from the adapter's item count and reloads the ad.
 */
package com.synerix.android.fbdownloader.ui.downloads

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import adbanner.AdSize
import app.ads.AdBannerLoader
import app.ads.AdManager
import app.ads2.BannerAdLoader
import app.listeners.BaseActivity
import com.synerix.android.fbdownloader.App
import com.google.firebase.analytics.FirebaseAnalytics
import app.binding.ListFragmentBinding
import app.dialogs.LoadingDialog
import downloads.BatchDeleteClickListener
import downloads.DismissClickListener
import downloads.DownloadAdapter
import downloads.DownloadDialogShowListener
import downloads.DownloadViewModel
import downloads.SelectedCountListener
import downloads.TaskInfoMergeHandler
import downloads.TaskListRemoveHandler
import downloads.TaskRemoveHandler
import downloads.TaskUpdateHandler
import app.handlers.FunctionObserver
import ads.AdDismisser
import facebook.video.downloader.savefrom.fb.R
import app.fblogin.DownloadListState
import app.fblogin.MediaDurationRepository
import download.live.DownloadLiveData
import app.report.FbTask
import app.billing.AppState
import app.ui.TopSpacingDecoration
import app.util.DebugConfig

class DownloadActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate, so refreshUiState and the click handlers must not run before it.
     */
    lateinit var binding: ListFragmentBinding
    val adapter: DownloadAdapter by lazy { DownloadAdapter() }
    /**
     * The adapter receives this listener as its callback in onCreate.
     */
    val adapterListener = SelectedCountListener(this)

    /**
     * Lazy, so the loader is built only the first time loadAd reaches it.
     */
    val adLoader: BannerAdLoader by lazy { BannerAdLoader(AdSize.Normal, this) }
    /**
     * Passed to AdDismisser.dismiss in onDestroy.
     */
    var disposable: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAnalytics.getInstance(this).logEvent("go_view_downloads", null)
        if (DebugConfig.isDebug) {
            Log.d("Fb::", "EventAgent logEvent[go_view_downloads], bundle=null")
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_download_list)
        // ViewModelProvider scopes the view model to this activity, and its fields back the
        // layout's bindings.
        binding.setViewState(ViewModelProvider(this)[DownloadViewModel::class.java])
        // Needed so LiveData-backed binding expressions such as isEditMode refresh the views.
        binding.lifecycleOwner = this

        val layoutManager = LinearLayoutManager(this)
        binding.rvList.layoutManager = layoutManager
        // With no item animator, rows change without animation on each notifyDataSetChanged.
        binding.rvList.itemAnimator = null
        // 12dp spacing converted to pixels
        val divider = TopSpacingDecoration(this, (12.0f * resources.displayMetrics.density + 0.5f).toInt())
        val drawable = ContextCompat.getDrawable(this, R.drawable.divider)
        // getDrawable may return null, and in that case setDrawable is skipped.
        if (drawable != null) {
            divider.setDrawable(drawable)
        }
        binding.rvList.addItemDecoration(divider)

        // The listener is set before the adapter is attached, so it is in place when rows first
        // bind.
        adapter.listener = adapterListener
        binding.rvList.adapter = adapter

        // Each change reaches the rows: task progress, a removal, a batch removal, a saved download.
        DownloadLiveData.infoLive.observe(this, FunctionObserver(TaskUpdateHandler(this)))

        DownloadListState.taskRemovedLive.observe(this, FunctionObserver(TaskRemoveHandler(this)))

        DownloadLiveData.pendingInfosLive.observe(this, FunctionObserver(TaskListRemoveHandler(this)))

        DownloadListState.savedDownloadLive.observe(this, FunctionObserver(TaskInfoMergeHandler(this)))

        binding.ivPrimary.setOnClickListener(this)
        binding.ivQuaternary.setOnClickListener(this)
        binding.ivTertiary.setOnClickListener(this)
        binding.ivSecondary.setOnClickListener(this)

        loadAd()

        // Falls back to an empty list when no task list has been published yet. The same list goes
        // to retrieveMissingDurations and becomes adapter.items.
        val data = DownloadListState.taskListLive.value ?: ArrayList()
        // The !! throws if App.instance is still null.
        MediaDurationRepository.retrieveMissingDurations(App.instance!!, data)
        adapter.items = data
        adapter.notifyDataSetChanged()
        binding.viewState?.selectedText?.set(getString(R.string.selected, 0))
        binding.viewState?.isListEmpty?.set(data.isEmpty())
        // True only for 1 to 3 rows: 3 rows show select-all, while 0 or 4 rows hide it.
        binding.viewState?.showSelectAll?.set(adapter.items.size in 1..3)

        // Set again in onResume, so the reference points back here whenever this screen returns.
        DownloadListState.interstitialAd = this
    }

    override fun onDestroy() {
        // Resets every row's checkbox and checked flags and takes the view model out of edit mode
        // before the activity goes away.
        setEditMode(false)
        binding.viewState?.isEditMode?.value = false
        AdDismisser.dismiss(disposable)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        DownloadListState.interstitialAd = this
    }

    override fun onStart() {
        super.onStart()
        // Rebinds all rows each time the activity becomes visible, picking up row changes made
        // while it was stopped.
        adapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.ivSelectAll -> {
                // Toggles the selection. For example, 2 of 3 checked makes all 3 checked, and 3 of
                // 3 clears them all. An empty list changes nothing.
                val hasUnchecked = adapter.items.any { !it.isChecked }
                if (hasUnchecked) {
                    adapter.items.forEach {
                        it.isChecked = true
                    }
                } else {
                    adapter.items.forEach {
                        it.isChecked = false
                    }
                }
                adapter.notifyDataSetChanged()
            }
            R.id.ivDeleteAll -> {
                // The first tap on this button enters edit mode, and a tap while in edit mode
                // deletes the checked rows.
                val isEdit = binding.viewState?.isEditMode?.value == true
                if (isEdit) {
                    val toDeleteItems = ArrayList<FbTask>()
                    adapter.items.forEach {
                        if (it.isChecked) toDeleteItems.add(it)
                    }

                    // With nothing checked, edit mode is left instead of asking to delete zero
                    // files.
                    if (toDeleteItems.isEmpty()) {
                        binding.viewState?.isEditMode?.value = false
                        setEditMode(false)
                        return
                    }
                    // toDeleteItems is collected at tap time, so the listener deletes exactly the
                    // rows checked when the dialog opened.
                    val dialog = AlertDialog.Builder(this)
                        .setMessage(R.string.sure_to_delete_files)
                        .setNegativeButton(R.string.cancel, DismissClickListener())
                        .setPositiveButton(
                            R.string.ok,
                            BatchDeleteClickListener(this, toDeleteItems)
                        )
                        .create()
                    dialog.setOnShowListener(
                        DownloadDialogShowListener(
                            dialog,
                            this
                        )
                    )
                    AdDismisser.show(dialog)
                } else {
                    setEditMode(true)
                    binding.viewState?.isEditMode?.value = true
                }
            }
            R.id.ivCancel -> {
                setEditMode(false)
                binding.viewState?.isEditMode?.value = false
            }
        }
    }

    fun loadAd() {
        // In the foreground, the banner loader is destroyed and the container hidden. Otherwise a
        // banner loads through the TopOn loader or through AdBannerLoader.
        if (AppState.instance().isForeground) {
            if (AdManager.isTopOnEnabled()) {
                adLoader.destroy()
            }
            binding.adContainer?.let { container ->
                container.post { container.visibility = View.GONE }
            }
            return
        }
        if (AdManager.isTopOnEnabled()) {
            binding.adContainer.visibility = View.VISIBLE
            adLoader.loadInto(binding.adContainer)
        } else {
            AdBannerLoader.showBannerAd(
                this,
                binding.adContainer,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            )
        }
    }

    fun setEditMode(isEdit: Boolean) {
        // Each mode switch also unchecks every row, so entering or leaving edit mode starts with
        // nothing selected.
        adapter.items.forEach {
            it.isShowCheckBox = isEdit
            it.isChecked = false
        }
        adapter.notifyDataSetChanged()
    }

    companion object {
        const val ZERO = 0

        /**
         * With 0 rows, the list shows as empty and select-all is hidden. With 2 rows select-all is
         * shown, and with 3 rows it is hidden. The ad is reloaded after the flags are set.
         */
        fun refreshUiState(activity: DownloadActivity) {
            activity.binding.viewState?.isListEmpty?.set((activity.adapter.items.size == ZERO))
            activity.binding.viewState?.showSelectAll?.set(activity.adapter.items.size in 1..2)
            activity.loadAd()
        }
    }
}

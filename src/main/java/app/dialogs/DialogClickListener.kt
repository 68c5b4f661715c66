/*
 * Handles clicks for two dialog kinds, chosen by action. Action 0 treats the dialog as an
 * ImageDownloadDialog and runs the image download flow; any other value treats it as a
 * UniversalDialog, logs an analytics event, runs its action and dismisses it. The image flow
 * checks storage permission and looks up an existing task by URL in the shared live task list. It
 * then either previews a finished file, rejects a duplicate found in FbVideoParser.listeners, or
 * stores a new MediaInfo and registers a hidden FbTask. Afterward the dialog is dismissed through
 * AdDismisser.
 */
package app.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import ads.AdDismisser
import app.compat.AndroidCompat
import app.download.UniversalDialog
import app.dornerio.FbVideoParser
import app.files.FileUtils
import app.util.LinkUtils
import app.fblogin.DownloadListState
import app.fblogin.PendingLinkHolder
import logging.Logger2
import app.media.db.MediaInfo
import app.permission.PermissionNames
import app.report.FbTask
import ui.TaskStatusContainer
import downloadwork.TaskRegistry
import app.toast.ToastHelper
import app.util.DebugConfig
import app.util3.AnimUtils
import com.synerix.android.downloader.db.MediaInfoDatabase
import com.synerix.android.fbdownloader.App
import com.synerix.android.fbdownloader.ui.activity.ImgPreviewActivity
import com.google.firebase.analytics.FirebaseAnalytics
import download.live.DownloadManager
import facebook.video.downloader.savefrom.fb.R

/**
 * The action code selects the branch in onClick. The dialog must have the matching type, or the
 * cast there throws ClassCastException.
 */
class DialogClickListener(
    val dialog: Dialog,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val dialog = dialog as ImageDownloadDialog

                val context = dialog.hostContext
                context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("browser_image_download_click", null)
                    if (DebugConfig.isDebug) {
                        Log.d("Fb::", "EventAgent logEvent[browser_image_download_click], bundle=null")
                    }
                }

                run download@{
                    // Permissions are checked against the dialog's own context, while analytics
                    // and the animation use hostContext, which may be null.
                    val permissionContext = dialog.context
                    // Before Android 10 every storage permission must be granted to download
                    if (!AndroidCompat.isAndroid10OrLater()) {
                        // Finds the first entry in PermissionNames.permissions that is not
                        // granted. If any is missing, the whole block is skipped with no message,
                        // but the dialog is still dismissed below.
                        val missingPermission = PermissionNames.permissions.firstOrNull {
                            ContextCompat.checkSelfPermission(permissionContext, it) != PackageManager.PERMISSION_GRANTED
                        }
                        if (missingPermission != null) return@download
                    }

                    val image = dialog.fbImage
                    val data = dialog.fbImage

                    // URLs are compared with LinkUtils.isSameUrl rather than plain equality. A
                    // null live value means no task is found.
                    val fbTask = DownloadListState.taskListLive.value?.find {
                        LinkUtils.isSameUrl(it.downloadUrl, data.imageUrl)
                    }

                    // The state is looked up only for a matched task, so a new image gives a null
                    // status and takes the else branch.
                    val downloadStatus = fbTask?.let {
                        DownloadManager.getInstance(dialog.context).getDownloadState(it)
                    }
                    Logger2.log(DownloadStatusLogger(downloadStatus, fbTask))

                    // fbTask is non-null here because a status exists only for a found task. If
                    // the URI is null or saving to the gallery fails, the task is removed and the
                    // flow falls through to the start event and animation without starting a new
                    // download.
                    if (downloadStatus == TaskStatusContainer.DownloadStatus.COMPLETED) {
                        val downloadUri = fbTask!!.mediaInfo.localUri
                        if (downloadUri != null && FileUtils.saveToGallery(dialog.context, downloadUri)) {
                            ImgPreviewActivity.Launcher.start(
                                dialog.context,
                                downloadUri,
                                fbTask.mediaInfo.source
                            )

                            context?.let {
                                FirebaseAnalytics.getInstance(it).logEvent("browser_image_download_preview", null)
                                if (DebugConfig.isDebug) {
                                    Log.d("Fb::", "EventAgent logEvent[browser_image_download_preview], bundle=null")
                                }
                            }
                            return@download
                        }
                        DownloadManager.getInstance(dialog.context).removeTask(fbTask)
                    } else {
                        // Duplicates are matched by file name, not full URL. The name from
                        // ImageDownloadDialog.getFileName is compared against each entry in
                        // FbVideoParser.listeners, and a null image URL skips the check.
                        val repeatedItem = image.imageUrl?.let { imageUrl ->
                            val fileName = ImageDownloadDialog.getFileName(imageUrl)
                            FbVideoParser.listeners.find {
                                ImageDownloadDialog.getFileName(it.src) == fileName
                            }
                        }

                        repeatedItem?.let {
                            val toastContext = dialog.context
                            // A toast is shown only on the main thread with a context; otherwise
                            // the message goes to PendingLinkHolder. runCatching swallows any
                            // failure, so the click still reaches the dismiss below.
                            runCatching {
                                if (toastContext != null && Looper.myLooper() == Looper.getMainLooper()) {
                                    val toast = Toast.makeText(
                                        toastContext,
                                        R.string.already_in_download_list,
                                        Toast.LENGTH_SHORT
                                    )
                                    ToastHelper.show(toast)
                                } else {
                                    PendingLinkHolder.setPendingLink(
                                        App.instance.getString(R.string.already_in_download_list)
                                    )
                                }
                            }
                            return@download
                        }

                        // VipGuideCallback receives the ad load result and may open
                        // VipGuidActivity.
                        DownloadListState.loadInterstitialAd(VipGuideCallback)

                        // The record uses the image URL in three positions, the image name, the
                        // current time and the source tag link_web. The remaining fields are zero
                        // or null.
                        val mediaInfo = MediaInfo(
                            image.imageUrl,
                            image.imageUrl,
                            image.name,
                            image.imageUrl,
                            0,
                            0,
                            null,
                            System.currentTimeMillis(),
                            0,
                            0,
                            null,
                            0,
                            "link_web",
                            null,
                            null,
                            1
                        )

                        MediaInfoDatabase.getInstance(dialog.context).getMediaInfoDao().insert(mediaInfo)

                        // Adding the record here feeds the duplicate check above, so a second
                        // click on an image with the same file name shows the already-in-list
                        // message instead.
                        FbVideoParser.listeners.add(mediaInfo)

                        val task = FbTask(
                            mediaInfo,
                            null,
                            image.imageUrl
                        )

                        task.isHidden = true
                        TaskRegistry.register(task)

                        DownloadListState.taskAddedLive.postValue(task)
                        // Increments download_start_times, starting from 0 when absent; for
                        // example, 4 becomes 5.
                        dialog.context.getSharedPreferences("fb_downloader", Context.MODE_PRIVATE).run {
                            val startTimes = getInt("download_start_times", 0)
                            edit().putInt("download_start_times", startTimes + 1).apply()
                        }

                        AdDismisser.check(dialog.context, 0)

                        val toastContext = dialog.context
                        val message = dialog.context.getString(R.string.start_downloading)
                        runCatching {
                            if (toastContext != null && Looper.myLooper() == Looper.getMainLooper()) {
                                val toast = Toast.makeText(toastContext, message, Toast.LENGTH_SHORT)
                                ToastHelper.show(toast)
                            } else {
                                PendingLinkHolder.setPendingLink(message)
                            }
                        }
                    }

                    // Reached after a new download starts, or after a completed task could not be
                    // previewed. The permission, preview and duplicate paths return before this
                    // point.
                    context?.let {
                        FirebaseAnalytics.getInstance(it).logEvent("browser_image_download_start", null)
                        if (DebugConfig.isDebug) {
                            Log.d("Fb::", "EventAgent logEvent[browser_image_download_start], bundle=null")
                        }
                    }

                    // Animate a download icon flying from the dialog to the download button
                    val dest = dialog.binding.titleText
                    // Runs only when hostContext is an Activity that is neither destroyed nor
                    // finishing and has an ivDownload view. A new ImageView with the download icon
                    // is passed to AnimUtils with the decor view, the title text and that view.
                    if (context is Activity && !context.isDestroyed && !context.isFinishing) {
                        (context.findViewById<View>(R.id.ivDownload))?.let { src ->
                            val decorView = (context.window)?.decorView as ViewGroup
                            val flyingImage = ImageView(context).apply {
                                setImageResource(R.mipmap.ic_download_white)
                            }
                            dest?.let { AnimUtils.animateFlyToCart(decorView, flyingImage, it, src) }
                        }
                    }
                }

                // Runs after every outcome of the download block, including its early returns, so
                // each click closes the dialog.
                AdDismisser.dismiss(dialog)
                dialog.onDismissListener?.invoke()
            }
            else -> {
                val dialog = dialog as UniversalDialog

                dialog.activity?.let {
                    val bundle = dialog.analyticsBundle
                    FirebaseAnalytics.getInstance(it).logEvent("universal_dialog_action", bundle)
                    val msg = "EventAgent logEvent[universal_dialog_action], bundle=$bundle"
                    if (DebugConfig.isDebug) {
                        Log.d("Fb::", msg)
                    }
                }
                dialog.onAction.invoke()

                dialog.dismiss()
            }
        }
    }
}

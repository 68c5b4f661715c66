/*
 * Shows a bottom sheet for downloading one image: it loads the image preview with Glide, shows the
 * image name and, when known, its size. When the image arrives with size 0, the sheet registers
 * downloadListener on the shared content-length LiveData and starts a length fetch for the image
 * URL. dismiss() removes that observer. Because the observer is registered with observeForever,
 * dismiss() is the only place it is released. Show and hide events are logged to Firebase
 * Analytics, and mirrored to Logcat in debug builds.
 */
package app.dialogs

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import app.ad.callback.SwitchActionClickListener
import app.binding.DialogDownloadImageBinding
import app.fblogin.ContentLengthRepository
import app.util.DebugConfig
import ad.ActivityUtils
import formatting.formatBytes
import com.synerix.android.fbdownloader.js.FBImage
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File

class ImageDownloadDialog(
    activity: Activity,
    val fbImage: FBImage,
    val onDismissListener: (() -> Unit)?,
) : BottomSheetDialog(activity) {

    /**
     * Kept as a nullable copy of the activity so dismiss() can log the hide event with it.
     */
    val hostContext: Context? = activity
    val binding = DialogDownloadImageBinding.inflate(LayoutInflater.from(activity))
    val handler = Handler(Looper.getMainLooper())

    /**
     * Registered in init only when the size is unknown, and removed in dismiss().
     */
    val downloadListener = ImageSizeObserver(this)

    init {
        setContentView(binding.root)
        // A size of 0 means the length is not yet known, so it is fetched from the network instead
        // of being shown.
        if (fbImage.size == 0L) {
            ContentLengthRepository.contentLengthLiveData.observeForever(downloadListener)
            ContentLengthRepository.fetchContentLength(fbImage.imageUrl)
        }

        binding.subtitleText.text = fbImage.name
        // The preview and the size label are set only while the hosting activity is still alive,
        // so Glide is not started against a destroyed context.
        if (!ActivityUtils.isDestroyed(context)) {
            Glide.with(context)
                .load(fbImage.imageUrl)
                .into(binding.avatarView)
            updateSizeLabel()
        }

        binding.titleText.setOnClickListener(DialogClickListener(this, 0))
        binding.iconView.setOnClickListener(SwitchActionClickListener(this, 2))

        FirebaseAnalytics.getInstance(activity).logEvent("browser_image_download_show", null)
        if (DebugConfig.isDebug) {
            Log.d("Fb::", "EventAgent logEvent[browser_image_download_show], bundle=null")
        }
    }

    /**
     * Dismissing first and then unregistering means no further size updates reach this dialog once
     * it is gone.
     */
    override fun dismiss() {
        super.dismiss()
        hostContext?.let {
            FirebaseAnalytics.getInstance(it).logEvent("browser_image_download_hide", null)
            if (DebugConfig.isDebug) {
                Log.d("Fb::", "EventAgent logEvent[browser_image_download_hide], bundle=null")
            }
        }
        ContentLengthRepository.contentLengthLiveData.removeObserver(downloadListener)
    }

    /**
     * Uses INVISIBLE rather than GONE for an unknown size, so the layout keeps its space for when
     * a size arrives. A known size such as 2048 is passed through formatBytes before it is shown.
     */
    fun updateSizeLabel() {
        val contentLength = fbImage.size
        if (contentLength == 0L) {
            binding.actionText.visibility = View.INVISIBLE
        } else {
            val sizeLabel = formatBytes(contentLength)
            binding.actionText.visibility = View.VISIBLE
            binding.actionText.text = sizeLabel
        }
    }

    companion object {

        @JvmStatic
        fun getFileName(rawUrl: String): String {
            val paramIndex: Int = rawUrl.indexOf("?")
            val beforeParamUrl = if (paramIndex < 0) rawUrl else rawUrl.substring(0, paramIndex)
            val tempName = if (!TextUtils.isEmpty(beforeParamUrl)) {
                val index = beforeParamUrl.lastIndexOf(File.separator)
                if (index != -1) {
                    beforeParamUrl.substring(index + 1)
                } else {
                    beforeParamUrl
                }
            } else {
                beforeParamUrl
            }
            val msg = "getUrlWithoutQueryParams->$tempName"
            if (DebugConfig.isDebug) {
                Log.d("Fb::", msg)
            }
            return tempName
        }

    }

}

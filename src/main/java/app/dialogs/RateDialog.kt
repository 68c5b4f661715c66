/*
 * Shows a five-star rating dialog that cannot be cancelled by touching outside or pressing back,
 * so it ends only through a star or the close button. Tapping a star fills the stars up to it and
 * then submits right away. Ratings at or above AdDismisser.minStarsForStore open the app's store
 * listing, and lower ratings open FeedbackActivity with the star count. Every path ends in
 * AdDismisser.dismissAd. The dialog sizes itself to 80% of the screen width in onStart, and it
 * mirrors its arrow for right-to-left locales.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.binding.ImageStripBindingBase as DialogScoreBinding
import app.util.AnalyticsLogger
import app.util.DebugConfig
import ad.ActivityUtils
import com.synerix.android.fbdownloader.ui.activity.FeedbackActivity
import com.google.firebase.analytics.FirebaseAnalytics
import facebook.video.downloader.savefrom.fb.R
import ads.AdDismisser
import java.util.Locale

class RateDialog(context: Context) : Dialog(context, R.style.CustomDialog), View.OnClickListener {

    /**
     * Holds the last value passed to setStars; submitRating reads it, so setStars must run before
     * submitting.
     */
    var starCount: Int = 0

    val binding: DialogScoreBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_score, null, false)

    init {
        setContentView(binding.root)
        findViewById<View>(R.id.iv1)!!.setOnClickListener(this)
        findViewById<View>(R.id.iv2)!!.setOnClickListener(this)
        findViewById<View>(R.id.iv3)!!.setOnClickListener(this)
        findViewById<View>(R.id.iv4)!!.setOnClickListener(this)
        findViewById<View>(R.id.iv5)!!.setOnClickListener(this)
        findViewById<View>(R.id.ivClose)!!.setOnClickListener(this)
        // Starts with all five stars outlined.
        setStars(0)

        // On API 24 and later the primary locale is taken from the locale list; older versions
        // fall back to the single deprecated locale field.
        val locale: Locale =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.locales[0]!!
            } else {
                @Suppress("DEPRECATION")
                (context.resources.configuration.locale!!)
            }
        // The arrow image is flipped horizontally so it points the right way in right-to-left
        // layouts.
        if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
            binding.apply {
                ivArrow.rotationY = 180f
            }
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    /**
     * Each star is filled when the count reaches its position. For example, 3 fills the first
     * three stars and outlines the last two. A count of 0 or less outlines all five, and anything
     * above 5 fills all five.
     */
    fun setStars(realCount: Int) {
        starCount = realCount
        binding.apply {
            imageFirst.setImageResource(if (realCount >= 1) R.mipmap.star_fill else R.mipmap.star_line)
            imageSecond.setImageResource(if (realCount >= 2) R.mipmap.star_fill else R.mipmap.star_line)
            imageThird.setImageResource(if (realCount >= 3) R.mipmap.star_fill else R.mipmap.star_line)
            imageFourth.setImageResource(if (realCount >= 4) R.mipmap.star_fill else R.mipmap.star_line)
            imageFifth.setImageResource(if (realCount >= 5) R.mipmap.star_fill else R.mipmap.star_line)
        }
    }

    /**
     * The store-or-feedback choice compares against a threshold owned by AdDismisser. The extra
     * events for 5 and 1 stars are logged on top of the general click event, which carries the
     * count.
     */
    fun submitRating() {
        AnalyticsLogger.logEvent(context, "view_rate_click", Bundle().apply { putInt("star", starCount) })
        if (starCount >= AdDismisser.minStarsForStore) {
            ActivityUtils.openUrl(
                context,
                "https://play.google.com/store/apps/details?id=facebook.video.downloader.savefrom.fb"
            )
        } else {
            context.startActivity(
                Intent(context, FeedbackActivity::class.java)
                    .putExtra("starCount", starCount)
            )
        }
        if (starCount == 5) {
            AnalyticsLogger.logEvent(context, "view_rate_click5", null)
        }
        if (starCount == 1) {
            AnalyticsLogger.logEvent(context, "view_rate_click1", null)
        }
        AdDismisser.dismissAd(this)
    }

    override fun show() {
        // A failure to show the window is swallowed, and the show event is still logged
        // afterwards.
        runCatching { super.show() }
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("view_rate_show", null)
            if (DebugConfig.isDebug) {
                Log.d("Fb::", "EventAgent logEvent[view_rate_show], bundle=null")
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onStart() {
        super.onStart()
        val dialogWindow = window
        if (dialogWindow != null) {
            val displayMetrics = DisplayMetrics()
            (context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                displayMetrics
            )
            // The width is 80% of the display width, for example 864 px on a 1080 px screen. The
            // height of -2 is WRAP_CONTENT.
            dialogWindow.setLayout((displayMetrics.widthPixels * 0.8).toInt(), -2)
        }
    }

    /**
     * Each star button sets its own count and submits at once; there is no separate confirm step.
     * The close button logs its own event, and any other view simply dismisses.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv1 -> {
                setStars(1)
                submitRating()
            }
            R.id.iv2 -> {
                setStars(2)
                submitRating()
            }
            R.id.iv3 -> {
                setStars(3)
                submitRating()
            }
            R.id.iv4 -> {
                setStars(4)
                submitRating()
            }
            R.id.iv5 -> {
                setStars(5)
                submitRating()
            }
            R.id.ivClose -> {
                context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("view_rate_close", null)
                    val msg = "EventAgent logEvent[view_rate_close], bundle=null"
                    if (DebugConfig.isDebug) {
                        Log.d("Fb::", msg)
                    }
                }
                AdDismisser.dismissAd(this)
            }
            else -> {
                AdDismisser.dismissAd(this)
            }
        }
    }
}

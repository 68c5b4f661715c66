/*
 * Offers two helpers. One picks a country code from the SIM, then the system locale, then the
 * default locale. The other adds an image view to a root view and moves it along a quadratic curve
 * between the window positions of two views. Update and end listeners move the image each frame
 * and then remove it.
 */
package app.util3

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.os.ConfigurationCompat
import com.synerix.android.fbdownloader.App
import java.util.Locale

object AnimUtils {
    /**
     * Returns UnKnow when the application is null, or when every source yields an empty code.
     */
    fun getCountryCode(application: App?): String {
        var code: String? = "UnKnow"
        application?.let {
            val tm =
                it.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            code = tm.simCountryIso
            if (TextUtils.isEmpty(code)) {
                // Falls back to the default locale if reading the system configuration throws.
                val locale: Locale? = try {
                    ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
                } catch (e: Exception) {
                    Locale.getDefault()
                }
                if (locale == null) {
                    code = Locale.getDefault().country
                } else {
                    code = locale.country
                }
            }
            if (TextUtils.isEmpty(code)) {
                code = Locale.getDefault().country
            }
            if (TextUtils.isEmpty(code)) {
                code = "UnKnow"
            }
        }
        // Never null here, because code starts non-null and each empty result is replaced, ending
        // with the UnKnow fallback.
        return code!!
    }

    //    创建一个动画，并将小球添加到 rootView 中
    fun animateFlyToCart(
        rootView: ViewGroup,
        imageView: ImageView,
        startView: View,
        endView: View
    ) {
        // -2 is WRAP_CONTENT for both width and height, so the image keeps its own size.
        rootView.addView(imageView, RelativeLayout.LayoutParams(-2, -2))
        val isRtl = if (rootView.context != null) {
            val context = rootView.context
            val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.locales.get(0)!!
            } else {
                context.resources.configuration.locale!!
            }
            TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
        } else {
            false
        }

        // 获取小球相对于根布局的坐标
        val startLoc = IntArray(2)
        startView.getLocationInWindow(startLoc)
        // In right-to-left layouts the start point shifts right by half the start view's measured
        // width, and the end point below shifts by the end view's full width.
        if (isRtl) {
            startLoc[0] += startView.measuredWidth / 2
        }
        val startX = startLoc[0].toFloat()
        val startY = startLoc[1].toFloat()
        val endLoc = IntArray(2)
        endView.getLocationInWindow(endLoc)
        if (isRtl) {
            endLoc[0] += endView.measuredWidth
        }
        val endX = endLoc[0].toFloat()
        val endY = endLoc[1].toFloat()

        // 计算移动路径
        val path = Path()
        path.moveTo(startX, startY)
        // The control point sits halfway across at the start height, so the curve leaves level and
        // bends toward the end; start (0,100) and end (200,500) give control (100,100).
        path.quadTo((startX + endX) / 2, startY, endX, endY)

        // 创建一个 ValueAnimator 动画
        val pathMeasure = PathMeasure(path, false)
        val currentPosition = FloatArray(2)
        // Animates the distance along the path from 0 up to its full length over 500 ms.
        val animator = ValueAnimator.ofFloat(0f, pathMeasure.length)
        animator.duration = 500

        // 计算每一帧动画的位置，并设置 imageView 的位置
        animator.addUpdateListener(
            CartFlyUpdateListener(
                pathMeasure,
                currentPosition,
                isRtl,
                imageView,
                rootView
            )
        )
        animator.addListener(AnimatorEndRemover(imageView, rootView))
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()
    }

}

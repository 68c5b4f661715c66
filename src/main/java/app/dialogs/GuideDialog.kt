/*
 * Shows a guide dialog with a ViewPager2 of guide steps and a TabLayout. The pager's page-change
 * callback is a TabPageChangeSync built on the tab layout, and tab selections go to a
 * TabLayoutMediator built on the pager. Tab titles are recolored so the selected tab uses the
 * primary color and the others use gray. onCreate sizes the window to the screen width minus two
 * horizontal margins and routes the got-it button to SettingsSwitchClickListener with action 1.
 * Each show logs fb_guide_show.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.listeners.SettingsSwitchClickListener
import app.util.DebugConfig
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import facebook.video.downloader.savefrom.fb.R
import ui.guide.GuideStepAdapter

/**
 * initialTab is selected at the end of onCreate. An index with no tab is ignored, because getTabAt
 * returns null for it.
 */
class GuideDialog(
    context: Context,
    val initialTab: Int = 0,
    val clickListener: View.OnClickListener? = null
) : Dialog(context, R.style.CustomDialog) {

    init {
        setContentView(R.layout.dialog_guide)
    }

    /**
     * On first use, gives the tab the layout_tab_item custom view, then colors its text1 view. A
     * null tab, or a custom view without text1, leaves everything unchanged.
     */
    fun updateTabTextColor(tab: TabLayout.Tab?, selected: Boolean) {

        if (tab?.customView == null) {
            tab?.setCustomView(R.layout.layout_tab_item)
        }

        val title = tab?.customView?.findViewById<TextView>(android.R.id.text1)

        title?.setTextColor(
            if (selected) {
                ContextCompat.getColor(
                    context,
                    R.color.colorPrimary
                )
            } else {
                ContextCompat.getColor(
                    context,
                    R.color.textGray
                )
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        window?.let { window ->
            val metrics = DisplayMetrics()
            val windowManager =
                context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(metrics)
            // The width is the display width minus the horizontal margin on both sides; for
            // example, 1080 px with a 48 px margin gives 984 px. A height of -1 is MATCH_PARENT.
            window.setLayout(
                (metrics.widthPixels - context.resources.getDimension(
                    R.dimen.activity_horizontal_margin
                ) * 2).toInt(), -1
            )
        }

        // The !! asserts that the layout contains these views; a missing id throws
        // NullPointerException.
        findViewById<View>(R.id.tvGotIt)!!.setOnClickListener(SettingsSwitchClickListener(this, 1))

        val pager = findViewById<ViewPager2>(R.id.pager)!!
        pager.apply {
            // Page state saving is turned off on some Realme/Oppo devices running Android 9 and 10
            val targetBrands = arrayOf("realme", "oppo")
            targetBrands.any {
                Build.MANUFACTURER.contains(it, true)
                        || Build.BRAND.contains(it, true)
            }.also {
                if (it) {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                        isSaveEnabled = false
                        isSaveFromParentEnabled = false
                    }
                }
            }

            adapter = GuideStepAdapter()
        }

        findViewById<TabLayout>(R.id.tabLayout)!!.apply {
            pager.registerOnPageChangeCallback(TabPageChangeSync(this))
            // Only tabs 0 and 1 get their colors up front. The initial tab is selected after the
            // tab listener is added, so that selection reaches the listener.
            updateTabTextColor(getTabAt(0), true)
            updateTabTextColor(getTabAt(1), false)
            addOnTabSelectedListener(TabLayoutMediator(pager, this, this@GuideDialog))
            getTabAt(initialTab)?.select()
        }
    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }

    override fun show() {
        super.show()
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("fb_guide_show", null)
            val msg = "EventAgent logEvent[fb_guide_show], bundle=null"
            if (DebugConfig.isDebug) {
                Log.d("Fb::", msg)
            }
        }
    }
}

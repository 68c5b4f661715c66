/*
 * Shows a horizontally paged banner of BannerItem entries in a ViewPager2, with a RadioGroup of
 * dot indicators and a timed auto-advance. setAdapter must come before setData, because setData
 * does nothing without an adapter. setData fills the adapter's list, rebuilds the dots and
 * restarts the timer. One posted AutoScrollTask is shared by the timer and the touch handlers: a
 * press removes it, and a release, attach or setData re-posts it after loopDelay, while detach
 * cancels it. PageChangeListener maps raw pager positions to real item indexes, moves the checked
 * dot, reports each newly shown item and, in loop mode, jumps off the edge placeholder pages once
 * a scroll settles.
 */
package com.synerix.android.downloader.familyad.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewpager2.widget.ViewPager2
import androidx.work.w_2
import facebook.video.downloader.savefrom.fb.R
import adapter.BannerAdapter
import model.BannerItem
import java.lang.ref.WeakReference

class FamilyBanner(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet, 0, 0) {
    private val viewPager: ViewPager2
    private val indicatorContainer: RadioGroup

    /**
     * Advances the banner one page and re-posts itself. It holds the banner only through a
     * WeakReference, so a pending post does not keep the view reachable.
     */
    class AutoScrollTask(banner: FamilyBanner) : Runnable {
        private val bannerRef: WeakReference<FamilyBanner> = WeakReference(banner)

        override fun run() {
            val it = bannerRef.get() ?: return
            val size = it.itemCount
            // With no items it returns without re-posting, so the loop stops until something posts
            // the task again.
            if (size == START_INDEX) {
                return
            } else {
                // Wraps by the raw page count: with 5 raw pages, position 4 goes to 0.
                it.currentItem = (it.currentItem + 1) % size
                it.postDelayed(it.autoScrollTask, it.loopDelay)
            }
        }
    }

    /**
     * isScrolling is true from drag or settle start until idle. Both positions start at -1, so the
     * first selection always counts as new.
     */
    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        private var isScrolling = false

        private var lastRawPosition = -1

        private var lastRealPosition = -1

        override fun onPageScrollStateChanged(i: Int) {
            // State 0 is idle, 1 is dragging and 2 is settling.
            if (i == 0) {
                this.isScrolling = false
                val lastPosition = this.lastRawPosition
                if (lastPosition != -1) {
                    val banner = this@FamilyBanner
                    // Jumping without animation at idle hides the swap between a placeholder and
                    // its real page. For example, with 3 real items, raw 0 jumps to raw 3 and the
                    // last raw page jumps to raw 1.
                    if (banner.loopEnabled) {
                        // 循环模式下滑到首尾的占位页时，跳回对应的真实页
                        if (lastPosition == 0) {
                            banner.scrollToPage(banner.realCount, false)
                        } else if (lastPosition == banner.itemCount - 1) {
                            banner.scrollToPage(1, false)
                        }
                    }
                }
            } else if (i == 1 || i == 2) {
                this.isScrolling = true
            }
        }

        override fun onPageSelected(i: Int) {
            // Loop-mode mapping with realCount 3: raw 0 is item 2, raw 4 is item 0 and raw 2 is
            // item 1.
            val realPosition = if (!this@FamilyBanner.loopEnabled) {
                i
            } else if (i == 0) {
                this@FamilyBanner.realCount - 1
            } else if (i == this@FamilyBanner.realCount + 1) {
                START_INDEX
            } else {
                i - 1
            }
            // Dots follow only selections made during a drag or settle. The lastRawPosition
            // recorded here is what the idle handler checks.
            if (this.isScrolling) {
                this.lastRawPosition = i
                if (realPosition > -1 && realPosition < this@FamilyBanner.indicatorContainer.childCount) {
                    try {
                        this@FamilyBanner.indicatorContainer
                            .check(this@FamilyBanner.indicatorContainer.getChildAt(realPosition).id)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // The listener fires only when the real index changes, so landing on the same item
            // again is not reported twice. An index past the end of items is recorded but not
            // reported.
            if (realPosition != this.lastRealPosition) {
                this.lastRealPosition = realPosition
                val list = this@FamilyBanner.items
                if (list != null) {
                    val item = list.getOrNull(realPosition) ?: return
                    this@FamilyBanner.onShowListener?.invoke(item)
                }
            }
        }
    }

    private val autoScrollTask: AutoScrollTask
    private var adapter: BannerAdapter? = null
    private val autoPlay = true
    /**
     * Setting this always animates. The value is a raw pager position, not a real item index.
     */
    var currentItem: Int
        get() = this.viewPager.getCurrentItem()
        set(item) {
            scrollToPage((item), true)
        }

    private var intercepting = false
    val itemCount: Int
        get() = adapter?.itemCount ?: START_INDEX

    private var items: List<BannerItem>? = null
    private var lastTouchX = 0.0f
    private var lastTouchY = 0.0f
    /**
     * Delay in milliseconds between auto-advances and before restarting after a touch. A new value
     * applies from the next post.
     */
    private var loopDelay: Long = 2000

    private val loopEnabled = true
    /**
     * Number of items in the adapter's list, without placeholders. It is 0 when no adapter is set.
     */
    val realCount: Int
        get() = adapter?.dataList?.size ?: START_INDEX

    private var showIndicator = true
    /**
     * Half the system touch slop, so horizontal drags are claimed sooner; for example, a slop of
     * 16 px gives 8.
     */
    private val touchSlop: Int
    private val initialPage = 1

    /**
     * Banner显示回调
     */
    var onShowListener: ((item: BannerItem) -> Unit)? = null

    /**
     * Pauses auto-scroll while a finger is down and restarts the full delay on release. When user
     * input is disabled, the timer is left alone.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        if (!this.viewPager.isUserInputEnabled) {
            return super.dispatchTouchEvent(motionEvent)
        }
        val actionMasked = motionEvent.actionMasked
        // Masked action 0 is DOWN; 1 (UP), 3 (CANCEL) and 4 (OUTSIDE) all count as a release.
        if (actionMasked != 0) {
            if (actionMasked == 1 || actionMasked == 3 || actionMasked == 4) {
                if (this.autoPlay) {
                    removeCallbacks(this.autoScrollTask)
                    postDelayed(this.autoScrollTask, this.loopDelay)
                }
            }
        } else {
            removeCallbacks(this.autoScrollTask)
        }
        return super.dispatchTouchEvent(motionEvent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (this.autoPlay) {
            removeCallbacks(this.autoScrollTask)
            postDelayed(this.autoScrollTask, this.loopDelay)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(this.autoScrollTask)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!  this.viewPager.isUserInputEnabled) {
            //禁止滑动，直接交给自己处理
            return super.onInterceptTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.lastTouchX = event.x
                this.lastTouchY = event.y
                // Asks the parent not to intercept on press, so the pager sees the start of the
                // gesture.
                this.parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val abs = Math.abs(event.x - this.lastTouchX)
                val abs2 = Math.abs(event.y - this.lastTouchY)
                // Keeps the gesture only if it moved more than touchSlop and more horizontally
                // than vertically. Otherwise the parent, such as a vertical list, may take it
                // back.
                this.intercepting = (abs > this.touchSlop && abs > abs2)
                this.parent.requestDisallowInterceptTouchEvent(this.intercepting)
            }
            MotionEvent.ACTION_CANCEL -> this.parent.requestDisallowInterceptTouchEvent(false)
            MotionEvent.ACTION_UP -> this.parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.onInterceptTouchEvent(event)
    }

    /**
     * All page changes in this class go through here. An exception from setCurrentItem is caught
     * and passed to w_2.t when that is set, instead of being thrown.
     */
    fun scrollToPage(position: Int, smoothScroll: Boolean) {
        try {
            this.viewPager.setCurrentItem(position, smoothScroll)
        } catch (e: Exception) {
            w_2.t?.invoke(e)
        }
    }

    /**
     * 设置Banner适配器
     */
    fun setAdapter(bannerAdapter: BannerAdapter?) {
        if (bannerAdapter != null) {
            this.adapter = bannerAdapter
            this.viewPager.setAdapter(bannerAdapter)
            // Starts on raw page 1, which is the first real item when loop placeholders are
            // present.
            scrollToPage(this.initialPage, false)
        }
    }

    /**
     * Clears the existing dots. New ones are built only by the next setData, and only while
     * showing is on.
     */
    fun setBannerConfig(showCirclePointView: Boolean) {
        this.showIndicator = showCirclePointView
        this.indicatorContainer.removeAllViews()
        this.indicatorContainer.visibility = if (showCirclePointView) View.VISIBLE else View.GONE
    }

    /**
     * 添加Banner数据
     */
    fun setData(list: List<BannerItem>?) {
        // Without an adapter, the list is dropped and nothing changes.
        this.adapter?.let {
            this.items = list
            val dataList = it.dataList
            // The adapter's list is cleared and refilled in place, so a null list leaves the
            // banner empty.
            dataList.clear()
            if (list != null) {
                dataList.addAll(list)
            }
            it.notifyDataSetChanged()
            // Resets to the first real page and restarts the timer, so a new list starts from its
            // beginning.
            this.scrollToPage(this.initialPage, false)
            if (this.autoPlay) {
                removeCallbacks(this.autoScrollTask)
                postDelayed(this.autoScrollTask, this.loopDelay)
            }
            if (this.showIndicator) {
                this.items?.let {
                    this.indicatorContainer.removeAllViews()
                    val count = it.size
                    // A single item gets no dots. Each dot is 4 dp square with 8 dp between
                    // neighbours, and the first dot is checked.
                    if (count > 1) {
                        for (i in 0 until count) {

                            val rb = RadioGroup.LayoutParams(dp2px(4f), dp2px(4f))
                            if (i > 0) rb.setMargins(dp2px(8f), 0, 0, 0)

                            val circleView = RadioButton(context)
                            // Removes the radio circle so that only the selector background shows
                            // the checked state.
                            circleView.buttonDrawable = null
                            circleView.setBackgroundResource(R.drawable.family_circler_green_selector)
                            circleView.layoutParams = rb

                            this.indicatorContainer.addView(circleView)
                        }
                        this.indicatorContainer.check(this.indicatorContainer.getChildAt(START_INDEX).id)
                    }
                } ?: this.indicatorContainer.removeAllViews()
            }
        }
    }

    /**
     * 设置Banner循环轮播时间
     */
    fun setLoopTime(delay: Long) {
        this.loopDelay = delay
    }

    /**
     * dp转px
     */
    private fun dp2px(dp: Float) = (context.resources.displayMetrics.density * dp + 0.5f).toInt()

    companion object {
        const val START_INDEX = 0
    }

    init {
        val pageChangeListener = PageChangeListener()
        // Inflates into this view; the layout must contain bannerPage and indicatorContainer.
        LayoutInflater.from(getContext()).inflate(R.layout.family_layout_banner, this, true)

        val viewPager = this.findViewById<ViewPager2>(R.id.bannerPage)
        viewPager.setSaveEnabled(false)
        viewPager.offscreenPageLimit = 1
        viewPager.registerOnPageChangeCallback(pageChangeListener)
        this.viewPager = viewPager
        this.indicatorContainer = findViewById(R.id.indicatorContainer)
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() / 2
        // Created last, so the task refers to a fully initialised banner.
        this.autoScrollTask = AutoScrollTask(this)
    }
}

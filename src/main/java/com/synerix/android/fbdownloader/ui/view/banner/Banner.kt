/*
 * Shows a horizontally paged banner that advances itself on a timer and keeps a row of
 * radio-button dots in step with the page. setAdapter must run before setData, because setData
 * does nothing until an adapter is stored. Auto-scroll is a self-reposting runnable. start() and
 * stop() control it, and touches, attach/detach and lifecycle events call them. The page-change
 * listener treats the first and last pages as wrap-around slots: when scrolling settles on one of
 * them it jumps to the matching real page without animation, and it converts pager positions to
 * dot indices.
 */
package com.synerix.android.fbdownloader.ui.view.banner

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager2.widget.ViewPager2
import com.synerix.android.fbdownloader.data.BannerAdBean
import app.binding.RadioGroupBaseBinding
import facebook.video.downloader.savefrom.fb.R
import java.lang.ref.WeakReference
import kotlin.math.abs
import app.adapters.BannerPagerAdapter
import androidx.core.view.get

internal class Banner(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0),
    LifecycleObserver {

    companion object {
        const val START_INDEX = 0
    }

    val binding: RadioGroupBaseBinding
    private var adapter: BannerPagerAdapter? = null
    var bannerList: List<BannerAdBean>? = null

    private lateinit var mViewPager2: ViewPager2
    private lateinit var mIndicatorContainer: RadioGroup
    private val pageChangeListener = PageChangeListener()

    /**
     * Posted on this view's own message queue, so removeCallbacks in stop() cancels any pending
     * tick.
     */
    private val autoScrollRunnable = AutoScrollRunnable(this)

    private val isInfiniteLoop = true
    private val isAutoPlayEnabled = true
    private var loopTime = 2000L
    /**
     * Pager index shown first. Index 0 is treated as a wrap-around slot.
     */
    private val startPosition = 1

    init {
        binding = RadioGroupBaseBinding.inflate(LayoutInflater.from(context), this, true)

        mViewPager2 = findViewById<ViewPager2>(R.id.bannerPage)!!
        // Realme and OPPO devices on API 28/29 get ViewPager2 state saving disabled
        if ((Build.MANUFACTURER.equals(
                "realme",
                ignoreCase = true
            ) || Build.BRAND.equals("realme", ignoreCase = true)
                    || Build.MANUFACTURER.equals(
                "oppo",
                ignoreCase = true
            ) || Build.BRAND.equals("oppo", ignoreCase = true))
            && (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                    || Build.VERSION.SDK_INT == 28)
        ) {
            // When this branch runs, the pager keeps no saved state of its own, so its current
            // page is not restored if the view is recreated.
            mViewPager2.isSaveEnabled = false
            mViewPager2.isSaveFromParentEnabled = false
        }
        // Keeps one page built on each side of the current page, so the neighbouring pages are
        // ready when a swipe starts.
        mViewPager2.offscreenPageLimit = 1
        mViewPager2.registerOnPageChangeCallback(pageChangeListener)
        mIndicatorContainer = findViewById<RadioGroup>(R.id.indicatorContainer)!!
    }

    private fun scrollToPage(position: Int, smoothScroll: Boolean) {
        mViewPager2.setCurrentItem(position, smoothScroll)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        mViewPager2.unregisterOnPageChangeCallback(pageChangeListener)
        stop()
    }

    /**
     * Auto-scroll pauses while a finger is down and resumes on up, cancel or outside. The event is
     * still passed on unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!mViewPager2.isUserInputEnabled) {
            return super.dispatchTouchEvent(ev)
        }

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                stop()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                start()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    val itemCount: Int
        get() = adapter?.itemCount ?: 0

    /**
     * Count of the adapter's data items. itemCount may be larger, and the wrap-around arithmetic
     * below uses both.
     */
    val realCount: Int
        get() = adapter?.items?.size ?: 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    private var touchDownX = 0f
    private var touchDownY = 0f
    private var isScrollIntercepted = false
    /**
     * Half the system slop makes the banner claim a horizontal drag sooner. For example, a slop of
     * 16 px gives 8 px.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop / 2
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!mViewPager2.isUserInputEnabled) {
            return super.onInterceptTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                // Claim the gesture at once, so the parent cannot steal the start of a swipe.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX: Float = event.x
                val moveY: Float = event.y
                val distanceX = abs(moveX - touchDownX)
                val distanceY = abs(moveY - touchDownY)
                // Keep the drag only when it is mostly horizontal. With touchSlop 8, dx 10 and dy
                // 4 keep it, while dx 10 and dy 12 let the parent scroll.
                isScrollIntercepted = distanceX > touchSlop && distanceX > distanceY
                parent.requestDisallowInterceptTouchEvent(isScrollIntercepted)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {

        /**
         * True from drag or settle until idle. Only selections made while it is true update
         * lastScrollPosition and the dots.
         */
        var isDragging = false
        var lastScrollPosition = -1

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> {
                    isDragging = false
                    val lastScrollPosition = lastScrollPosition
                    // -1 means no page has been selected by scrolling yet, so there is nothing to
                    // correct.
                    if (lastScrollPosition != -1) {
                        if (isInfiniteLoop) {
                            if (lastScrollPosition == START_INDEX) {
                                // Jump silently from a wrap-around slot to its real page. With
                                // realCount 3 and itemCount 5, settling on 0 jumps to 3, and
                                // settling on 4 jumps to 1.
                                scrollToPage(realCount, false)
                            } else if (lastScrollPosition == itemCount - 1) {
                                scrollToPage(startPosition, false)
                            }
                        }
                    }
                }
                ViewPager2.SCROLL_STATE_DRAGGING -> isDragging = true
                ViewPager2.SCROLL_STATE_SETTLING -> isDragging = true
            }
        }

        override fun onPageSelected(position: Int) {
            if (isDragging) {
                lastScrollPosition = position

                var pos = position
                if (isInfiniteLoop) {
                    if (pos == START_INDEX) {
                        // Maps a pager position to a dot index. With realCount 3, position 0 gives
                        // dot 2, position 4 gives dot 0, and position 2 gives dot 1.
                        pos = realCount - 1
                    } else if (pos == realCount + 1) {
                        pos = START_INDEX
                    } else {
                        pos -= 1
                    }
                }

                // The bounds check skips the update when there are fewer dots than needed, for
                // example when one item produced no dots.
                if (pos > -1 && pos < binding.radioGroup.childCount) {
                    mIndicatorContainer.check(mIndicatorContainer[pos].id)
                }
            }
        }

    }

    fun setAdapter(adapter: BannerPagerAdapter?) {
        // A null adapter is ignored and the previous one is kept.
        if (adapter == null) {
            return
        }
        this@Banner.adapter = adapter
        mViewPager2.adapter = adapter
        // Start on the first real page rather than the wrap-around slot at 0.
        scrollToPage(startPosition, false)
    }

    fun setData(dataList: List<BannerAdBean>?) {
        // Without an adapter the whole call is a no-op, and bannerList is not updated either.
        adapter?.let { adapter ->
            bannerList = dataList
            val itemList = adapter.items
            itemList.clear()
            if (dataList != null) {
                itemList.addAll(dataList)
            }
            adapter.notifyDataSetChanged()
            scrollToPage(startPosition, false)
            // Restarts the timer, so a full loopTime passes before the first automatic move.
            start()

            bannerList?.apply {
                // init indicator
                mIndicatorContainer.removeAllViews()
                // A single item gets no dots. A null list takes the elvis branch, which only
                // clears the dots.
                if (size > 1) {
                    for (i in indices) {
                        mIndicatorContainer.addView(
                            RadioButton(context).apply {
                                buttonDrawable = null
                                setBackgroundResource(R.drawable.circler_green_selector)
                                // 8dp rounded to pixels. For example, density 2.75 gives 22.5,
                                // which becomes 22 px.
                                layoutParams = RadioGroup.LayoutParams(
                                    (context.resources.displayMetrics.density * 8 + 0.5f).toInt(),
                                    (context.resources.displayMetrics.density * 8 + 0.5f).toInt()
                                ).apply {
                                    setMargins(
                                        if (i <= 0) 0 else (context.resources.displayMetrics.density * 8 + 0.5f).toInt(),
                                        0,
                                        0,
                                        0
                                    )
                                }
                            }
                        )
                    }
                    mIndicatorContainer.check(mIndicatorContainer[0].id)
                }
            } ?: mIndicatorContainer.removeAllViews()
        }
    }

    var currentItem: Int
        get() = mViewPager2.currentItem
        set(value) {
            // Animated scroll. Both the auto-scroll runnable and outside callers use this path.
            scrollToPage(value, true)
        }

    fun setLoopTime(time: Long) {
        // The runnable reads loopTime each time it reposts, so a tick already pending keeps its
        // old delay.
        this.loopTime = time
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        if (isAutoPlayEnabled) {
            // Removing any pending tick first means repeated start() calls never queue two
            // runnables.
            stop()
            postDelayed(autoScrollRunnable, loopTime)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        if (isAutoPlayEnabled) {
            removeCallbacks(autoScrollRunnable)
        }
    }

    private class AutoScrollRunnable(banner: Banner) : Runnable {
        /**
         * Held weakly, so the pending callback does not keep the banner strongly reachable. If it
         * has been cleared, run() does nothing.
         */
        private val bannerRef: WeakReference<Banner> = WeakReference(banner)
        override fun run() {
            val banner: Banner? = bannerRef.get()
            if (banner != null) {
                val itemCount = banner.itemCount
                if (itemCount == 0) {
                    return
                }
                // Wraps by modulo. With itemCount 5, moving on from 4 goes to 0 with an animated
                // scroll, and the next tick is then posted.
                banner.currentItem = (banner.currentItem + 1) % itemCount
                banner.postDelayed(banner.autoScrollRunnable, banner.loopTime)
            }
        }
    }

}

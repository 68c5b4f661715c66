/*
 * Moves the ViewPager2 to the tab the user selects and has GuideDialog recolor every tab.
 */
package app.dialogs

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

class TabLayoutMediator(
    val viewPager: ViewPager2,
    val tabLayout: TabLayout,
    val mediator: GuideDialog
) : TabLayout.OnTabSelectedListener {

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val curIndex = tabLayout.selectedTabPosition
        viewPager.setCurrentItem(curIndex, true)
        // Each tab is recolored, passing true only for the newly selected one, so the old
        // highlight clears.
        for (i in 0 until tabLayout.tabCount) {
            val tabAt = tabLayout.getTabAt(i)
            mediator.updateTabTextColor(tabAt, tabAt == tab)
        }
    }
}

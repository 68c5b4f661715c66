/*
 * Reuses BannerPagerAdapter's looping banner, changing only the row layout to the settings one.
 */
package app.adapters

import facebook.video.downloader.savefrom.fb.R

class SettingBannerAdapter : BannerPagerAdapter() {
    override fun getLayoutId(): Int {
        return R.layout.layout_setting_banner_ad_item
    }
}

/*
 * Applies a banner-ad list to MainActivity. A non-empty list fills bannerView, hooks up
 * SettingsClickListener and posts true to hasRunningState, unless stateLiveData holds true, in
 * which case it only posts false. A null list posts false, and an empty list changes nothing.
 */
package app.handlers

import androidx.lifecycle.Observer
import com.synerix.android.fbdownloader.MainActivity
import com.synerix.android.fbdownloader.data.BannerAdBean

// 定义一个名为AdListObserver2的类，实现了androidx.lifecycle.Observer接口
class AdListObserver2(val activity: MainActivity) : Observer<List<BannerAdBean>?> {

    // 当数据发生变化时，会调用onChanged方法
    override fun onChanged(value: List<BannerAdBean>?) {
        // 广告列表
        val adList = value
        // 如果广告列表不为空
        if (adList != null) {
            // 如果广告列表的大小大于0
            if (adList.isNotEmpty()) {
                // A null or false stateLiveData value takes the branch that shows the banner.
                if (activity.stateLiveData.value == true) {
                    // 将ViewModel中的hasRunningState设置为false
                    activity.binding.viewModel?.hasRunningState?.postValue(false)
                } else {
                    // 将ViewModel中的hasRunningState设置为true
                    activity.binding.viewModel?.hasRunningState?.postValue(true)
                    // 设置点击事件，并将广告列表的数据设置到轮播图中
                    activity.bannerAdapter.itemClickListener = SettingsClickListener(this, activity)
                    activity.binding.bannerView.setData(adList)
                    // The banner is registered with the activity lifecycle on every non-empty
                    // update that reaches this branch.
                    activity.binding.bannerView.let {
                        // 将轮播图注册为生命周期观察者
                        activity.lifecycle.addObserver(it)
                    }
                }
            }
        } else {
            // 将ViewModel中的hasRunningState设置为false
            activity.binding.viewModel?.hasRunningState?.postValue(false)
        }
    }
}

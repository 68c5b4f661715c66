/*
 * Feeds a looping banner pager. With two or more BannerAdBean items, it adds a copy of the last
 * item before the first and a copy of the first after the last, so paging off either end lands on
 * a matching page. Binding maps each pager position back to a list index, fills the icon, title,
 * description, button text and ad-badge visibility, and attaches a click listener. Subclasses
 * change only the row layout, through getLayoutId.
 */
package app.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ad.ActivityUtils
import app.ads.list.LoadingViewHolder
import com.synerix.android.fbdownloader.data.BannerAdBean
import com.synerix.android.fbdownloader.ui.view.banner.Banner
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import facebook.video.downloader.savefrom.fb.R

open class BannerPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 广告项的点击事件监听器
    var itemClickListener: View.OnClickListener? = null

    // 存放广告数据的列表
    val items = ArrayList<BannerAdBean>()
    /**
     * These are the two wrap-around pages; getItemCount adds them only when there are at least two
     * items, so a single banner does not loop.
     */
    val extraCount = 2

    // 广告布局的 ID，如果不想应用默认的广告样式，就可以手动重写这个方法
    open fun getLayoutId(): Int {
        return R.layout.layout_home_banner_ad_item
    }

    final override fun getItemCount(): Int {
        // 如果广告数量大于1，则返回广告数量加上额外数量，否则返回广告数量
        return if (items.size > 1) {
            items.size + extraCount
        } else {
            items.size
        }
    }

    /**
     * Binding always ends by setting a click listener that receives the pager position, not the
     * list index, even when no item matched.
     */
    final override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // 将广告列表数据和 ViewHolder 绑定
        viewHolder as LoadingViewHolder

        val start = Banner.START_INDEX

        // 如果 position 为 0，则定义为最后一个广告的位置；为广告数量加一时定义为 0；否则定义为 position - 1
        val dataSourcePos = when (position) {
            // With 3 items the count is 5, and positions 0,1,2,3,4 map to indexes 2,0,1,2,0; with
            // 1 item, position 0 maps to index 0.
            0 -> items.size - 1
            items.size + 1 -> 0
            else -> position - 1
        }

        // 获取广告数据项
        val ad = items.getOrNull(dataSourcePos)

        // 如果广告数据不为空，则将数据填充到布局中
        if (ad != null) {
            val iconView = viewHolder.itemView.findViewById<ImageView>(R.id.ivIcon)
            val context: Context = viewHolder.itemView.context
            // 如果 Activity 还没有被销毁，就使用 Glide 加载图像资源
            val requestManager: RequestManager? =
                if (!ActivityUtils.isActivityDestroyed(context)) Glide.with(context) else null
            // When the activity is destroyed, requestManager is null and the icon load is skipped,
            // since Glide.with rejects a destroyed activity.
            requestManager?.`as`(Drawable::class.java)
                ?.load(ad.resId)
                ?.into(iconView!!)
            // 将广告标题、描述和按钮文本填充到布局中
            viewHolder.itemView.findViewById<TextView>(R.id.tvTitle)?.text = ad.title
            viewHolder.itemView.findViewById<TextView>(R.id.tvDesc)?.text = ad.desc
            viewHolder.itemView.findViewById<Button>(R.id.btnCta)?.text = ad.cta
            // 如果需要显示广告小图标，就显示该图标，否则不显示
            viewHolder.itemView.findViewById<ImageView>(R.id.ivBannerAdIcon)?.visibility =
                if (ad.showAdIcon) View.VISIBLE else View.GONE
        }

        // 为广告项添加点击事件
        viewHolder.itemView.setOnClickListener(BannerClickListener(this, position))

    }

    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // 通过布局文件创建 ViewHolder
        return LoadingViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(getLayoutId(), parent, false)
        )
    }

}

package app.adapters

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ad.ActivityUtils
import app.listeners.ClickListenerWrapper
import app.ui.CoverImageTarget
import app.ui3.DebouncedClickListener
import com.synerix.android.fbdownloader.data.PushVideoBean
import com.synerix.android.fbdownloader.ui.view.ListPlayerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import facebook.video.downloader.savefrom.fb.R
import hb.m_2

class PushVideoAdapter : ListAdapter<PushVideoBean, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<PushVideoBean>() {

    override fun a(oldItem: PushVideoBean, newItem: PushVideoBean): Boolean {
        return oldItem == newItem
    }

    /**
     * Beans with the same videoUrl match here even if other fields differ. The other check
     * requires full equality.
     */
    override fun b(oldItem: PushVideoBean, newItem: PushVideoBean): Boolean {
        return oldItem.videoUrl == newItem.videoUrl
    }
}) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PushVideoHolder
        val item = i.f[position]
        val context = viewHolder.itemView.context
        var requestManager: RequestManager? = null
        // If the activity is destroyed, no load starts and the icon keeps whatever the reused view
        // showed last.
        if (!ActivityUtils.isActivityDestroyed(context)) {
            requestManager = Glide.b(context)
                .f(context)
        }
        requestManager?.k(item.icon)
            ?.s(m_2(), true)
            ?.z(viewHolder.icon)
        with(viewHolder) {
            nameView.text = item.author
            // The listener is replaced on every bind, so it always refers to the item this holder
            // currently shows.
            downloadButton.setOnClickListener(
                DebouncedClickListener(
                    ClickListenerWrapper(
                        PushDownloadClick(this@PushVideoAdapter, item, viewHolder)
                    )
                )
            )
            loadVideo(item)
        }
    }


    // The player's videoUrl is set even when the cover load is skipped for a destroyed activity.
    private fun PushVideoHolder.loadVideo(item: PushVideoBean) {

        val coverUrl = item.coverUrl
        val videoUrl = item.videoUrl
        // 填充播放器的信息
        with(playerView) {
            this.videoUrl = videoUrl
            val requestManager: RequestManager? = with(context) {
                if (!ActivityUtils.isActivityDestroyed(this)) Glide.b(this)
                    .f(this)
                else null
            }
            requestManager?.i(Bitmap::class.java)
                ?.v(RequestManager.C)
                ?.C(coverUrl)
                ?.let {
                    it.A(CoverImageTarget(this), it)
                }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_push_video, parent, false)
        return PushVideoHolder(root)
    }

    // Views are looked up once per holder and reused across binds.
    inner class PushVideoHolder(root: View) : RecyclerView.ViewHolder(root) {
        val icon = root.findViewById<ImageView>(R.id.ivIcon)
        val nameView = root.findViewById<TextView>(R.id.tvName)
        val downloadButton = root.findViewById<ImageView>(R.id.ivDownload)
        val playerView = root.findViewById<ListPlayerView>(R.id.listPlayView)
    }

}

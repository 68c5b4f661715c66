/*
 * Lists pushed videos with DiffUtil, treating two beans as one row when their video URLs match and
 * redrawing that row when the beans are not equal. Each bind loads the round avatar, sets the
 * author name, wires the download button to a PushDownloadClick for that bean, and gives the row's
 * ListPlayerView its video URL and a cover bitmap. Every Glide load is skipped when the row's
 * context is a destroyed activity.
 */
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
import callback.FunctionClickListener
import app.ui.CoverImageTarget
import app.ui3.DebouncedClickListener
import com.synerix.android.fbdownloader.data.PushVideoBean
import com.synerix.android.fbdownloader.ui.view.ListPlayerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import facebook.video.downloader.savefrom.fb.R
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class PushVideoAdapter : ListAdapter<PushVideoBean, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<PushVideoBean>() {

    override fun areContentsTheSame(oldItem: PushVideoBean, newItem: PushVideoBean): Boolean {
        return oldItem == newItem
    }

    /**
     * Because identity is the URL, a bean whose other fields change is treated as the same row
     * updated in place.
     */
    override fun areItemsTheSame(oldItem: PushVideoBean, newItem: PushVideoBean): Boolean {
        return oldItem.videoUrl == newItem.videoUrl
    }
}) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PushVideoHolder
        val item = getItem(position)
        val context = viewHolder.itemView.context
        var requestManager: RequestManager? = null
        if (!ActivityUtils.isActivityDestroyed(context)) {
            requestManager = Glide
                .with(context)
        }
        requestManager?.load(item.icon)
            ?.transform(CircleCrop())
            ?.into(viewHolder.icon)
        with(viewHolder) {
            nameView.text = item.author
            // A fresh listener is set on every bind because holders are recycled, so a tap always
            // refers to the bean now shown in this row.
            downloadButton.setOnClickListener(
                DebouncedClickListener(
                    FunctionClickListener(
                        PushDownloadClick(this@PushVideoAdapter, item, viewHolder)
                    )
                )
            )
            loadVideo(item)
        }
    }


    // This is written as a PushVideoHolder extension so it can reach playerView directly; the
    // context below is the player view's own context.
    private fun PushVideoHolder.loadVideo(item: PushVideoBean) {

        val coverUrl = item.coverUrl
        val videoUrl = item.videoUrl
        // 填充播放器的信息
        with(playerView) {
            this.videoUrl = videoUrl
            val requestManager: RequestManager? = with(context) {
                if (!ActivityUtils.isActivityDestroyed(this)) Glide
                    .with(this)
                else null
            }
            // Asking for a Bitmap, both through as() and decodeTypeOf, gives CoverImageTarget a
            // decoded bitmap rather than a generic drawable.
            requestManager?.`as`(Bitmap::class.java)
                ?.apply(RequestOptions.decodeTypeOf(Bitmap::class.java))
                ?.load(coverUrl)
                ?.let {
                    it.into(CoverImageTarget(this))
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

    inner class PushVideoHolder(root: View) : RecyclerView.ViewHolder(root) {
        /**
         * The !! checks make a layout missing any of these ids fail when the holder is created,
         * not later at bind time.
         */
        val icon = root.findViewById<ImageView>(R.id.ivIcon)!!
        val nameView = root.findViewById<TextView>(R.id.tvName)!!
        val downloadButton = root.findViewById<ImageView>(R.id.ivDownload)!!
        val playerView = root.findViewById<ListPlayerView>(R.id.listPlayView)!!
    }

}

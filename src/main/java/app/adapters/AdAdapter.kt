/*
 * Shows AdBean entries in a RecyclerView: each row is inflated from layout_ad_item into an
 * AdViewHolder, and binding gives that holder its bean and position and writes the bean's name
 * into the title view.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.list.AdViewHolder
import com.synerix.android.fbdownloader.data.AdBean
import facebook.video.downloader.savefrom.fb.R

class AdAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val items = ArrayList<AdBean>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AdViewHolder
        // getOrNull turns an out-of-range position into a null bean, so the holder gets null and
        // the title is blanked instead of the call throwing.
        val ad = items.getOrNull(position)
        holder.adBean = ad
        holder.adPosition = position
        holder.itemView.findViewById<TextView>(R.id.tvTitle)?.text = ad?.name ?: ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AdViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_ad_item, parent, false)
        )
    }

}

/*
 * An adapter with one full-size, padded TextView per page, each showing one guide string. The page
 * count is the number of strings.
 */
package ui.guide

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import facebook.video.downloader.savefrom.fb.R

/** The guide's pages, one a tab: the steps for a pasted link, then for the browser. */
class GuideStepAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val steps = intArrayOf(R.string.guide_link_steps, R.string.guide_browser_steps)

    override fun getItemCount() = steps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // 16 dp in pixels: at density 2.0 this is 32 px on each side.
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        // An anonymous holder is enough, because the item view is the TextView itself and
        // onBindViewHolder recovers it by a cast.
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).setText(steps[position])
    }
}

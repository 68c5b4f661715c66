/*
 * Holds one ad row in a RecyclerView, with its position and AdBean, and sends taps anywhere on the
 * row to MarketOrAdClickListener, built with this holder and the value 1.
 */
package app.ads.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.action.MarketOrAdClickListener
import com.synerix.android.fbdownloader.data.AdBean

class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var adPosition: Int = 0
    var adBean: AdBean? = null

    init {
        view.setOnClickListener(MarketOrAdClickListener(this, 1))
    }

    companion object{
        const val TYPE_AD = 0
    }
}

/*
 * Plain RecyclerView holder for the given view, adding no state or behaviour.
 */
package app.ads.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

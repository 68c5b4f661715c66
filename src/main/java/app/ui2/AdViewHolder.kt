/*
 * Plain RecyclerView holder that only wraps the given item view.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/*
 * Keeps the offsets of a vertical DividerItemDecoration and adds extra top space above the
 * adapter's first item only.
 */
package app.ui

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class TopSpacingDecoration(context: Context, val topSpacing: Int) : DividerItemDecoration(context, DividerItemDecoration.VERTICAL){

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        // A view with no adapter position gets RecyclerView.NO_POSITION and no extra space. Only
        // position 0 gets topSpacing as its top offset.
        if (itemPosition == 0) {
            outRect.top = topSpacing
        }
    }
}

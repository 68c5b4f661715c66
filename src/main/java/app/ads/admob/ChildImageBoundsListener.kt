/*
 * Hierarchy listener that enables adjustViewBounds on each ImageView added to the watched group so
 * it keeps its aspect ratio; removals do nothing.
 */
package app.ads.admob

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class ChildImageBoundsListener : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View, child: View) {
        if (child is ImageView) {
            child.adjustViewBounds = true
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {}
}

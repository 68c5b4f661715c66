/*
 * Adds a RadioGroup extension that returns the child at an index, or throws
 * IndexOutOfBoundsException with the index and child count instead of returning null.
 */
package app.os

import android.view.View
import android.widget.RadioGroup

object RadioGroupHelper {
    fun RadioGroup.getChildOrThrow(index: Int): View {
        return getChildAt(index) ?: throw IndexOutOfBoundsException("Index: $index, Size: $childCount")
    }
}

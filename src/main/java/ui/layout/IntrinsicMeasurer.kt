/*
 * Functional interface that returns an integer size for an alignment line.
 */
package ui.layout

import androidx.compose.ui.layout.AlignmentLine

internal fun interface IntrinsicMeasurer {
    fun intrinsicSize(alignmentLine: AlignmentLine): Int
}

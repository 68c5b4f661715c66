/*
 * Layout result that keeps its size, its alignment lines and a block that places its children.
 * placeChildren runs that block with the shared static PlacementScope set up for this layout.
 */
package ui.layout

import ui.node.LookaheadCapablePlaceable

class MeasureResultImpl(
    private val parentWidth: Int,
    override val height: Int,
    private val scope: MeasureScope,
    private val alignmentLines: Map<AlignmentLine, Int>,
    private val placementBlock: Placeable.PlacementScope.() -> Unit
) : AdAnalyticsHelper {
    override val width: Int = parentWidth
    override fun getAlignmentLines(): Map<AlignmentLine, Int> = alignmentLines
    /**
     * The shared PlacementScope fields are saved first, then set for this layout while the block
     * runs, and then restored. Without restoring them, the placements that run later would see
     * this layout's width and direction. parentCoordinates is saved and restored here but is never
     * assigned.
     */
    override fun placeChildren() {
        val placementScope = Placeable.PlacementScope.Companion
        val parentLayoutDirection = scope.layoutDirection
        val lookaheadCapablePlaceable = scope as? LookaheadCapablePlaceable
        val parentWidth = Placeable.PlacementScope.parentWidth
        val parentLayoutDirection2 = Placeable.PlacementScope.parentLayoutDirection
        val parentCoordinates = Placeable.PlacementScope.parentCoordinates
        Placeable.PlacementScope.parentWidth = this.parentWidth
        Placeable.PlacementScope.parentLayoutDirection = parentLayoutDirection
        // The value returned here is written back to isPlacingForAlignment after the block runs. A
        // null lookahead placeable skips that write.
        val wasPlacingForAlignment = placementScope.configureForAlignment(lookaheadCapablePlaceable)
        placementBlock.invoke(placementScope)
        lookaheadCapablePlaceable?.isPlacingForAlignment = wasPlacingForAlignment
        Placeable.PlacementScope.parentWidth = parentWidth
        Placeable.PlacementScope.parentLayoutDirection = parentLayoutDirection2
        Placeable.PlacementScope.parentCoordinates = parentCoordinates
    }
}

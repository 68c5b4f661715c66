package ui.layout

/**
 * Receiver scope of a measure lambda that produces the layout result.
 */
interface MeasureScope : IntrinsicMeasureScope {
    /**
     * Creates a layout result of the given size; children are placed by [placementBlock].
     *
     * @param width = Defines the measuring result width of the Layout.
     * @param height = Defines the measuring result height of the Layout.
     * @param alignmentLines = Defines the alignment line offsets.
     * @param placementBlock = The block to place children.
     */
    fun layout(
        width: Int,
        height: Int,
        alignmentLines: Map<AlignmentLine, Int>,
        placementBlock: Placeable.PlacementScope.() -> Unit
    ): MeasureResultImpl
}

/*
 * Answers line, offset and direction queries over laid-out text by routing each query to one
 * paragraph of the MultiParagraph. Global offsets and line numbers become paragraph-local by
 * subtracting the paragraph's startIndex or startLineIndex. The paragraph's answer is then shifted
 * back by the same amount, and vertical values by the paragraph's top. Offsets and positions
 * outside the text clamp to the first or last paragraph, while line-index queries are checked
 * first with requireLineIndexInRange. Equality and hashing cover the input, the paragraphs, the
 * size, both baselines and the placeholder rects.
 */
package ui.text

import app.text.layout.findParagraphForLineIndex
import app.text.layout.findParagraphForOffset
import app.text.layout.findParagraphForTop
import app.units.IntSize
import geometry.Offset
import positions.offsetOf
import style.ResolvedTextDirection
import kotlin.math.max

class TextLayoutResult constructor(
    val layoutInput: TextLayoutInput,
    val multiParagraph: MultiParagraph,
    size: IntSize,
) {
    val size = size

    /**
     * Uses the first paragraph's own baseline with no top added, and 0 when there are no
     * paragraphs.
     */
    val firstBaseline: Float =
        if (multiParagraph.paragraphInfos.isEmpty()) 0f else multiParagraph.paragraphInfos[0].paragraph.firstBaseline;

    /**
     * Adds the last paragraph's top to turn its local baseline into a whole-layout value, and is 0
     * when there are no paragraphs.
     */
    val lastBaseline: Float =
        multiParagraph.paragraphInfos.lastOrNull()?.run {
            paragraph.lastBaseline + top
        } ?: 0f

    fun getLineForOffset(offset: Int): Int {
        val textLength = multiParagraph.intrinsics.annotatedString.text.length
        val paragraphInfos = multiParagraph.paragraphInfos
        // With a text length of 10, an offset of 10 or more picks the last paragraph and a
        // negative offset picks the first. If that paragraph spans 4 to 10, offset 7 becomes local
        // offset 3, and the paragraph's line for it is raised by startLineIndex.
        val paragraphIndex = when {
            offset >= textLength -> paragraphInfos.lastIndex
            offset < 0 -> 0
            else -> findParagraphForOffset(offset, paragraphInfos)
        }
        val paragraphInfo = paragraphInfos[paragraphIndex]
        val startIndex = paragraphInfo.startIndex
        return paragraphInfo.paragraph.getLineForOffset(
            offset.coerceIn(startIndex, paragraphInfo.endIndex) - startIndex
        ) + paragraphInfo.startLineIndex
    }

    fun getLineForVerticalPosition(verticalPosition: Float): Int {
        val paragraphInfos = multiParagraph.paragraphInfos
        val paragraphIndex = when {
            // Positions at or above 0 map to the first paragraph, and positions at or below the
            // total height map to the last.
            verticalPosition <= 0f -> 0
            verticalPosition >= multiParagraph.height -> paragraphInfos.lastIndex
            else -> findParagraphForTop(verticalPosition, paragraphInfos)
        }
        val paragraphInfo = paragraphInfos[paragraphIndex]
        // An empty paragraph returns its own start line.
        return if (paragraphInfo.endIndex - paragraphInfo.startIndex == 0) {
            paragraphInfo.startLineIndex
        } else {
            // The position is made paragraph-local by subtracting the paragraph's top.
            paragraphInfo.paragraph.getLineForVerticalPosition(verticalPosition - paragraphInfo.top) +
                    paragraphInfo.startLineIndex
        }
    }

    fun getLineStart(lineIndex: Int): Int {
        multiParagraph.requireLineIndexInRange(lineIndex)
        val paragraphInfos = multiParagraph.paragraphInfos
        val paragraphInfo = paragraphInfos[findParagraphForLineIndex(lineIndex, paragraphInfos)]
        return paragraphInfo.paragraph.getLineStart(lineIndex - paragraphInfo.startLineIndex) + paragraphInfo.startIndex
    }

    fun getLineEnd(lineIndex: Int, visibleEnd: Boolean = false): Int {
        multiParagraph.requireLineIndexInRange(lineIndex)
        val paragraphInfos = multiParagraph.paragraphInfos
        val paragraphInfo = paragraphInfos[findParagraphForLineIndex(lineIndex, paragraphInfos)]
        // visibleEnd is passed through unchanged, and only the offset is shifted back to global.
        return paragraphInfo.paragraph.getLineEnd(lineIndex - paragraphInfo.startLineIndex, visibleEnd) +
                paragraphInfo.startIndex
    }

    fun getLineTop(lineIndex: Int): Float {
        multiParagraph.requireLineIndexInRange(lineIndex)
        val paragraphInfos = multiParagraph.paragraphInfos
        val paragraphInfo = paragraphInfos[findParagraphForLineIndex(lineIndex, paragraphInfos)]
        // The local line top gets the paragraph's top added, matching how lastBaseline is placed.
        return paragraphInfo.paragraph.getLineTop(lineIndex - paragraphInfo.startLineIndex) + paragraphInfo.top
    }

    fun getOffsetForPosition(position: Offset): Int {
        val paragraphInfos = multiParagraph.paragraphInfos
        val paragraphIndex = when {
            position.y <= 0f -> 0
            position.y >= multiParagraph.height -> paragraphInfos.lastIndex
            else -> findParagraphForTop(position.y, paragraphInfos)
        }
        val paragraphInfo = paragraphInfos[paragraphIndex]
        // An empty paragraph gives the offset just before its start, floored at 0. For example,
        // startIndex 12 gives 11, and startIndex 0 gives 0.
        return if (paragraphInfo.endIndex - paragraphInfo.startIndex == 0) {
            max(0, paragraphInfo.startIndex - 1)
        } else {
            paragraphInfo.paragraph.getOffsetForPosition(
                offsetOf(position.x, position.y - paragraphInfo.top)
            ) + paragraphInfo.startIndex
        }
    }

    fun getParagraphDirection(offset: Int): ResolvedTextDirection {
        val textLength = multiParagraph.intrinsics.annotatedString.text.length
        // Unlike getLineForOffset, which clamps, this throws IllegalArgumentException outside [0,
        // length]. An offset equal to the length picks the last paragraph.
        require(offset >= 0 && offset <= textLength) {
            "offset($offset) is out of bounds [0, $textLength]"
        }
        val paragraphInfos = multiParagraph.paragraphInfos
        val paragraphIndex =
            if (offset == textLength) paragraphInfos.lastIndex else findParagraphForOffset(offset, paragraphInfos)
        val paragraphInfo = paragraphInfos[paragraphIndex]
        val startIndex = paragraphInfo.startIndex
        return paragraphInfo.paragraph.getParagraphDirection(
            offset.coerceIn(startIndex, paragraphInfo.endIndex) - startIndex
        )
    }

    /**
     * Read once from multiParagraph when this result is constructed.
     */
    val placeholderRects =
        multiParagraph.placeholderRects

    /**
     * The derived baselines and placeholder rects are compared as well, even though they come from
     * multiParagraph.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextLayoutResult) return false

        if (this.layoutInput != other.layoutInput) return false
        if (this.multiParagraph != other.multiParagraph) return false
        if (this.size != other.size) return false
        if (this.firstBaseline != other.firstBaseline) return false
        if (this.lastBaseline != other.lastBaseline) return false
        if (placeholderRects != other.placeholderRects) return false

        return true
    }

    /**
     * Combines the same six values equals compares, in the same order, with a 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = layoutInput.hashCode()
        result = 31 * result + multiParagraph.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + firstBaseline.hashCode()
        result = 31 * result + lastBaseline.hashCode()
        result = 31 * result + placeholderRects.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextLayoutResult(" +
                "layoutInput=$layoutInput, " +
                "multiParagraph=$multiParagraph, " +
                "size=$size, " +
                "firstBaseline=$firstBaseline, " +
                "lastBaseline=$lastBaseline, " +
                "placeholderRects=$placeholderRects" +
                ")"
    }
}

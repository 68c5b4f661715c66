/*
 * Packs a range into one Long, with start in the high 32 bits and end in the low 32. min and max
 * order the two, so a reversed range is allowed.
 */
package ui.text

@JvmInline
value class TextRange(
    val packedValue: Long
) {
    val start: Int
        get() = (packedValue shr 32).toInt()

    val end: Int
        get() = (packedValue and 0xFFFFFFFFL).toInt()

    val min: Int
        get() = start.coerceAtMost(end)

    val max: Int
        get() = start.coerceAtLeast(end)

    override fun toString() = "TextRange($start, $end)"

    companion object {
        val Zero: TextRange = TextRange(0L)

    }
}

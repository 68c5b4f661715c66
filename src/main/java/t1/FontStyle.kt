/*
 * Int style constants, with matching by plain equality.
 */
package t1

/**
 * Font styles as ints: 0 normal, 1 italic.
 */
object FontStyle {
    const val NORMAL = 0
    const val ITALIC = 1

    @JvmStatic
    fun matches(style: Int, other: Int) = style == other
}

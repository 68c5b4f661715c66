/*
 * A weight that is ordered, compared and hashed by its int alone, so equal weights are
 * interchangeable as map keys.
 */
package t1

/**
 * A font weight from 1 to 1000; 400 is normal, 700 bold.
 */
class FontWeight(val weight: Int) : Comparable<FontWeight> {
    override fun compareTo(other: FontWeight) = weight.compareTo(other.weight)

    override fun equals(other: Any?) = other is FontWeight && other.weight == weight

    override fun hashCode() = weight

    override fun toString() = "FontWeight(weight=$weight)"

    /**
     * Shared instances for the two common weights.
     */
    companion object {
        @JvmField
        val NORMAL = FontWeight(400)

        @JvmField
        val BOLD = FontWeight(700)
    }
}

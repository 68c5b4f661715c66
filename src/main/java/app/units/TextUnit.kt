package app.units

/**
 * Layout: the low 32 bits hold the Float bits and bits 32–39 hold the unit index (0 Unspecified, 1
 * Sp, 2 Em). For example, 1.5.sp packs to 0x13FC00000.
 */
@JvmInline
/**
 * A [TextUnit] represents a one-dimensional length that can be sp, em, or Unspecified.
 *
 * [TextUnit] may be [UNSPECIFIED].
 */
value class TextUnit @PublishedApi internal constructor(
    @PublishedApi
    internal val packedValue: Long
) {
    /**
     * Returns the raw value.
     *
     * The [Float] value with [TextUnitType] is packed into a [Long] value with 32 bit offset.
     */
    @PublishedApi
    internal val value: Float
        get() = getValue(packedValue)

    /**
     * Get the [TextUnitType].
     */
    @PublishedApi
    internal val type: TextUnitType
        get() = TextUnitType(getType(packedValue))

    override fun toString(): String {
        return formatRaw(packedValue)
    }

    companion object {

        private val UNIT_TYPES = arrayOf(
            TextUnitType.Unspecified,
            TextUnitType.Sp,
            TextUnitType.Em
        )

        /**
         * The mask keeps the upper word zero, so the index reads 0 and the unit is Unspecified
         * whatever the low bits hold.
         */
        val UNSPECIFIED = TextUnit(Float.NaN.toBits().toLong() and 0xFFFFFFFFL)

        private inline fun same(a: Long, b: Long): Boolean {
            return a == b
        }

        private fun getType(packedValue: Long): Long {
            // Bits 32–39 index UNIT_TYPES, so only indices 0 to 2 are accepted. Any other index
            // throws ArrayIndexOutOfBoundsException.
            return UNIT_TYPES[((packedValue and 0xFF00000000L) ushr 32).toInt()].packedValue
        }

        private inline fun getValue(packedValue: Long): Float {
            return Float.fromBits((packedValue and 0xFFFFFFFF).toInt())
        }

        private fun formatRaw(packedValue: Long): String {
            val type = getType(packedValue)

            return when {
                same(type, TextUnitType.Unspecified.packedValue) -> "Unspecified"
                same(type, TextUnitType.Sp.packedValue) -> "${getValue(packedValue)}.sp"
                same(type, TextUnitType.Em.packedValue) -> "${getValue(packedValue)}.em"
                else -> "Invalid"
            }
        }
    }
}

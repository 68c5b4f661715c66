package app.units

/**
 * TextUnitType describe whether [TextUnit] represent Unspecified, Sp or Em.
 */
@JvmInline
value class TextUnitType @PublishedApi internal constructor(@PublishedApi internal val packedValue: Long) {
    /**
     * Each packedValue is the unit index shifted left by 32, matching bits 32–39 of a TextUnit.
     */
    companion object {
        /**
         * Indicate [TextUnit] is Unspecified, the value stored in [TextUnit] should be ignored.
         */
        val Unspecified = TextUnitType(0)

        /**
         * Indicate [TextUnit] is in Sp unit.
         */
        val Sp = TextUnitType(0x100000000L)

        /**
         * Indicate [TextUnit] is in Em unit.
         */
        val Em = TextUnitType(0x200000000L)

        inline fun same(a: Long, b: Long): Boolean {
            return a == b
        }
    }

    override fun toString(): String {
        return when {
            // This compares the whole Long, so any value other than the three constants prints
            // "Invalid".
            same(packedValue, 0) -> "Unspecified"
            same(packedValue, 0x100000000L) -> "Sp"
            same(packedValue, 0x200000000L) -> "Em"
            else -> "Invalid"
        }
    }
}

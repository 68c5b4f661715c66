/*
 * Wraps a Long key code with value equality. Its companion runs a fixed sequence of
 * NativeKeyCodes.toKeyCode and KeyCodeGroups.create calls when it is first initialized. Kotlin
 * runs companion property initializers and init blocks in textual order. The KEY_ fields are
 * therefore computed in between those calls, and moving a field or a block changes the order in
 * which the calls happen.
 */
package key.input

import keycodes.NativeKeyCodes
import keygroups.KeyCodeGroups

class KeyCode(val code: Long) {
    companion object {
        /**
         * Unlike the other KEY_ fields, this is an Int literal with no toKeyCode call. It needs
         * toLong() before it can be passed to isSameCode or the KeyCode constructor.
         */
        val KEY_0: Int = 0

        // Every native code is converted in this order, also those that get no field here.
        init {
            NativeKeyCodes.toKeyCode(0)
            NativeKeyCodes.toKeyCode(1)
            NativeKeyCodes.toKeyCode(2)
            NativeKeyCodes.toKeyCode(3)
        }

        /**
         * Computed after the conversions of 0 to 3 above and before any KeyCodeGroups.create call.
         */
        val KEY_4: Long = NativeKeyCodes.toKeyCode(4)

        init {
            // Every create call in this class takes exactly five codes, and the lists are not in
            // numeric order, so keep each argument where it stands when editing.
            KeyCodeGroups.create(259, 260, 261, 262, 263)
            KeyCodeGroups.create(280, 281, 282, 283, 5)
            NativeKeyCodes.toKeyCode(6)
        }

        val KEY_19: Long = NativeKeyCodes.toKeyCode(19)
        val KEY_20: Long = NativeKeyCodes.toKeyCode(20)
        val KEY_21: Long = NativeKeyCodes.toKeyCode(21)
        val KEY_22: Long = NativeKeyCodes.toKeyCode(22)
        val KEY_23: Long = NativeKeyCodes.toKeyCode(23)

        init {
            KeyCodeGroups.create(268, 269, 270, 271, 24)
            KeyCodeGroups.create(25, 26, 27, 28, 7)
            KeyCodeGroups.create(8, 9, 10, 11, 12)
            KeyCodeGroups.create(13, 14, 15, 16, 81)
            KeyCodeGroups.create(69, 17, 70, 18, 29)
            KeyCodeGroups.create(30, 31, 32, 33, 34)
            KeyCodeGroups.create(35, 36, 37, 38, 39)
            KeyCodeGroups.create(40, 41, 42, 43, 44)
            KeyCodeGroups.create(45, 46, 47, 48, 49)
            KeyCodeGroups.create(50, 51, 52, 53, 54)
            KeyCodeGroups.create(55, 56, 57, 58, 59)
            NativeKeyCodes.toKeyCode(60)
        }

        /**
         * Taken only after the eleven create calls and toKeyCode(60) in the block above have run.
         */
        val KEY_61: Long = NativeKeyCodes.toKeyCode(61)

        init {
            NativeKeyCodes.toKeyCode(62)
            NativeKeyCodes.toKeyCode(63)
            NativeKeyCodes.toKeyCode(64)
            NativeKeyCodes.toKeyCode(65)
        }

        val KEY_66: Long = NativeKeyCodes.toKeyCode(66)

        init {
            NativeKeyCodes.toKeyCode(67)
            NativeKeyCodes.toKeyCode(112)
        }

        /**
         * Because initializers run top to bottom, toKeyCode(112) in the block above runs before
         * this toKeyCode(111).
         */
        val KEY_111: Long = NativeKeyCodes.toKeyCode(111)

        init {
            KeyCodeGroups.create(113, 114, 115, 116, 117)
            KeyCodeGroups.create(118, 119, 120, 121, 122)
            KeyCodeGroups.create(123, 124, 277, 278, 279)
            KeyCodeGroups.create(68, 71, 72, 76, 73)
            KeyCodeGroups.create(74, 75, 77, 78, 79)
            KeyCodeGroups.create(80, 82, 83, 84, 92)
            KeyCodeGroups.create(93, 94, 95, 96, 97)
            KeyCodeGroups.create(98, 99, 100, 101, 102)
            KeyCodeGroups.create(103, 104, 105, 106, 107)
            KeyCodeGroups.create(108, 109, 110, 188, 189)
            KeyCodeGroups.create(190, 191, 192, 193, 194)
            KeyCodeGroups.create(195, 196, 197, 198, 199)
            KeyCodeGroups.create(200, 201, 202, 203, 125)
            KeyCodeGroups.create(131, 132, 133, 134, 135)
            KeyCodeGroups.create(136, 137, 138, 139, 140)
            KeyCodeGroups.create(141, 142, 143, 144, 145)
            KeyCodeGroups.create(146, 147, 148, 149, 150)
            KeyCodeGroups.create(151, 152, 153, 154, 155)
            NativeKeyCodes.toKeyCode(156)
            NativeKeyCodes.toKeyCode(157)
            NativeKeyCodes.toKeyCode(158)
            NativeKeyCodes.toKeyCode(159)
        }

        val KEY_160: Long = NativeKeyCodes.toKeyCode(160)

        init {
            KeyCodeGroups.create(161, 162, 163, 126, 127)
            KeyCodeGroups.create(85, 86, 130, 87, 88)
            KeyCodeGroups.create(89, 90, 128, 222, 129)
            KeyCodeGroups.create(226, 272, 273, 274, 275)
            KeyCodeGroups.create(91, 164, 165, 166, 167)
            KeyCodeGroups.create(168, 169, 170, 171, 172)
            KeyCodeGroups.create(173, 174, 175, 176, 177)
            KeyCodeGroups.create(178, 179, 180, 181, 182)
            KeyCodeGroups.create(183, 184, 185, 186, 187)
            KeyCodeGroups.create(204, 205, 206, 207, 208)
            KeyCodeGroups.create(209, 210, 211, 212, 213)
            KeyCodeGroups.create(214, 215, 216, 217, 218)
            KeyCodeGroups.create(219, 220, 221, 223, 224)
            KeyCodeGroups.create(276, 225, 229, 230, 231)
            KeyCodeGroups.create(232, 233, 234, 235, 236)
            KeyCodeGroups.create(237, 238, 239, 240, 241)
            KeyCodeGroups.create(242, 243, 244, 245, 246)
            KeyCodeGroups.create(247, 248, 249, 250, 251)
            KeyCodeGroups.create(252, 253, 254, 255, 256)
            KeyCodeGroups.create(257, 258, 264, 265, 266)
            KeyCodeGroups.create(267, 284, 285, 286, 287)
            NativeKeyCodes.toKeyCode(288)
        }

        /**
         * Gives the same result as comparing two KeyCode wrappers with equals, without allocating
         * them.
         */
        fun isSameCode(code: Long, compareTo: Long): Boolean {
            return code == compareTo
        }
    }

    /**
     * Equality and hash both depend only on code, so equal KeyCode values behave as one key in
     * maps and sets.
     */
    override fun equals(other: Any?): Boolean {
        return other is KeyCode && code == other.code
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    override fun toString(): String {
        return "Key code: $code"
    }
}

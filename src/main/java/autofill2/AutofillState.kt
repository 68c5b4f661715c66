package autofill2

internal class AutofillState {

    /**
     * Every instance equals every other, since the class holds no state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutofillState) return false

        return true
    }

    // Hashing is not supported; this always throws.
    override fun hashCode(): Int {
        // Any use as a hash key or set element fails at this call.
        throw NullPointerException()
    }
}

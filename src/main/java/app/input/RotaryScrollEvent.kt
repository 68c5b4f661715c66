/*
 * An immutable rotary input value that holds both scroll deltas in pixels and the event's uptime,
 * and is compared field by field.
 */
package app.input

class RotaryScrollEvent(
    val verticalScrollPixels: Float,
    val horizontalScrollPixels: Float,
    val uptimeMillis: Long,
) {
    override fun equals(other: Any?): Boolean {
        return other is RotaryScrollEvent &&
                other.verticalScrollPixels == this.verticalScrollPixels &&
                other.horizontalScrollPixels == this.horizontalScrollPixels &&
                other.uptimeMillis == this.uptimeMillis
    }

    /**
     * Folds the vertical, horizontal and uptime hashes in that order, multiplying the running
     * value by 31 at each step.
     */
    override fun hashCode(): Int {
        return (verticalScrollPixels.hashCode() * 31 + horizontalScrollPixels.hashCode()) * 31 +
                uptimeMillis.hashCode()
    }

    override fun toString(): String {
        return "RotaryScrollEvent(" +
                "verticalScrollPixels=$verticalScrollPixels," +
                "horizontalScrollPixels=$horizontalScrollPixels," +
                "uptimeMillis=$uptimeMillis)"
    }
}

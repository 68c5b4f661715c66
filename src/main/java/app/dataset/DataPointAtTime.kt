/*
 * Mutable pair of a timestamp and a float value with value-based equality, hashing and text form.
 */
package app.dataset

public class DataPointAtTime {
    public var time: Long = 0L

    public var dataPoint: Float = 0f

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataPointAtTime) return false

        if (time != other.time) return false
        // compareTo rather than == makes NaN equal to NaN and 0.0f differ from -0.0f, matching
        // Float.hashCode so equal points hash alike.
        if (dataPoint.compareTo(other.dataPoint) != 0) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + dataPoint.hashCode()
        return result
    }

    public override fun toString(): String = buildString {
        append("DataPointAtTime(")
        append("time=").append(time).append(", ")
        append("dataPoint=").append(dataPoint)
        append(')')
    }
}

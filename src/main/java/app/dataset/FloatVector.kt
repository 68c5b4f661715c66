/*
 * Zero-filled float vector; dot sums pairwise products over this vector's size.
 */
package app.dataset

internal class FloatVector(val size: Int) {
    val values = Array(size) { 0F }

    infix fun dot(v: FloatVector): Float {
        return values.foldIndexed(0F) { i, acc, x -> acc + x * v.values[i] }
    }
}

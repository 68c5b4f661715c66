/*
 * A single-method easing function, usable as a lambda.
 */
package t

/**
 * Maps an animation fraction to the eased value.
 */
fun interface TextSpec {
    fun getInterpolation(t: Float): Float
}

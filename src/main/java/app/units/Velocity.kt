/*
 * Holds a 2D velocity in one Long: x() decodes the high 32 bits and y() the low 32 bits as float
 * bits. plus, minus and copy unpack both components, compute each one separately, and repack them
 * through Api24Installer.packFloatPair.
 */
package app.units

import app.util4.Api24Installer

/**
 * Class encapsulating a two-dimensional velocity vector as two floating point values.
 */
@JvmInline
value class Velocity @PublishedApi internal constructor(@PublishedApi internal val packedValue: Long) {
    /**
     * shr sign-extends, but toInt keeps only the low 32 bits, so the sign extension never reaches
     * the float.
     */
    inline fun x(): Float = Float.fromBits((packedValue shr 32).toInt())
    inline fun y(): Float = Float.fromBits((packedValue and 0xFFFFFFFF).toInt())

    operator fun plus(other: Velocity): Velocity = Velocity(
        Api24Installer.packFloatPair((x() + other.x()), (y() + other.y()))
    )

    operator fun minus(other: Velocity): Velocity = Velocity(
        Api24Installer.packFloatPair((x() - other.x()), (y() - other.y()))
    )

    fun copy(x: Float = x(), y: Float = y()): Velocity =
        Velocity(Api24Installer.packFloatPair(x, y))

    companion object {
        val Zero = Velocity(Api24Installer.packFloatPair(0.0f, 0.0f))
    }

    override fun toString(): String = "(${x()}, ${y()}) px/sec"
}

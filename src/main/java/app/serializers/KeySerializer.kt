/*
 * A single shared serializer whose descriptor is named Key and does not allow null.
 */
package app.serializers

import app.serialization.Serializer

/**
 * Serializer of the (never null) key of a keyed pair.
 */
object KeySerializer : Serializer<Any> {
    override val descriptor = Serializer.Descriptor("Key", false)
}

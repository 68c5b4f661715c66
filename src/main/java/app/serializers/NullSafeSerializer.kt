/*
 * Derives its descriptor from the wrapped one, for example Key becomes Key? with null allowed.
 */
package app.serializers

import app.serialization.Serializer

/**
 * Lets a serializer of non-null values also take null.
 */
class NullSafeSerializer<T>(val serializer: Serializer<T>) : Serializer<T?> {
    override val descriptor = Serializer.Descriptor(serializer.descriptor.serialName + "?", true)
}

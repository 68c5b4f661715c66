/*
 * Keeps the key and optional value serializers, while its own descriptor is always Pair and
 * non-null.
 */
package app.serializers

import app.serialization.Serializer

/**
 * Serializer of a key and its value; a missing value serializer leaves the value out.
 */
class PairSerializer<T>(val keySerializer: Serializer<Any>, val valueSerializer: Serializer<T>?) :
    Serializer<Pair<Any, T?>> {
    override val descriptor = Serializer.Descriptor("Pair", false)
}

/*
 * Serializers here declare only a descriptor: a serial name and whether null is allowed.
 */
package app.serialization

/**
 * Writes and reads values of [T]; its descriptor tells whether null is one of them.
 */
interface Serializer<T> {
    val descriptor: Descriptor

    class Descriptor(val serialName: String, val isNullable: Boolean)
}

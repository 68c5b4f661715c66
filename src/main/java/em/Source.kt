/*
 * Contract only: an iterable of elements plus a close hook taking an optional cause.
 */
package em

/**
 * Elements read one after another, closed when the reader is done or failed.
 */
interface Source {
    val items: Iterable<Any?>

    fun close(cause: Throwable?)
}

/*
 * A plain holder, not a data class, so equality is by identity; toString lists all four fields.
 */
package http

/**
 * The outcome of one parse of a link: the link, a message, the result code (2000 is success) and
 * what was found.
 */
class ParseResponse<T>(val url: String, val message: String?, val code: Int, val data: T?) {

    override fun toString(): String {
        return "ParseResponse(url=$url, message=$message, code=$code, data=$data)"
    }
}

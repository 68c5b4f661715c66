/*
 * Holds an ad error's numeric code and message as a value type whose equality, hash and text form
 * are all built from exactly those two fields.
 */
package app.ad.error

class AdErrorInfo constructor(
    val code: Int,
    val message: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdErrorInfo) return false
        if (code != other.code) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        var result = code
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdErrorInfo(code=$code, message=$message)"
    }
}

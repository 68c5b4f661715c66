/*
 * Numbers outside 0 to 3 fall back to their decimal text, so 7 gives "7".
 */
package app.consent

/**
 * The name of a UMP consent status (0 to 3) as analytics reports it.
 */
fun consentStatusName(status: Int): String = when (status) {
    0 -> "UNKNOWN"
    1 -> "NOT_REQUIRED"
    2 -> "REQUIRED"
    3 -> "OBTAINED"
    else -> status.toString()
}

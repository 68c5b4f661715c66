@file:JvmName("UrlNormalizer")

package urls

/**
 * A link as typed or pasted, made loadable: surrounding blanks dropped and a missing scheme given
 * as https.
 */
fun normalizeUrl(url: String): String {
    val trimmed = url.trim()
    if (trimmed.isEmpty()) return trimmed
    return if (trimmed.startsWith("http://", true) || trimmed.startsWith("https://", true)) {
        trimmed
    } else {
        "https://" + trimmed.removePrefix("//")
    }
}

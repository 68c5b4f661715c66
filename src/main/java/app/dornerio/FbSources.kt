/*
 * Looked up by exact host string; any other host, or the same host in different case, finds no
 * title.
 */
package app.dornerio

/**
 * The title a parsed video gets when its page gives none, by the host it came from.
 */
object FbSources {

    val titles: Map<String, String> = mapOf(
        "www.facebook.com" to "Facebook video",
        "m.facebook.com" to "Facebook video",
        "web.facebook.com" to "Facebook video",
        "mbasic.facebook.com" to "Facebook video",
        "fb.watch" to "Facebook video"
    )
}

/*
 * Builds a lazy log message with the video ID, only when invoked.
 */
package app.dornerio

class ParseHd2Log(val videoId: String) : () -> String {
    override fun invoke(): String = "FbParseTT:: parseHD2: videoID: $videoId"
}

/*
 * Builds a lazy log message with the video ID and source, only when invoked.
 */
package app.dornerio

class ParseHdLog(val videoId: String, val sourceFrom: String) : () -> String {
    override fun invoke(): String = "FbParseTT:: parseHD: videoID: $videoId, sourceFrom: $sourceFrom"
}

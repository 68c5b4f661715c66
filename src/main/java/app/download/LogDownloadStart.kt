/*
 * Supplies the fixed message for the start of the image download as a lazily evaluated log
 * function.
 */
package app.download

object LogDownloadStart : () -> String {
    override fun invoke(): String {
        return "initUniversalBean: start download image"
    }
}

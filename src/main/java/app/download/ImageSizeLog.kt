/*
 * Builds the image-dimensions log message lazily, only when it is invoked as a () -> String.
 */
package app.download

class ImageSizeLog(private val imageWidth: Int, private val imageHeight: Int) : () -> String {
    override fun invoke(): String {
        return "initImageWidthHeight: imageWidth: $imageWidth, imageHeight: $imageHeight"
    }

}

package adbanner

/**
 * Banner sizes of the ad3 path: the normal full-width strip and the MREC rectangle.
 */
enum class AdSize {
    Normal,
    MREC,
}

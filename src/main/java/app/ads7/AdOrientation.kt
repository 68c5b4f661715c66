/*
 * Two values, one for each orientation an ad is requested in.
 */
package app.ads7

/**
 * The screen orientation an ad is loaded for.
 */
enum class AdOrientation {
    Portrait,
    Landscape
}

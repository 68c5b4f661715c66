/*
 * Supplies the width and height that BannerAdHolder puts into the banner view's local extras.
 */
package app.ads6

interface BannerSize {
    val width: Int
    val height: Int
}

package adlayout

/**
 * A banner's size in pixels; a height of -2 (WRAP_CONTENT) leaves it to the ad.
 */
data class BannerSize(override val width: Int, override val height: Int) : app.ads6.BannerSize

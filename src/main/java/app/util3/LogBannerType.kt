package app.util3

/**
 * Builds the log text only when invoked, so nothing is formatted unless called.
 */
class LogBannerType(private val bannerType: Long) : () -> Any {
    override fun invoke(): Any {
        return "config: bannerType: $bannerType"
    }
}

/*
 * Function object that builds a log text naming the banner type, only when it is invoked.
 */
package app.util3

class LogBannerType(private val bannerType: Long) : () -> String {
    override fun invoke(): String {
        return "config: bannerType: $bannerType"
    }
}

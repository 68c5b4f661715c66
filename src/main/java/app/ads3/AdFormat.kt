/*
 * Five formats; declaration order fixes each value's ordinal.
 */
package app.ads3

/**
 * The ad formats of the ad3 path; each registered ad unit has one.
 */
enum class AdFormat {
    AppOpen,
    Banner,
    Interstitial,
    Native,
    Reward,
}

/*
 * Five values, one for each ad kind a factory produces.
 */
package app.ads7

/**
 * The ad formats an ad factory creates.
 */
enum class AdType {
    BANNER,
    NATIVE,
    INTERSTITIAL,
    REWARD_VIDEO,
    APP_OPEN
}

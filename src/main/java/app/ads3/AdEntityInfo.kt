/*
 * Describes one ad unit: its id, format, and an autoPreload flag, true unless given.
 */
package app.ads3

public data class AdEntityInfo(
    public val adId: String,
    public val adType: AdFormat,
    public val autoPreload: Boolean = true,
)

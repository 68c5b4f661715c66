/*
 * Records which ad unit, ad format and ad source produced an impression. The public secondary
 * constructor sets the network to AdNetwork.TopOn.
 */
package app.ad

import adplatform.AdNetwork

data class AdImpressionData private constructor(
    val adUnitId: String,
    val adPlatform: AdNetwork,
    val adFormatLabel: String,
    val adSource: String
) {
    constructor(adUnitId: String, adFormatLabel: String, adSource: String) :
        this(adUnitId, AdNetwork.TopOn, adFormatLabel, adSource)
}

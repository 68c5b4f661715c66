package adutils

import app.ad.AdImpressionData
import app.ad.AdValueInfo
import app.ad.error.AdErrorInfo
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError

/**
 * The app's view of a TopOn error; a missing error reads as code -1.
 */
fun AdError?.toAdErrorInfo(): AdErrorInfo = AdErrorInfo(this?.code ?: -1, this?.desc ?: "Unknown error")

/**
 * The revenue TopOn reports for a shown ad.
 */
fun ATAdInfo.toPaidValue(): AdValueInfo = AdValueInfo(publisherRevenue, currency, ecpmPrecision)

/**
 * Where the paid impression came from: unit, format and the network that filled it.
 */
fun ATAdInfo.toPaidDetails(): AdImpressionData = AdImpressionData(topOnPlacementId, format, networkName)

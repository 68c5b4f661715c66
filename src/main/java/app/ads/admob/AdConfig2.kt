/*
 * Holds an Android context; the ad type is only a constructor argument and is not stored.
 */
package app.ads.admob

import android.content.Context
import app.ads7.AdType

class AdConfig2(
    val context: Context,
    adType: AdType
)

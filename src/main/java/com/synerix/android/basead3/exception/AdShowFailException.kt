package com.synerix.android.basead3.exception

import app.ad.error.AdErrorInfo

/**
 * A failed ad show, with the network's error and the ad unit that failed.
 */
class AdShowFailException(val error: AdErrorInfo, val adUnitId: String) :
    Exception("Ad show failed for $adUnitId: $error")

package com.synerix.android.basead3.exception

import app.ad.error.AdErrorInfo

/**
 * A failed ad load, with the network's error and the ad unit that failed.
 */
class AdLoadFailException(val error: AdErrorInfo, val adUnitId: String) :
    Exception("Ad load failed for $adUnitId: $error")

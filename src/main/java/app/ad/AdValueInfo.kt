/*
 * Holds an ad revenue value with its currency and precision type; the public constructor takes the
 * value first.
 */
package app.ad

data class AdValueInfo private constructor(
    val currencyCode: String,
    val value: Double,
    val precisionType: String
) {
    constructor(value: Double, currencyCode: String, precisionType: String) :
        this(currencyCode, value, precisionType)
}

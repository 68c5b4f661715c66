/*
 * Holds the type label and amount of an earned ad reward.
 */
package app.ad

data class AdEarnedReward(val type: String, val amount: Int)

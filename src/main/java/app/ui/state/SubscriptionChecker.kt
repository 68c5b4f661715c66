package app.ui.state

import ui.text.PlatformFlag
import ui.text.TextStyle

object SubscriptionChecker {

    fun isNotActive(textStyle: TextStyle): Boolean {
        // True whenever no flag resolves, so a missing platform paragraph style also counts as not
        // active.
        return resolvePlatformFlag(textStyle)?.flag != 1
    }

    private fun resolvePlatformFlag(textStyle: TextStyle): PlatformFlag? {
        val platformStyle = textStyle.platformStyle
        val platformParagraphStyle = platformStyle?.paragraphStyle
        val paragraphStyle = platformParagraphStyle ?: return null
        return PlatformFlag(paragraphStyle.flagValue)
    }
}

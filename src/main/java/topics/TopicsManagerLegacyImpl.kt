/*
 * Wraps the platform TopicsManager with no overrides, so all behaviour comes from
 * TopicsManagerWrapper.
 */
package topics

import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint

@SuppressLint("NewApi", "ClassVerificationFailure")
class TopicsManagerLegacyImpl(
    topicsManager: TopicsManager
) : TopicsManagerWrapper(topicsManager)

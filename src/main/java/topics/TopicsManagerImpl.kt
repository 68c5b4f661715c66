/*
 * Turns a TopicsRequest into the platform GetTopicsRequest through a compat factory, copying the
 * ads SDK name and the record-observation flag; all other topics handling is inherited from
 * TopicsManagerWrapper.
 */
package topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint

import compat.TopicsRequestFactory

@SuppressLint("NewApi", "ClassVerificationFailure")
class TopicsManagerImpl(
    topicsManager: TopicsManager
) : TopicsManagerWrapper(topicsManager) {
    override fun buildRequest(request: TopicsRequest): GetTopicsRequest {
        return TopicsRequestFactory.builder()
            .setAdsSdkName(request.adsSdkName)
            .setShouldRecordObservation(request.shouldRecordObservation)
            .build()
    }
}

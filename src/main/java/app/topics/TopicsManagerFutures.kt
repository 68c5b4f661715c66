package app.topics

import androidx.annotation.RequiresPermission
import androidx.privacysandbox.ads.adservices.java.internal.asListenableFuture
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class TopicsManagerFutures {

    class Api33Ext4JavaImpl(private val topicsManager: TopicsManager) : TopicsManagerFutures() {
        /**
         * Callers must hold the topics permission; the annotation only lets lint check this.
         */
        @RequiresPermission(value = "android.permission.ACCESS_ADSERVICES_TOPICS")
        fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
            // The call runs in a fresh scope on the default dispatcher and the coroutine result is
            // exposed as a ListenableFuture, so Java callers can wait without suspending.
            return CoroutineScope(Dispatchers.Default).async {
                topicsManager.getTopics(request)
            }.asListenableFuture()
        }
    }
}

/*
 * Declares a suspending topics lookup whose callers must hold the ad services topics permission.
 */
package topics

import androidx.annotation.RequiresPermission

abstract class TopicsProvider {
  @RequiresPermission("android.permission.ACCESS_ADSERVICES_TOPICS")
  abstract suspend fun getTopics(request: TopicsRequest): Topics
}

package app.member.vipguide

import androidx.compose.runtime.Composable
import com.synerix.android.fbdownloader.member.VipGuidActivity

// Screen content for [activity]: shows VipContent with the link, subscribe and
// product-selection callbacks bound to the activity.
class VipGuidContentLambda(private val activity: VipGuidActivity) {
  @Composable
  operator fun invoke() {
    // All three actions read state from activity only when invoked, so new instances on each
    // composition see current values.
    VipContent(VipGuidLinkHandler(activity), SubscribeAction(activity), ProductSelectedAction(activity))
  }
}

package app.member.vipguide

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.synerix.android.fbdownloader.member.VipGuidActivity
import com.synerix.android.fbdownloader.member.vipState

// Root content for [activity]: provides its ViewModel through vipState and shows
// VipGuidContentLambda(activity).
class VipGuidComposeLambda(private val activity: VipGuidActivity) {
  @Composable
  operator fun invoke() {
    // Anything composed inside VipGuidContentLambda that reads vipState gets
    // activity.viewModel.value.
    CompositionLocalProvider(
      vipState provides activity.viewModel.value
    ) {
      VipGuidContentLambda(activity)()
    }
  }
}

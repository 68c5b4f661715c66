package app.member.vipguide

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.synerix.android.fbdownloader.member.model.SkuEqualsBean

// Recomposes SkuPrice(...) with its captured call-site parameters. The trailing int
// parameters are the compiler's change flags and default-argument mask.
class SkuScreenUpdateLambda(
  private val modifier: Modifier,
  private val skuId: String,
  private val isSelected: Boolean,
  private val skuEquals: SkuEqualsBean,
  private val title: String,
  private val subtitle: String,
  private val changedFlags: Int,
  private val defaultFlags: Int,
) {
  @Composable
  operator fun invoke() {
    // Arguments are passed in the order they were captured, so a reorder of SkuPrice's parameters
    // must be matched here and in the constructor.
    SkuPrice(modifier, skuId, isSelected, skuEquals, title, subtitle)
  }
}

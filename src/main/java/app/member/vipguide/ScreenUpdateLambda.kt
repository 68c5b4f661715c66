package app.member.vipguide

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Recomposes BuyButton(modifier, onDismiss) with the captured values; [flags] are the
// compiler's change flags of the original call.
class ScreenUpdateLambda(
  private val modifier: Modifier,
  private val onDismiss: Function0<Unit>,
  private val flags: Int,
) {
  @Composable
  operator fun invoke() {
    // Each invoke calls BuyButton again with the same captured modifier and onDismiss.
    BuyButton(modifier, onDismiss)
  }
}

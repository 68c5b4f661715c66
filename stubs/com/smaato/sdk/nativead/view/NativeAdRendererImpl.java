// Stand-in for Smaato's native ad renderer (com.smaato.sdk, not served here), whose click handler
// the app's shared action click listener dispatches to. No Smaato native ad renders through the
// stand-in, so the click has nothing to act on.
package com.smaato.sdk.nativead.view;

import android.view.View;

public class NativeAdRendererImpl {
  public static void a(NativeAdRendererImpl target, View view) {
  }
}

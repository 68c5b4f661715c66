// Stand-in for Smaato's native renderer helper (com.smaato.sdk, not served here), which the app's
// shared click dispatcher hands a view click and an action to: the stand-in runs the action.
package com.smaato.sdk.nativead.view;

import android.view.View;

public final class RendererHelper {
  private RendererHelper() {
  }

  public static void b(View view, Runnable action) {
    action.run();
  }
}

// Stand-in for a Vungle SDK view class (com.vungle.ads, not served here) whose click handlers the
// app's shared click listeners dispatch to. No Vungle ad shows through the stand-in, so its
// clicks have nothing to act on.
package com.vungle.ads;

import android.view.View;

public class w_2 {
  public static void c(w_2 target, View view) {
  }

  public static void e(w_2 target, View view) {
  }
}

/*
 * Static helpers that make a view VISIBLE for true and GONE for false. bindVisibility only
 * forwards to setVisible.
 */
package util;

import android.view.View;

/**
 * The visibility binding adapters of the app's layouts: true shows the view, false removes it
 * (GONE).
 */
public final class Api24Installer {
  private Api24Installer() {
  }

  public static void setVisible(View view, boolean visible) {
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public static void bindVisibility(View view, boolean visible) {
    setVisible(view, visible);
  }
}

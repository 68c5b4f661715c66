package app.listener;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * The click listener data binding makes for a layout's bound click: it hands the click to its
 * binding, which hands it to the screen that shows the layout.
 */
public final class SettingsClickListener implements View.OnClickListener {

  public final ClickCallback callback;

  public SettingsClickListener(ClickCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View view) {
    callback._internalCallbackOnClick(1, view);
  }

  public interface ClickCallback {
    /** The screen (the view's activity) handles the click when it is a click listener. */
    default void _internalCallbackOnClick(int sourceId, View view) {
      Context context = view.getContext();
      while (context instanceof ContextWrapper && !(context instanceof View.OnClickListener)) {
        context = ((ContextWrapper) context).getBaseContext();
      }
      if (context instanceof View.OnClickListener) {
        ((View.OnClickListener) context).onClick(view);
      }
    }
  }
}

package adapters;

import android.widget.TextView;

/**
 * The text binding adapter of the app's layouts: sets a bound text only when it differs, so the
 * cursor and spans of an unchanged text stay.
 */
public final class TextBindingAdapters {
  private TextBindingAdapters() {
  }

  public static void setText(TextView view, CharSequence text) {
    CharSequence old = view.getText();
    if (text == old || (text == null && old.length() == 0)) {
      return;
    }
    if (text != null && text.toString().equals(old.toString())) {
      return;
    }
    view.setText(text);
  }
}

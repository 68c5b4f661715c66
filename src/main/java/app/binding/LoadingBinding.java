/*
 * Gives typed access to a loading layout's FrameLayout and AnimProgressBar, which the constructor
 * stores from views found by a subclass; the zero tells the base that no observables are tracked.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.synerix.android.fbdownloader.ui.view.AnimProgressBar;

public abstract class LoadingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout blank;

  @NonNull
  public final AnimProgressBar progressBar;

  public LoadingBinding(Object _bindingComponent, View _root,
      FrameLayout blank, AnimProgressBar progressBar) {
    super(_bindingComponent, _root, 0);
    this.blank = blank;
    this.progressBar = progressBar;
  }
}

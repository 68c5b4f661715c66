/*
 * Abstract holder for a welcome screen's container, continue, later, footer, privacy policy and
 * welcome text views, plus the WelcomeViewModel that the subclass binds. Callers set the model
 * through setViewModel, and the subclass reads contentHidden from it to hide parts of the screen.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.permission.WelcomeViewModel;

public abstract class WelcomeBinding
  extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerLayout;
  
  @NonNull
  public final TextView continueView;
  
  @NonNull
  public final TextView footerView;
  
  @NonNull
  public final TextView laterView;
  
  @NonNull
  public final TextView privacyPolicyView;
  
  public WelcomeViewModel viewModel;
  
  @NonNull
  public final TextView welcomeTextView;
  
  public WelcomeBinding(Object bindingComponent, View root, LinearLayout container, TextView continueText, TextView laterText, TextView footerText, TextView privacyPolicyText, TextView welcomeText)
  {
    // The 1 sets aside one observed slot, which the subclass uses for the contentHidden LiveData.
    super(bindingComponent, root, 1);
    containerLayout = container;
    continueView = continueText;
    laterView = laterText;
    footerView = footerText;
    privacyPolicyView = privacyPolicyText;
    welcomeTextView = welcomeText;
  }
  
  public abstract void setViewModel(@Nullable WelcomeViewModel model);
}

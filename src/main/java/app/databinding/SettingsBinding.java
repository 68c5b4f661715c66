/*
 * Abstract holder for the settings screen's terms, cookie policy, data officer, data portability
 * and back views, plus the ToggleViewModel that the subclass binds. Callers set the model through
 * setViewModel, which the subclass uses to schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.ToggleViewModel;

public abstract class SettingsBinding
  extends ViewDataBinding {
  @NonNull
  public final TextView cookiePolicyView;
  
  @NonNull
  public final TextView dataOfficerView;
  
  @NonNull
  public final TextView dataPortabilityView;
  
  @NonNull
  public final View navBackView;
  
  @NonNull
  public final TextView termsView;
  
  public ToggleViewModel viewModel;
  
  public SettingsBinding(Object bindingComponent, View root, TextView cookiePolicyText, TextView dataOfficerText, TextView dataPortabilityText, TextView termsText, View navBack)
  {
    // The 2 sets aside two observed-field slots, which the subclass uses for the model's busy
    // LiveData and its legacyMode flag.
    super(bindingComponent, root, 2);
    cookiePolicyView = cookiePolicyText;
    dataOfficerView = dataOfficerText;
    dataPortabilityView = dataPortabilityText;
    termsView = termsText;
    navBackView = navBack;
  }
  
  public abstract void setViewModel(@Nullable ToggleViewModel model);
}

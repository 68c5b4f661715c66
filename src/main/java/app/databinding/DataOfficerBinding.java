/*
 * Abstract holder for a data officer screen's name, email and back views, which the subclass fills
 * in. The 0 given to the base class means no fields are observed.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DataOfficerBinding
  extends ViewDataBinding {
  @NonNull
  public final TextView dataOfficerNameView;
  
  @NonNull
  public final TextView emailView;
  
  @NonNull
  public final View navBackView;
  
  public DataOfficerBinding(Object bindingComponent, View root, TextView nameText, TextView emailText, View navBack)
  {
    super(bindingComponent, root, 0);
    dataOfficerNameView = nameText;
    emailView = emailText;
    navBackView = navBack;
  }
}

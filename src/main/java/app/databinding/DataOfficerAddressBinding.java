/*
 * Abstract holder for the views of a data officer screen: name, description, email, address block
 * and back control. The subclass finds the views and passes them in, and screens read these final
 * fields instead of looking the views up.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DataOfficerAddressBinding
  extends ViewDataBinding {
  @NonNull
  public final LinearLayout addressLayout;
  
  @NonNull
  public final TextView dataOfficerNameView;
  
  @NonNull
  public final TextView descView;
  
  @NonNull
  public final TextView emailView;
  
  @NonNull
  public final View navBackView;
  
  // the address text view is passed in but not kept
  public DataOfficerAddressBinding(Object bindingComponent, View root, LinearLayout layout, TextView addressText, TextView nameText, TextView descText, TextView emailText, View navBack)
  {
    // The 0 tells the base class that this layout observes no fields, so no observer slots are set
    // aside.
    super(bindingComponent, root, 0);
    addressLayout = layout;
    dataOfficerNameView = nameText;
    descView = descText;
    emailView = emailText;
    navBackView = navBack;
  }
}

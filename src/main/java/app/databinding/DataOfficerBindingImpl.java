/*
 * Finds the layout's views by resource id, passes the name, email and back views to the base class
 * and registers itself on the root view. It has no variables. invalidateAll sets a dirty bit and
 * requests a rebind, and executeBindings only clears the bits, so hasPendingBindings is true only
 * until the first pass after construction or after each later invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import facebook.video.downloader.savefrom.fb.R;

public final class DataOfficerBindingImpl
  extends DataOfficerBinding
{
  /**
   * Each id maps to a slot in the array that mapBindings fills. For example, R.id.tvEmail goes to
   * slot 6, which becomes emailView; slot 0 is the root.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  static
  {
    sViewsWithIds.put(R.id.vNavBack, 1);
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(R.id.space, 3);
    sViewsWithIds.put(R.id.tvDesc, 4);
    sViewsWithIds.put(R.id.tvDataOfficerName, 5);
    sViewsWithIds.put(R.id.tvEmail, 6);
  }
  
  /**
   * All bits are set until the constructor's invalidateAll sets the value to 2.
   */
  public long dirtyFlags = -1L;
  
  public DataOfficerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // 7 is the root in slot 0 plus the six mapped ids in slots 1 to 6.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  
  private DataOfficerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, (TextView)bindings[5], (TextView)bindings[6], (View)bindings[1]);
    Space space = (Space)bindings[3];
    TextView descText = (TextView)bindings[4];
    TextView titleText = (TextView)bindings[2];
    ((LinearLayout)bindings[0]).setTag(null);
    // Registering on the root under R.id.dataBinding lets the library find this binding again from
    // that view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  @Override
  protected final void executeBindings()
  {
    synchronized (this)
    {
      dirtyFlags = 0L;
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      dirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set the variables through the typed setters; no BR ids are generated.
        return false;
    }
}

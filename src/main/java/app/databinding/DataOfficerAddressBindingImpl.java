/*
 * Maps the layout's views into array slots by resource id, hands five of them to the base class
 * and registers itself on the root view. No data flows through it. The constructor's invalidateAll
 * sets a dirty bit and asks for a rebind, and executeBindings only clears the bits, so
 * hasPendingBindings is true only until that first pass runs.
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

public final class DataOfficerAddressBindingImpl
  extends DataOfficerAddressBinding
{
  /**
   * Maps each view resource id to the slot that mapBindings fills, with slot 0 left for the root.
   * For example, R.id.llAddress lands in bindings[7], which becomes addressLayout.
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
    sViewsWithIds.put(R.id.llAddress, 7);
    sViewsWithIds.put(R.id.tvAddress, 8);
  }
  
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 2.
   */
  public long dirtyFlags = -1L;
  
  public DataOfficerAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // 9 is the array length: the root in slot 0 plus the eight mapped ids, whose highest slot is
    // 8.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }
  
  private DataOfficerAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, (LinearLayout)bindings[7], (TextView)bindings[8], (TextView)bindings[5], (TextView)bindings[4], (TextView)bindings[6], (View)bindings[1]);
    Space space = (Space)bindings[3];
    TextView titleText = (TextView)bindings[2];
    ((LinearLayout)bindings[0]).setTag(null);
    // Tagging the root with R.id.dataBinding lets the library return this same binding object for
    // that view later.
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

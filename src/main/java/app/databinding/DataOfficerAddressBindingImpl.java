package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import facebook.video.downloader.savefrom.fb.R;

public final class DataOfficerAddressBindingImpl
  extends DataOfficerAddressBinding
{
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  static
  {
    // Each id maps to its slot in the bindings array; slot 0 is the root, so numbering starts at
    // 1.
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
   * All bits set so the first pass counts as dirty before p() runs.
   */
  public long dirtyFlags = -1L;
  
  public DataOfficerAddressBindingImpl(@Nullable f_2 bindingComponent, @NonNull View root)
  {
    // 9 slots: the root plus the eight ids above. Adding a view id means raising this count.
    this(bindingComponent, root, ViewDataBinding.s(bindingComponent, root, 9, null, sViewsWithIds));
  }
  
  private DataOfficerAddressBindingImpl(f_2 bindingComponent, View root, Object[] bindings)
  {
    // Indices follow sViewsWithIds; slot 8 (the address text) goes to the superclass, which drops
    // it.
    super(bindingComponent, root, (LinearLayout)bindings[7], (TextView)bindings[8], (TextView)bindings[5], (TextView)bindings[4], (TextView)bindings[6], (View)bindings[1]);
    Space space = (Space)bindings[3];
    TextView titleText = (TextView)bindings[2];
    ((LinearLayout)bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Marks the binding dirty and asks for a rebind once all fields are assigned.
    p();
  }
  
  @Override
  public final void g()
  {
    synchronized (this)
    {
      dirtyFlags = 0L;
    }
  }
  
  @Override
  public final boolean k()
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
  public final void p()
  {
    synchronized (this)
    {
      // Bit 2 is the only flag here; the assignment replaces any earlier bits.
      dirtyFlags = 2L;
    }
    v();
  }
  
  @Override
  public final boolean t(int localFieldId, int fieldId, Object object)
  {
    // No observable fields are bound, so no change ever dirties this binding.
    return false;
  }
}

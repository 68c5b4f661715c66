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

public final class DataOfficerBindingImpl
  extends DataOfficerBinding
{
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
   * Starts all ones so that k() reports pending work before the first rebind.
   */
  public long dirtyFlags = -1L;
  
  public DataOfficerBindingImpl(@Nullable f_2 bindingComponent, @NonNull View root)
  {
    // 7 slots: the root plus the six ids above.
    this(bindingComponent, root, ViewDataBinding.s(bindingComponent, root, 7, null, sViewsWithIds));
  }
  
  private DataOfficerBindingImpl(f_2 bindingComponent, View root, Object[] bindings)
  {
    // Slots 2, 3 and 4 are looked up but not kept as fields.
    super(bindingComponent, root, (TextView)bindings[5], (TextView)bindings[6], (View)bindings[1]);
    Space space = (Space)bindings[3];
    TextView descText = (TextView)bindings[4];
    TextView titleText = (TextView)bindings[2];
    ((LinearLayout)bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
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
      // Overwrites any bits; only bit 2 is used.
      dirtyFlags = 2L;
    }
    v();
  }
  
  @Override
  public final boolean t(int localFieldId, int fieldId, Object object)
  {
    // Nothing observed, so field changes are always ignored.
    return false;
  }
}

/*
 * Shows a WebViewModel's title LiveData in the title view. setViewModel sets bit 2, a title change
 * reported through onFieldChange sets bit 1, and invalidateAll sets bit 4. executeBindings takes
 * and clears the bits under the lock, re-registers the observer on the current model's title and
 * passes the value to TextBindingAdapters.setText. The divider and WebView are only found here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import adapters.TextBindingAdapters;
import app.viewmodel3.WebViewModel;

import facebook.video.downloader.savefrom.fb.R;

public final class WebViewBindingImpl
  extends WebViewBinding
{
  /**
   * Ids map to slots 2 and 3. Slot 1, the title, comes from the layout's binding tag, and slot 0
   * is the root.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * All bits are set until the constructor's invalidateAll sets them to 4.
   */
  public long dirtyFlags = -1L;
  
  static
  {
    sViewsWithIds.put(R.id.vNavBack, 2);
    sViewsWithIds.put(R.id.webView, 3);
  }
  
  public WebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // 4 is the root plus slots 1 to 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  
  private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, (TextView)bindings[1], (View)bindings[2], (WebView)bindings[3]);
    ((ConstraintLayout)bindings[0]).setTag(null);
    titleView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  @Override
  protected final void executeBindings()
  {
    long flags;
    synchronized (this)
    {
      flags = dirtyFlags;
      dirtyFlags = 0L;
    }
    WebViewModel model = viewModel;
    String title = null;
    // Any of the three bits means the title must be read again. For example, setViewModel alone
    // gives flags 2, and 2 & 7 is not 0.
    long changed = flags & 0x7;
    if (changed != 0L)
    {
      MutableLiveData<String> titleData;
      if (model != null) {
        titleData = model.title;
      } else {
        titleData = null;
      }
      // The observer moves to the new model's title, or is dropped when the model or its title is
      // null.
      updateLiveDataRegistration(0, titleData);
      if (titleData != null) {
        title = titleData.getValue();
      }
    }
    if (changed != 0L) {
      // title stays null when there is no model, no LiveData or no value yet.
      TextBindingAdapters.setText(titleView, title);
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
      // Replaces any pending bits with 4, which is inside the 0x7 mask.
      dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    if (localFieldId != 0) {
      return false;
    }
    MutableLiveData liveData = (MutableLiveData)object;
    // Only fieldId 0, a change of the whole value, marks bit 1; returning true makes the base
    // class request a rebind.
    if (fieldId == 0) {
      synchronized (this)
      {
        dirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final void setViewModel(@Nullable WebViewModel model)
  {
    // The model is stored before bit 2 is set, so the pass that follows reads the new model.
    viewModel = model;
    synchronized (this)
    {
      dirtyFlags |= 2L;
    }
    notifyChange();
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set the variables through the typed setters; no BR ids are generated.
        return false;
    }
}

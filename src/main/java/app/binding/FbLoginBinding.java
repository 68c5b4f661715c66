/*
 * Binds a layout with a LinearLayout root by mapping five view ids into slots 1 to 5. Only the
 * ivLoginHelp ImageView (slot 5) and the loginTopBar ConstraintLayout (slot 1) are passed to
 * ImageLayoutBinding. With no variables or observed fields, invalidateAll only sets a dirty bit
 * that executeBindings clears.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public final class FbLoginBinding extends app.binding.ImageLayoutBinding  {

    @Nullable
    public static final android.util.SparseIntArray VIEW_ID_MAP = new android.util.SparseIntArray();
    static {
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.loginTopBar, 1);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.tvLoginFb, 2);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.tvWebSite, 3);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.ivLock, 4);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.ivLoginHelp, 5);
    }

    public FbLoginBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five mapped ids. Slots 2 to 4 are found but not kept.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_ID_MAP));
    }
    private FbLoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View view,  Object[] bindings) {
        super(bindingComponent, view
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        view.setTag(facebook.video.downloader.savefrom.fb.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 2 is the only marker used. hasPendingBindings tests only for non-zero, so
                // any bit would serve.
                flag_1 = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (flag_1 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int switch_0) {
        // Nothing is registered for observation, so no change can be handled.
        return false;
    }


    @Override
    protected final void executeBindings() {
        // There is nothing to apply; clearing the flag ends the pending state.
        synchronized(this) {
            flag_1 = 0;
        }
    }
    // dirty flag
    public long flag_1 = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set the variables through the typed setters; no BR ids are generated.
        return false;
    }
}

/*
 * Binds an ad layout with a ConstraintLayout root. Five view ids are mapped into slots 1 to 5, but
 * BaseLayoutBinding keeps no view fields, so those views are found and then dropped. There are no
 * observed fields or variables, and executeBindings only clears the dirty bit.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 *
 * 广告布局 */
public final class NativeAdBinding extends app.binding.BaseLayoutBinding  {

    @Nullable
    public static final android.util.SparseIntArray VIEW_ID_MAP = new android.util.SparseIntArray();
    static {
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.ivIcon, 1);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.tvTitle, 2);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.tvDesc, 3);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.btnCta, 4);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.ivBannerAdIcon, 5);
    }

    public NativeAdBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_ID_MAP));
    }
    private NativeAdBinding(androidx.databinding.DataBindingComponent bindingComponent, View view,  Object[] bindings) {
        // Passes zero observed local fields, in BaseLayoutBinding's root, count, component order.
        super(view, 0, bindingComponent
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so it can be found from the view.
        view.setTag(facebook.video.downloader.savefrom.fb.R.id.dataBinding, this);
        // Sets the dirty bit and requests the first binding pass, which has nothing to apply.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                flag_1 = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending means some bit is still set; executeBindings resets the flag to 0.
        synchronized(this) {
            if (flag_1 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int switch_0) {
        return false;
    }


    @Override
    protected final void executeBindings() {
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

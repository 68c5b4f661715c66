/*
 * Binds a layout with a LinearLayout root that holds the bannerPage view and the
 * indicatorContainer RadioGroup, and hands the RadioGroup to RadioGroupBaseBinding as its only
 * typed view. There are no variables or observed fields, so the single dirty bit is set by
 * invalidateAll and cleared by executeBindings with nothing to apply.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 *  包含页面指示指和 {@link androidx.viewpager2.widget.ViewPager2} 的布局。*/
public final class BannerPagerBinding extends app.binding.RadioGroupBaseBinding  {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, and
     * the bannerPage view in slot 1 is found but kept in no field.
     */
    @Nullable
    public static final android.util.SparseIntArray VIEW_ID_MAP = new android.util.SparseIntArray();
    static {
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.bannerPage, 1);
        VIEW_ID_MAP.put(facebook.video.downloader.savefrom.fb.R.id.indicatorContainer, 2);
    }

    public BannerPagerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_ID_MAP));
    }
    private BannerPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View view,  Object[] bindings) {
        super(bindingComponent, view
            , (android.widget.RadioGroup) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so it can be looked up from the view later.
        view.setTag(facebook.video.downloader.savefrom.fb.R.id.dataBinding, this);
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

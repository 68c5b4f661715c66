/*
 * Concrete binding that maps the banner list layout's views into slots and hands three of them to
 * the abstract parent. The public constructor runs ViewDataBinding.mapBindings over the root view.
 * The private constructor then casts the slots by position, clears the root's tag, stores itself
 * on the root and schedules a first pass. There are no variables or observed fields, so a binding
 * pass only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.synerix.android.basead3.ad.banner.BannerAdContainer;
import com.synerix.android.fbdownloader.ui.view.RtlCompatImageView;

import facebook.video.downloader.savefrom.fb.R;

public final class BannerListBinding2 extends BannerListBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 1, and
     * executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1L;

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.clHeader, 1);
        // Slot numbers are indexes into the mapBindings result array; slot 0 is left for the root.
        BannerListBinding2.sViewsWithIds.put(R.id.ivBack, 2);
        BannerListBinding2.sViewsWithIds.put(R.id.adContainer, 3);
        BannerListBinding2.sViewsWithIds.put(R.id.rvList, 4);
    }

    public BannerListBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
        // Five slots: index 0 for the root plus slots 1 to 4 from sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    // The mapped views are needed as arguments of the superclass constructor.
    private BannerListBinding2(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // Casts must match the slots set in the static block: 3 is the ad container, 2 the back
        // image and 4 the list, while slot 1, the header, is not passed on.
        super(bindingComponent, view, (BannerAdContainer) bindings[3], (RtlCompatImageView) bindings[2], (RecyclerView) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set the variables through the typed setters; no BR ids are generated.
        return false;
    }
}

/*
 * Concrete binding for the download item layout, whose root is a NestedScrollView and which has no
 * binding expressions. Construction maps views into a 15-slot array using the ids in
 * sViewsWithIds, casts the slots into the DownloadItemBinding fields, clears the root's layout tag
 * and registers itself on the root view. Its dirty state is a single bit: invalidateAll sets it
 * and requests a rebind, executeBindings only clears it, and hasPendingBindings reports whether it
 * is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import facebook.video.downloader.savefrom.fb.R;

public final class DownloadItemBindingImpl extends DownloadItemBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must match the bindings indices read in the private constructor; for
        // example, slot 11 feeds dividerLine and slot 6 feeds viewLine.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.ivIconTop, 2);
        sViewsWithIds.put(R.id.ivIcon, 3);
        sViewsWithIds.put(R.id.tvCompleteCount, 4);
        sViewsWithIds.put(R.id.tvDownloadingCount, 5);
        sViewsWithIds.put(R.id.viewLine, 6);
        sViewsWithIds.put(R.id.tvSpeed, 7);
        sViewsWithIds.put(R.id.tvOnlineTime, 8);
        sViewsWithIds.put(R.id.tvUseData, 9);
        sViewsWithIds.put(R.id.tvMessage, 10);
        sViewsWithIds.put(R.id.line, 11);
        sViewsWithIds.put(R.id.tvExit, 12);
        sViewsWithIds.put(R.id.tvCancel, 13);
        sViewsWithIds.put(R.id.adContainer, 14);
    }

    public DownloadItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count: the root at index 0 plus ids numbered 1 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private DownloadItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (android.view.View) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[6]
            );
        ((NestedScrollView) bindings[0]).setTag(null);
        // Lets the runtime return this instance when asked for the binding attached to root.
        root.setTag(R.id.dataBinding, this);
        // Overwrites the all-ones field value with the single flag and schedules the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1l;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base that no observed change needs a rebind, since nothing is
        // registered.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, running the bindings only marks the state clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returning false reports to the caller that the variable id was not accepted by this binding.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set the variables through the typed setters; no BR ids are generated.
        return false;
    }
}

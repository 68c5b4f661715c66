/*
 * Binds a photo preview layout whose constraint layout root holds a zoomable photo view and a top
 * bar. The public constructor maps the views under the root by id. The private one hands slots 1
 * and 2 to the base class, tags the root with this binding and schedules the first bind. No
 * observable fields exist, so executeBindings only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.synerix.android.fbdownloader.ui.view.PreviewTopBar;
import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoPreviewBinding extends PhotoPreviewBindingBase {

    @Nullable
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        // Slot 0 is left for the root, so the array from mapBindings has 3 entries for these two
        // ids.
        viewIdMap = sparseIntArray;
        sparseIntArray.put(facebook.video.downloader.savefrom.fb.R.id.photoView, 1);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.previewTopBar, 2);
    }

    public PhotoPreviewBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, viewIdMap));
    }

    private PhotoPreviewBinding(androidx.databinding.DataBindingComponent component, View view, Object[] mapped) {
        super(component, view, (PhotoView) mapped[1], (PreviewTopBar) mapped[2]);


        // All bits are set until invalidateAll just below replaces them with 1.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        view.setTag(facebook.video.downloader.savefrom.fb.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        // True from construction until the first executeBindings, since only invalidateAll ever
        // sets a flag here.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int i, @Nullable Object obj, int i2) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set the variables through the typed setters; no BR ids are generated.
        return false;
    }
}

/*
 * Binds an image strip layout with a close icon, five images and an arrow inside a root frame. The
 * public constructor collects the views from the root by the ids in viewIdMap. The private one
 * casts slots into the base fields, tags the root with this binding and calls invalidateAll to
 * schedule the first bind. With no observable fields, executeBindings only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public final class ImageStripBinding extends ImageStripBindingBase {

    @Nullable
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;
    @NonNull
    public final FrameLayout rootFrame;

    static {
        // mapBindings is asked for 8 slots: slot 0 for the root frame plus the 7 ids listed here.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.ivClose, 1);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.iv1, 2);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.iv2, 3);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.iv3, 4);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.iv4, 5);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.iv5, 6);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.ivArrow, 7);
    }

    public ImageStripBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, null, viewIdMap));
    }

    private ImageStripBinding(androidx.databinding.DataBindingComponent component, View view, Object[] mapped) {
        // Slots 2 to 7 fill imageFirst through imageFifth and then ivArrow in that order, so iv1
        // becomes imageFirst and iv5 imageFifth.
        super(component, view,
                (ImageView) mapped[2], (ImageView) mapped[3], (ImageView) mapped[4], (ImageView) mapped[5], (ImageView) mapped[6], (ImageView) mapped[7]);


        // All bits are set until invalidateAll below replaces them with 1, which stays pending
        // until executeBindings clears it.
        this.dirtyFlags = -1L;

        this.rootFrame = (FrameLayout) mapped[0];
        this.rootFrame.setTag(null);

        view.setTag(facebook.video.downloader.savefrom.fb.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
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

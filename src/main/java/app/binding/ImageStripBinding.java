package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the image strip layout; it has no variables, so its whole state is the dirtyFlags field.
 */
public final class ImageStripBinding extends ImageStripBindingBase {

    @Nullable
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;
    @NonNull
    public final FrameLayout rootFrame;

    static {
        // Maps each view id to its slot in the array built in the constructor; slot 0 is left for
        // the root frame.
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
        // Eight slots cover the root at 0 plus ids 1 to 7, so the size must grow if an id is added
        // to viewIdMap.
        Object[] mapped = ViewDataBinding.s(component, view, 8, null, viewIdMap);

        ImageView imageFirst = (ImageView) mapped[2];
        ImageView imageSecond = (ImageView) mapped[3];
        ImageView imageThird = (ImageView) mapped[4];
        ImageView imageFourth = (ImageView) mapped[5];
        ImageView imageFifth = (ImageView) mapped[6];
        ImageView ivArrow = (ImageView) mapped[7];
        // Slot 1 is read but not passed on, so the base class has no field for it.
        AppCompatImageView ivClose = (AppCompatImageView) mapped[1];
        super(component, view,
                imageFirst, imageSecond, imageThird, imageFourth, imageFifth, ivArrow);

        // All bits set until p() below replaces them with a single bit.
        this.dirtyFlags = -1L;

        this.rootFrame = (FrameLayout) mapped[0];
        this.rootFrame.setTag(null);

        // Stores this binding on the root view under the dataBinding tag.
        view.setTag(facebook.video.downloader.savefrom.fb.R.id.dataBinding, this);
        p();
    }

    @Override
    public final boolean k() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void p() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        v();
    }

    @Override
    public final boolean t(int i, int i2, @Nullable Object obj) {
        return false;
    }

    @Override
    public final void g() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

}

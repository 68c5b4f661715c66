package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the title and emoji layout; none of its child views are kept as fields.
 */
public final class TitleEmojiBinding extends BaseViewBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        // Ids take slots 1 to 9, and slot 0 holds the ConstraintLayout root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.ivClose, 1);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.ivEmoji, 2);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.tvTitle, 3);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.iv1, 4);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.iv2, 5);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.iv3, 6);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.iv4, 7);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.iv5, 8);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.ivArrow, 9);
    }

    public TitleEmojiBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View view) {
        // Ten slots for the root plus nine ids; the size must stay one above the highest index.
        Object[] mapped = ViewDataBinding.s(component, view, 10, null, viewIdMap);

        // These casts only check view types; the results are not stored because BaseViewBinding
        // takes only the root view.
        ImageView iv1 = (ImageView) mapped[4];
        ImageView iv2 = (ImageView) mapped[5];
        ImageView iv3 = (ImageView) mapped[6];
        ImageView iv4 = (ImageView) mapped[7];
        ImageView iv5 = (ImageView) mapped[8];
        ImageView ivArrow = (ImageView) mapped[9];
        AppCompatImageView ivClose = (AppCompatImageView) mapped[1];
        ImageView ivEmoji = (ImageView) mapped[2];
        TextView tvTitle = (TextView) mapped[3];
        // Passes 0 as the local field count, so t() never gets a change to react to.
        super(view, 0, component);

        // All bits set until p() replaces them with 1.
        this.dirtyFlags = -1L;

        ((ConstraintLayout) mapped[0]).setTag(null);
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

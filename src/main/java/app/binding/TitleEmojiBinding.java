/*
 * Binds a layout inside a constraint layout root with a close icon, an emoji image, a title, five
 * images and an arrow. It extends BaseViewBinding directly and keeps no view fields of its own.
 * The public constructor maps the root and nine ids. The private one tags the root with this
 * binding and schedules a first bind, and executeBindings only clears the dirty flag.
 */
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

public final class TitleEmojiBinding extends BaseViewBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        // Slot 0 is the root, so these nine ids take slots 1 to 9 and mapBindings is asked for 10.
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
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, null, viewIdMap));
    }

    private TitleEmojiBinding(androidx.databinding.DataBindingComponent component, View view, Object[] mapped) {
        // BaseViewBinding takes the view first, the field count second and the component last,
        // reordering them for ViewDataBinding; 0 means no observable fields.
        super(view, 0, component);
        // These casts only check view types; the results are not stored because BaseViewBinding
        // takes only the root view.
        // Passes 0 as the local field count, so t() never gets a change to react to.


        this.dirtyFlags = -1L;

        ((ConstraintLayout) mapped[0]).setTag(null);
        // Storing the binding under the dataBinding tag lets library lookups from the root view
        // return this instance.
        view.setTag(facebook.video.downloader.savefrom.fb.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings runs.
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

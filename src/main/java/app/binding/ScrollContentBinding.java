/*
 * Binds a scrolling dialog with a close icon, an image, a content column, a scroll view and a
 * confirm text. It has no constructor that maps views itself: mapViews returns the slots, and the
 * caller passes the views in directly. The constructor neither tags the root nor calls
 * invalidateAll, so dirtyFlags starts at 0 and hasPendingBindings stays false until invalidateAll
 * is called.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

public final class ScrollContentBinding extends ScrollContentBindingBase {

    @Nullable
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        // mapViews asks for 5 slots: the root at 0 and these four ids at 1 to 4; contentLayout has
        // no id here.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.ivClose, 1);
        viewIdMap.put(com.alex.max.R.id.scrollView, 2);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.ivImage, 3);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.tvConfirm, 4);
    }

    public ScrollContentBinding(Object obj, View view, AppCompatImageView ivClose, AppCompatImageView ivImage,
                                LinearLayout contentLayout, NestedScrollView scrollView, TextView tvConfirm) {
        // Arguments go straight to the base in the same order, so ivClose, ivImage, contentLayout,
        // scrollView and tvConfirm must be passed in that order.
        super(obj, view,
                ivClose, ivImage, contentLayout, scrollView, tvConfirm);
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

    /** Maps the layout's views into their binding slots (the app's mapper builds this binding from them). */
    public static Object[] mapViews(androidx.databinding.DataBindingComponent component, View root) {
        return mapBindings(component, root, 5, null, viewIdMap);
    }
}

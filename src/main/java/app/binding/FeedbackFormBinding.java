/*
 * Binds a feedback form whose root frame holds two text fields, a submit button and a progress
 * bar. The public constructor collects the views under the root by the ids in viewIdMap. The
 * private one casts those slots into the base class fields, tags the root with this binding and
 * schedules a first bind. No observable fields are registered, so executeBindings only clears the
 * dirty flag, and a rebind comes only after invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

public final class FeedbackFormBinding extends FeedbackFormBindingBase {

    @Nullable
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;
    @NonNull
    public final FrameLayout rootFrame;

    static {
        // Numbering starts at 1 because mapBindings keeps slot 0 for the root, which is why the
        // array is sized 5 for four ids.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.etDetail, 1);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.etEmail, 2);
        viewIdMap.put(facebook.video.downloader.savefrom.fb.R.id.btnSubmit, 3);
        viewIdMap.put(com.alex.max.R.id.progressBar, 4);
    }

    public FeedbackFormBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, viewIdMap));
    }

    private FeedbackFormBinding(androidx.databinding.DataBindingComponent component, View view, Object[] mapped) {
        // Arguments follow the base constructor's order, not slot order: slot 3 is the button and
        // slot 4 the progress bar.
        super(component, view,
                (Button) mapped[3],
                (EditText) mapped[1],
                (EditText) mapped[2],
                (ContentLoadingProgressBar) mapped[4]);


        this.dirtyFlags = -1L;

        this.rootFrame = (FrameLayout) mapped[0];
        this.rootFrame.setTag(null);

        // Storing the binding under the dataBinding tag lets library lookups from the root view
        // return this instance.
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

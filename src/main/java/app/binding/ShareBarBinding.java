/*
 * Binds a share bar inside a relative layout root: a back icon, copy-link, share and repost icons,
 * and an ad row holding an ad image. The public constructor collects the views by the ids in
 * viewIdMap. The private one casts the slots into the base fields, tags the root with this binding
 * and schedules the first bind. No observable fields are registered, so executeBindings only
 * clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.synerix.android.fbdownloader.ui.view.RtlCompatImageView;

import facebook.video.downloader.savefrom.fb.R;

public final class ShareBarBinding extends ShareBarBindingBase {

    @Nullable
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        // Seven slots are mapped: the root at 0 and these six ids at 1 to 6.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ivBack, 1);
        viewIdMap.put(R.id.ivCopyLink, 2);
        viewIdMap.put(R.id.ivShare, 3);
        viewIdMap.put(R.id.ivRepost, 4);
        viewIdMap.put(R.id.llAd, 5);
        viewIdMap.put(R.id.ivAd, 6);
    }

    public ShareBarBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, viewIdMap));
    }

    private ShareBarBinding(androidx.databinding.DataBindingComponent component, View view, Object[] mapped) {
        // Casts follow the base parameter order, not slot order: share is slot 3 and repost slot
        // 4, but repost is passed before share.
        super(component, view,
                (AppCompatImageView) mapped[6], (RtlCompatImageView) mapped[1], (ImageView) mapped[2], (ImageView) mapped[4], (ImageView) mapped[3], (LinearLayout) mapped[5]);


        this.dirtyFlags = -1;

        ((RelativeLayout) mapped[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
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
            this.dirtyFlags = 0;
        }
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set the variables through the typed setters; no BR ids are generated.
        return false;
    }
}

/*
 * Abstract parent that keeps a single Button and declares no observed fields. Its inflate helper
 * builds dialog_download_guide.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import facebook.video.downloader.savefrom.fb.R;

public abstract class StepTwoBaseBinding extends ViewDataBinding {


    public static final int BINDING_FLAG = 0;
    /// 第二步的布局

    @NonNull
    public final Button actionButton;

    public StepTwoBaseBinding(Object bindingComponent
            ,View root
            ,Button button
            ) {
        super(bindingComponent, root, BINDING_FLAG);
        this.actionButton = button;
    }

    @NonNull
    public static StepTwoBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root to a
        // container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_download_guide, null, false, null);
    }
}

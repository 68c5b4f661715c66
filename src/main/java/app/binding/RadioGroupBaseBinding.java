/*
 * Abstract parent that keeps the RadioGroup of a binding and declares no observed fields. Its
 * inflate helper builds layout_banner.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import facebook.video.downloader.savefrom.fb.R;

public abstract class RadioGroupBaseBinding extends ViewDataBinding {


    /**
     * Passed to ViewDataBinding as the observed-field count; zero allows no registrations.
     */
    public static final int BINDING_FLAG = 0;

    @NonNull
    public final RadioGroup radioGroup;

    public RadioGroupBaseBinding(Object bindingComponent
            ,View root
            ,RadioGroup radio_group
            ) {
        super(bindingComponent, root, BINDING_FLAG);
        this.radioGroup = radio_group;

    }

    @NonNull
    public static RadioGroupBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The generic result is cast to this type, so the binding created for layout_banner must
        // extend it, or a ClassCastException follows.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_banner, root, attachToRoot, null);
    }
}

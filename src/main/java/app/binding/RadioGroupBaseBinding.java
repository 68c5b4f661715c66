package app.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a layout exposing one RadioGroup; it declares no observable fields.
 */
public abstract class RadioGroupBaseBinding extends ViewDataBinding {


    public static final int BINDING_FLAG = 0;

    @NonNull
    public final RadioGroup radioGroup;

    public RadioGroupBaseBinding(Object bindingComponent
            ,View root
            ,RadioGroup radio_group
            ) {
        super(root, BINDING_FLAG, bindingComponent);
        this.radioGroup = radio_group;

    }
}

/*
 * Forwards the component, root and observed-field count to ViewDataBinding, which takes them in a
 * different order.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseLayoutBinding extends ViewDataBinding {


    public BaseLayoutBinding(View root, int localFieldCount, Object bindingComponent
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}

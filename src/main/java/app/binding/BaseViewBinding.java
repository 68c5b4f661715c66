/*
 * Reorders constructor arguments so subclasses pass the root view first and the binding component
 * last.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseViewBinding extends ViewDataBinding {

    public BaseViewBinding(View view, int localFieldCount, Object component) {
        super(component, view, localFieldCount);
    }
}

/*
 * Abstract binding that exposes a single web container view as a public final field and registers
 * no observed fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.synerix.android.fbdownloader.ui.view.WebContainer;

public abstract class WebContainerBinding extends ViewDataBinding {

    public static final int bindingIndex = 0;

    @NonNull
    public final WebContainer webContainer;

    public WebContainerBinding(final Object o, final View view, final WebContainer webContainer) {
        super(o, view, 0);
        this.webContainer = webContainer;
    }
}

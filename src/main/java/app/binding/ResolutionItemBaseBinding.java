/*
 * Abstract holder for an item's download icon, icon, resolution text and size text, declaring no
 * observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ResolutionItemBaseBinding extends ViewDataBinding {


    /**
     * Passed to ViewDataBinding as the observed-field count; zero means no registrations are
     * allowed.
     */
    public static final int BINDING_FLAG = 0;

    @NonNull
    public final AppCompatImageView downloadIcon;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView resolutionText;
    @NonNull
    public final TextView sizeText;

    /**
     * Subclasses must pass the views in this parameter order; each one is stored as given.
     */
    public ResolutionItemBaseBinding(Object bindingComponent
            ,View root
            ,AppCompatImageView download_icon
            ,ImageView icon_view
            ,TextView resolution_text
            ,TextView size_text
            ) {
        super(bindingComponent, root, BINDING_FLAG);
        this.downloadIcon = download_icon;
        this.iconView = icon_view;
        this.resolutionText = resolution_text;
        this.sizeText = size_text;
    }
}

package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for one resolution row; no observable fields.
 */
public abstract class ResolutionItemBaseBinding extends ViewDataBinding {


    public static final int BINDING_FLAG = 0;

    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final ImageView downloadIcon;
    @NonNull
    public final TextView resolutionText;
    @NonNull
    public final TextView sizeText;

    /**
     * Argument order must match the subclass casts by slot index.
     */
    public ResolutionItemBaseBinding(Object bindingComponent
            ,View root
            ,AppCompatImageView icon_view
            ,ImageView download_icon
            ,TextView resolution_text
            ,TextView size_text
            ) {
        super(bindingComponent, root, BINDING_FLAG);
        this.iconView = icon_view;
        this.downloadIcon = download_icon;
        this.resolutionText = resolution_text;
        this.sizeText = size_text;
    }
}

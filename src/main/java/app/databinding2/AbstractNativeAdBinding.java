/*
 * Holds typed references to the views of a native ad layout with a close button, an icon area and
 * a media area, for screens that fill those views in directly. A concrete subclass looks the views
 * up in the inflated layout and hands them to the one constructor. The constructor stores each
 * view in a final field exactly once, and no binding expressions or observable state live here.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AbstractNativeAdBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView adCloseButton;

    @NonNull
    public final ShapeableImageView adIcon;

    @NonNull
    public final CardView mediaCard;

    @NonNull
    public final FrameLayout iconContainer;

    @NonNull
    public final AppCompatImageView labelIcon;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final Space gapSpace2;

    @NonNull
    public final Space gapSpace1;

    @NonNull
    public final Space spaceTop;

    @NonNull
    public final AppCompatTextView adButton;

    @NonNull
    public final AppCompatTextView adDescription;

    @NonNull
    public final AppCompatTextView adTitle;

    @NonNull
    public final AppCompatTextView rateText;

    @NonNull
    public final View contentView;

    @NonNull
    public final VideoView mediaVideo;

    /**
     * Views are matched to fields by position only, so a subclass must pass them in exactly this
     * order. The three Space and four AppCompatTextView slots mean a misplaced argument still
     * compiles and silently fills the wrong field.
     */
    public AbstractNativeAdBinding(Object bindingComponent, View root, AppCompatImageView adCloseButton, ShapeableImageView adIcon, CardView mediaCard, FrameLayout iconContainer, AppCompatImageView labelIcon, RelativeLayout contentLayout, Space gapSpace2, Space gapSpace1, Space spaceTop, AppCompatTextView adButton, AppCompatTextView adDescription, AppCompatTextView adTitle, AppCompatTextView rateText, View contentView, VideoView mediaVideo) {
        // Zero observable local fields are declared, which matches a subclass whose onFieldChange
        // never requests a rebind.
        super(bindingComponent, root, 0);
        this.adCloseButton = adCloseButton;
        this.adIcon = adIcon;
        this.mediaCard = mediaCard;
        this.iconContainer = iconContainer;
        this.labelIcon = labelIcon;
        this.contentLayout = contentLayout;
        this.gapSpace2 = gapSpace2;
        this.gapSpace1 = gapSpace1;
        this.spaceTop = spaceTop;
        this.adButton = adButton;
        this.adDescription = adDescription;
        this.adTitle = adTitle;
        this.rateText = rateText;
        this.contentView = contentView;
        this.mediaVideo = mediaVideo;
    }
}

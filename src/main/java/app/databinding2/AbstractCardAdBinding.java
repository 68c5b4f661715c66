/*
 * Holds typed references to the views of a card-style ad layout, so screens can reach each view
 * directly. A concrete subclass resolves the views from the inflated hierarchy and passes them to
 * the single constructor. The constructor stores each one in a final field that never changes
 * afterwards, and the class adds no binding logic of its own.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * The argument order a subclass uses decides which inflated view lands in each field, so a field
 * is defined by that mapping rather than by its name.
 */
public abstract class AbstractCardAdBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final CardView cardMedia;

    @NonNull
    public final ConstraintLayout cardContainer;

    @NonNull
    public final CardView cardOuter;

    @NonNull
    public final FrameLayout iconFrame;

    @NonNull
    public final AppCompatImageView mediaImage;

    @NonNull
    public final Space spaceStart;

    @NonNull
    public final Space spaceMiddle;

    @NonNull
    public final Space spaceEnd;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final TextView rateText;

    @NonNull
    public final AppCompatTextView tagText;

    @NonNull
    public final View contentView;

    @NonNull
    public final VideoView videoView;

    /**
     * Views are matched to fields by position after root, and several slots share a type (three
     * Space, four AppCompatTextView), so a swapped argument still compiles but fills the wrong
     * field. Each argument should be non-null to match the annotations.
     */
    public AbstractCardAdBinding(Object bindingComponent, View root, ShapeableImageView avatarImage, ShapeableImageView coverImage, CardView cardMedia, ConstraintLayout cardContainer, CardView cardOuter, FrameLayout iconFrame, AppCompatImageView mediaImage, Space spaceStart, Space spaceMiddle, Space spaceEnd, AppCompatTextView titleText, AppCompatTextView descriptionText, AppCompatTextView actionText, TextView rateText, AppCompatTextView tagText, View contentView, VideoView videoView) {
        // The trailing 0 declares no observable local fields, so the base class registers no
        // field-change listeners for this binding.
        super(bindingComponent, root, 0);
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.cardMedia = cardMedia;
        this.cardContainer = cardContainer;
        this.cardOuter = cardOuter;
        this.iconFrame = iconFrame;
        this.mediaImage = mediaImage;
        this.spaceStart = spaceStart;
        this.spaceMiddle = spaceMiddle;
        this.spaceEnd = spaceEnd;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
        this.rateText = rateText;
        this.tagText = tagText;
        this.contentView = contentView;
        this.videoView = videoView;
    }
}

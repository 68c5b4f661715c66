/*
 * Immutable rounded-corner model holding an animated radius and amount, an animated transform and
 * a hidden flag. toContent wraps it in a RoundedCornersContent.
 */
package shape;

import androidx.annotation.Nullable;

import drawable.LottieDrawable;

import content.Content;
import content.RoundedCornersContent;

import animatable.AnimatableFloatValue;
import animatable.AnimatableTransform;

import layer.BaseLayer;

public final class RoundedCorners implements ContentModel {
    public final String name;
    public final AnimatableFloatValue radius;
    public final AnimatableFloatValue amount;
    public final AnimatableTransform transform;
    public final boolean hidden;

    public RoundedCorners(String name, AnimatableFloatValue radius, AnimatableFloatValue amount, AnimatableTransform transform, boolean hidden) {
        this.name = name;
        this.radius = radius;
        this.amount = amount;
        this.transform = transform;
        this.hidden = hidden;
    }

    @Override
    @Nullable
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        return new RoundedCornersContent(drawable, layer, this);
    }
}

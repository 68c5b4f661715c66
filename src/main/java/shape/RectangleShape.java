/*
 * Immutable rectangle model with an animated position, size and corner radius plus a hidden flag.
 * toContent builds a RectangleContent around it, and toString reports position and size.
 */
package shape;

import android.graphics.PointF;

import drawable.LottieDrawable;

import content.Content;
import content.RectangleContent;

import animatable.AnimatableFloatValue;
import animatable.AnimatablePointValue;
import animatable.AnimatableSizeValue;

import layer.BaseLayer;

public final class RectangleShape implements ContentModel {
    public final String name;
    public final AnimatablePointValue<PointF, PointF> position;
    public final AnimatablePointValue<PointF, PointF> size;
    public final AnimatableFloatValue cornerRadius;
    public final boolean hidden;

    public RectangleShape(String name,
                          AnimatablePointValue position,
                          AnimatableSizeValue size,
                          AnimatableFloatValue cornerRadius,
                          boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }

    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // Each call builds a new RectangleContent linked to the given drawable and layer.
        return new RectangleContent(drawable, layer, this);
    }

    @Override
    public final String toString() {
        // Only position and size appear; name, cornerRadius and hidden are left out of the text.
        return "RectangleShape{"
                + "position=" + position
                + ", size=" + size
                + '}';
    }
}

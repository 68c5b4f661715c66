/*
 * Immutable ellipse model holding an animated position and size plus hidden and reversed flags,
 * which it turns into drawable EllipseContent on request.
 */
package shape;

import android.graphics.PointF;

import drawable.LottieDrawable;

import content.Content;
import content.EllipseContent;

import animatable.AnimatablePointValue;
import animatable.AnimatableSizeValue;

import layer.BaseLayer;

public final class EllipseShape implements ContentModel {
    public final String name;
    public final AnimatablePointValue<PointF, PointF> position;
    public final AnimatableSizeValue size;
    public final boolean hidden;
    public final boolean reversed;

    public EllipseShape(String name, AnimatablePointValue<PointF, PointF> position, AnimatableSizeValue size, boolean hidden, boolean reversed) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.hidden = hidden;
        this.reversed = reversed;
    }

    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // Each call builds a new EllipseContent bound to the given drawable and layer and passes
        // this model so the content can read its fields.
        return new EllipseContent(drawable, layer, this);
    }
}

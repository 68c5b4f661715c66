/*
 * Immutable repeater model that holds a copy count, an offset, an opacity range from startOpacity
 * to endOpacity, and rotation, position and scale as animated values, plus a mode, name and hidden
 * flag. toContent wraps it in a RepeaterContent for the given drawable and layer.
 */
package shape;

import android.graphics.PointF;

import drawable.LottieDrawable;

import content.Content;
import content.RepeaterContent;

import animatable.AnimatableFloatValue;
import animatable.AnimatablePointValue;

import layer.BaseLayer;

public final class Repeater implements ContentModel {
    public final String name;
    /**
     * A plain int stored exactly as given, with no range check.
     */
    public final int mode;

    public final AnimatableFloatValue copies;
    public final AnimatablePointValue<PointF, PointF> offset;
    public final AnimatableFloatValue startOpacity;
    public final AnimatableFloatValue endOpacity;
    public final AnimatableFloatValue rotation;
    public final AnimatableFloatValue position;
    public final AnimatableFloatValue scale;
    public final boolean hidden;

    public Repeater(String name, int mode, AnimatableFloatValue copies, AnimatablePointValue offset, AnimatableFloatValue startOpacity, AnimatableFloatValue endOpacity, AnimatableFloatValue rotation, AnimatableFloatValue position, AnimatableFloatValue scale, boolean hidden) {
        this.name = name;
        this.mode = mode;
        this.copies = copies;
        this.offset = offset;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.rotation = rotation;
        this.position = position;
        this.scale = scale;
        this.hidden = hidden;
    }

    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // Each call returns a new RepeaterContent, so separate layers never share one.
        return new RepeaterContent(drawable, layer, this);
    }
}

/*
 * Immutable gradient fill model that holds its gradient kind, path fill type, colour stops,
 * opacity, and start and end points, plus a name and a hidden flag. toContent wraps it in a new
 * GradientFillContent for a given drawable and layer, which reads these public fields.
 */
package shape;

import android.graphics.Path;

import drawable.LottieDrawable;

import content.Content;
import content.GradientFillContent;

import animatable.AnimatableIntegerValue;
import animatable.AnimatableSizeValue;
import animatable.GradientColorValue;

import layer.BaseLayer;

public final class GradientFill implements ContentModel {

    public final GradientColor gradientColor;
    /**
     * Path fill rule that decides which areas count as inside where the filled path overlaps
     * itself.
     */
    public final Path.FillType fillType;
    public final GradientColorValue colorStops;
    public final AnimatableIntegerValue opacity;
    public final AnimatableSizeValue startPoint;
    public final AnimatableSizeValue endPoint;
    public final String name;
    public final boolean hidden;

    public GradientFill(String name, GradientColor gradientColor, Path.FillType fillType,
                        GradientColorValue colorStops, AnimatableIntegerValue opacity, AnimatableSizeValue startPoint,
                        AnimatableSizeValue endPoint, boolean hidden) {
        this.gradientColor = gradientColor;
        this.fillType = fillType;
        this.colorStops = colorStops;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.name = name;
        this.hidden = hidden;
    }

    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // Nothing is cached: every call yields a separate content object.
        return new GradientFillContent(drawable, layer, this);
    }
}

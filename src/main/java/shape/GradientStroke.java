/*
 * Immutable model for a stroke drawn with a gradient. It holds the gradient, point, opacity,
 * width, cap, join and miter settings plus an optional dash pattern and offset. toContent turns it
 * into a GradientStrokeContent for one drawable and layer, and that content reads these fields.
 */
package shape;

import androidx.annotation.Nullable;

import drawable.LottieDrawable;

import content.Content;
import content.GradientStrokeContent;

import java.util.ArrayList;
import java.util.List;

import animatable.AnimatableFloatValue;
import animatable.AnimatableIntegerValue;
import animatable.AnimatableSizeValue;
import animatable.GradientColorValue;

import layer.BaseLayer;

public final class GradientStroke implements ContentModel {

    public final String name;
    public final GradientColor gradientColor;
    public final GradientColorValue gradientType;
    public final AnimatableIntegerValue startPoint;
    public final AnimatableSizeValue endPoint;
    public final AnimatableSizeValue opacity;
    public final AnimatableFloatValue strokeWidth;
    public final ShapeTypes.GradientType capType;
    public final ShapeTypes.LineJoinType joinType;
    /**
     * A plain float fixed at construction, unlike the animated settings around it.
     */
    public final float miterLimit;

    /**
     * Dash lengths as animated values. The constructor stores the caller's list itself, so later
     * changes to that list show through here.
     */
    public final List<AnimatableFloatValue> dashPattern;
    /**
     * Null when no dash offset is given.
     */
    @Nullable
    public final AnimatableFloatValue dashOffset;
    public final boolean hidden;

    /**
     * The raw ArrayList parameter is assigned to a typed List field without a check, so its
     * elements must be AnimatableFloatValue or later reads fail with a ClassCastException.
     */
    public GradientStroke(String name, GradientColor gradientColor,
                          GradientColorValue gradientType, AnimatableIntegerValue startPoint,
                          AnimatableSizeValue endPoint, AnimatableSizeValue opacity,
                          AnimatableFloatValue strokeWidth, ShapeTypes.GradientType capType,
                          ShapeTypes.LineJoinType joinType, float miterLimit, ArrayList dashPattern, @Nullable AnimatableFloatValue dashOffset, boolean hidden) {
        this.name = name;
        this.gradientColor = gradientColor;
        this.gradientType = gradientType;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.opacity = opacity;
        this.strokeWidth = strokeWidth;
        this.capType = capType;
        this.joinType = joinType;
        this.miterLimit = miterLimit;
        this.dashPattern = dashPattern;
        this.dashOffset = dashOffset;
        this.hidden = hidden;
    }

    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // Creates a fresh content object on each call and hands it this model.
        return new GradientStrokeContent(drawable, layer, this);
    }
}

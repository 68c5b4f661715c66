/*
 * Immutable solid fill model holding an enabled flag, a path fill type, an optional animated
 * colour and opacity, and a hidden flag. toContent wraps it in a FillContent for a drawable and
 * layer.
 */
package shape;

import android.graphics.Path;

import androidx.annotation.Nullable;

import drawable.LottieDrawable;

import content.Content;
import content.FillContent;

import animatable.AnimatableColorValue;
import animatable.AnimatableIntegerValue;

import layer.BaseLayer;

public final class ShapeFill implements ContentModel {
    public final String name;
    public final boolean fillEnabled;
    public final Path.FillType fillType;

    /**
     * Color and opacity may both be null, so code that reads them must check first.
     */
    @Nullable
    public final AnimatableColorValue color;
    @Nullable
    public final AnimatableIntegerValue opacity;
    public final boolean hidden;

    public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType, @Nullable AnimatableColorValue color, @Nullable AnimatableIntegerValue opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }

    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // Every call returns a new FillContent holding this model.
        return new FillContent(drawable, layer, this);
    }

    @Override
    public final String toString() {
        // The text reports fillEnabled, and the color label carries no value.
        return "ShapeFill{" +
                "color=" +
                ", fillEnabled=" + fillEnabled +
                '}';
    }
}

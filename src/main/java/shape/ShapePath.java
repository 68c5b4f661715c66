/*
 * Immutable path model that pairs an animated shape with a name, an index and a hidden flag and
 * turns them into a PathContent on request.
 */
package shape;

import drawable.LottieDrawable;

import content.Content;
import content.PathContent;

import animatable.AnimatableShapeValue;

import layer.BaseLayer;

public final class ShapePath implements ContentModel {
    public final String name;
    /**
     * A plain int stored as given; toString reports it alongside the name.
     */
    public final int index;
    public final AnimatableShapeValue shape;
    public final boolean hidden;

    public ShapePath(String name, int index, AnimatableShapeValue shape, boolean hidden) {
        this.name = name;
        this.index = index;
        this.shape = shape;
        this.hidden = hidden;
    }

    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // Creates a new PathContent on each call, bound to the given drawable and layer.
        return new PathContent(drawable, layer, this);
    }

    @Override
    public final String toString() {
        return "ShapePath{" + "name=" + name + ", index=" + index + '}';
    }
}

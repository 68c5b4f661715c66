/*
 * Named group of child shape models with a hidden flag. toContent builds a ContentGroup from it,
 * and toString lists every child through the child's own toString.
 */
package shape;

import java.util.Arrays;
import java.util.List;

import drawable.LottieDrawable;

import content.Content;
import content.ContentGroup;

import layer.BaseLayer;

public final class ShapeGroup implements ContentModel {
    public final String name;
    public final List<ContentModel> shapes;
    public final boolean hidden;

    public ShapeGroup(String name, List<ContentModel> shapes, boolean hidden) {
        this.name = name;
        // Stores the given list directly, so later edits to it show through, and a null list makes
        // toString throw.
        this.shapes = shapes;
        this.hidden = hidden;
    }

    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        return new ContentGroup(drawable, layer, this);
    }

    @Override
    public final String toString() {
        return "ShapeGroup{" + "name='" + name + "' Shapes: " + Arrays.toString(shapes.toArray()) + '}';
    }
}

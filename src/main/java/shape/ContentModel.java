package shape;

import androidx.annotation.Nullable;

import drawable.LottieDrawable;

import content.Content;

import layer.BaseLayer;

/**
 * A shape model that builds the content drawn for it on a layer.
 */
public interface ContentModel {
    /**
     * May return null, so callers must skip models that produce no content.
     */
    @Nullable
    Content toContent(LottieDrawable drawable, BaseLayer layer);
}

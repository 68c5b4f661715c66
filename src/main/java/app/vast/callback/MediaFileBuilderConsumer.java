/*
 * Consumer that writes each accepted value into one MediaFile builder: kind 0 sets the id from a
 * String, any other kind the width from a Float.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.MediaFile;

public final class MediaFileBuilderConsumer implements Consumer {
    public final int kind;
    public final MediaFile.Builder builder;


    public MediaFileBuilderConsumer(final MediaFile.Builder builder, final int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(final Object o) {
        int kind = this.kind;
        MediaFile.Builder builder = this.builder;
        // A wrongly typed value throws ClassCastException before the builder changes.
        switch (kind) {
            case 0:
                builder.setId((String) o);
                return;
            default:
                builder.setWidth((Float) o);
                return;
        }
    }
}

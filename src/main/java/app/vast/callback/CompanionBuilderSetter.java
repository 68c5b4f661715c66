/*
 * Writes one parsed value into a Companion.Builder: kind 0 treats the value as a String and sets
 * the API framework, and any other kind treats it as a List and sets the tracking events.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;

import java.util.List;

public final class CompanionBuilderSetter implements Consumer {

    public final int kind;
    public final Companion.Builder builder;

    public CompanionBuilderSetter(Companion.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                builder.setApiFramework((String) value);
                break;
            default:
                builder.setTrackingEvents((List) value);
        }
    }
}

/*
 * Consumer that forwards each accepted String, cast before the call, to IconParser.b together with
 * a parser, five lists and an Icon builder captured at construction.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.ArrayList;
import java.util.List;

public final class IconStringConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final List icons;
    public final List staticResources;
    public final List iconViewTrackings;
    public final List iconClickTrackings;
    public final List errors;
    public final Icon.Builder builder;


    /**
     * All five lists share the ArrayList type, so swapping two at a call site still compiles yet
     * hands IconParser.b the wrong lists; their order here is the order they are passed on.
     */
    public IconStringConsumer(final RegistryXmlParser parser, final ArrayList icons, final ArrayList staticResources, final ArrayList iconViewTrackings, final ArrayList iconClickTrackings, final ArrayList errors, final Icon.Builder builder) {
        this.parser = parser;
        this.icons = icons;
        this.staticResources = staticResources;
        this.iconViewTrackings = iconViewTrackings;
        this.iconClickTrackings = iconClickTrackings;
        this.errors = errors;
        this.builder = builder;
    }

    @Override
    public final void accept(final Object o) {
        IconParser.b(parser, icons, staticResources, iconViewTrackings, iconClickTrackings, errors, builder, (String) o);
    }
}

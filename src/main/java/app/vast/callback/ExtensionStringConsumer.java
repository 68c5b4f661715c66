/*
 * Consumer that passes each accepted String, with a parser, an Extension builder and a list all
 * fixed at construction, to ExtensionParser.a.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Extension;
import com.smaato.sdk.video.vast.parser.ExtensionParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.ArrayList;
import java.util.List;

public final class ExtensionStringConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final Extension.Builder builder;
    public final List extensions;


    public ExtensionStringConsumer(final RegistryXmlParser parser, final Extension.Builder builder, final ArrayList arrayList) {
        this.parser = parser;
        this.builder = builder;
        this.extensions = arrayList;
    }

    @Override
    public final void accept(final Object o) {
        // The list is the caller's ArrayList kept by reference, so changes made through it during
        // the call reach the caller; a non-String value throws ClassCastException.
        List extensions = this.extensions;
        String value = (String) o;
        ExtensionParser.a(parser, builder, extensions, value);
    }
}

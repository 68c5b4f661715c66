/*
 * Consumer that forwards each accepted String to WrapperParser.j with a parser, a Wrapper builder
 * and three lists captured at construction.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.ArrayList;
import java.util.List;

public final class WrapperStringConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final List errors;
    public final List targets;
    public final Wrapper.Builder builder;
    public final List extensions;


    /**
     * The targets list may be any List, while errors and extensions must be ArrayLists; all three
     * are stored by reference and passed on in this order.
     */
    public WrapperStringConsumer(final RegistryXmlParser parser, final ArrayList errors, final List targets, final Wrapper.Builder builder, final ArrayList extensions) {
        this.parser = parser;
        this.errors = errors;
        this.targets = targets;
        this.builder = builder;
        this.extensions = extensions;
    }

    @Override
    public final void accept(final Object o) {
        WrapperParser.j(parser, errors, targets, builder, extensions, (String) o);
    }
}

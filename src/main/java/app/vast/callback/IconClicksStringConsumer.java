/*
 * Consumer that forwards each accepted String to IconClicksParser.a along with a parser, an
 * IconClicks builder and two lists captured at construction.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.IconClicks;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.ArrayList;
import java.util.List;

public final class IconClicksStringConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final IconClicks.Builder builder;
    public final List attributes;
    public final List clicks;


    public IconClicksStringConsumer(final RegistryXmlParser parser, final IconClicks.Builder builder, final ArrayList attributes, final ArrayList clicks) {
        this.parser = parser;
        this.builder = builder;
        this.attributes = attributes;
        this.clicks = clicks;
    }

    @Override
    public final void accept(final Object o) {
        // Both lists have the same static type, so the compiler cannot catch them swapped; they
        // must reach the constructor as attributes then clicks, the order in which they are passed
        // on.
        List clicks = this.clicks;
        String value = (String) o;
        IconClicksParser.a(parser, builder, attributes, clicks, value);
    }
}

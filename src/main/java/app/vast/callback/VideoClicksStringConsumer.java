/*
 * Consumer that forwards each accepted String to VideoClicksParser.b with a parser, a VideoClicks
 * builder and three lists captured at construction.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VideoClicks;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;

import java.util.ArrayList;
import java.util.List;

public final class VideoClicksStringConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final VideoClicks.Builder builder;
    public final List companions;
    public final List extensions;
    public final List clicks;


    /**
     * The three lists are all ArrayLists, so the compiler cannot catch them passed in the wrong
     * order; they are passed on in constructor order.
     */
    public VideoClicksStringConsumer(final RegistryXmlParser parser, final VideoClicks.Builder builder, final ArrayList companions, final ArrayList extensions, final ArrayList clicks) {
        this.parser = parser;
        this.builder = builder;
        this.companions = companions;
        this.extensions = extensions;
        this.clicks = clicks;
    }

    @Override
    public final void accept(final Object o) {
        VideoClicksParser.b(parser, builder, companions, extensions, clicks, (String) o);
    }
}

/*
 * Forwards each received String, together with the captured parser, Creative.Builder and target
 * list, to CreativeParser.c.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.ArrayList;
import java.util.List;

public final class CreativeStringConsumer implements Consumer {

    public final RegistryXmlParser parser;
    public final Creative.Builder builder;
    public final List targets;

    /**
     * Stores the caller's builder and list references, so whatever CreativeParser.c changes is
     * seen by the code that built this consumer.
     */
    public CreativeStringConsumer(RegistryXmlParser parser, Creative.Builder builder, ArrayList targets) {
        this.parser = parser;
        this.builder = builder;
        this.targets = targets;
    }

    @Override
    public final void accept(Object value) {
        CreativeParser.c(parser, builder, targets, (String) value);
    }
}

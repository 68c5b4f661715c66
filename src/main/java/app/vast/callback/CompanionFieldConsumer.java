/*
 * Holds the parser, the error and warning lists, the creative, tracker and companion lists, and
 * the Companion.Builder. It forwards all of them, with each String it receives, to
 * CompanionParser.f. The fields keep the caller's own references, so any changes that call makes
 * land in the caller's lists and builder.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.ArrayList;
import java.util.List;

public final class CompanionFieldConsumer implements Consumer {

    public final RegistryXmlParser parser;
    public final List errors;
    public final List warnings;
    public final List creatives;
    public final List trackers;
    public final Companion.Builder builder;
    public final List companions;

    public CompanionFieldConsumer(RegistryXmlParser parser, ArrayList errors, List warnings, ArrayList creatives, ArrayList trackers, Companion.Builder builder, ArrayList companions) {
        this.parser = parser;
        this.errors = errors;
        this.warnings = warnings;
        this.creatives = creatives;
        this.trackers = trackers;
        this.builder = builder;
        this.companions = companions;
    }

    @Override
    public final void accept(Object value) {
        // The value must be a String, or the cast throws ClassCastException before the call.
        CompanionParser.f(
                parser,
                errors,
                warnings,
                creatives,
                trackers,
                builder,
                companions,
                (String) value);
    }
}

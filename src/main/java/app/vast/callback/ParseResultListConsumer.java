/*
 * Non-null consumer that casts each accepted value to ParseResult and passes it, with two lists
 * fixed at construction, to ArrayXmlClassParser.a for mode 0 or InLineParser.d for any other mode.
 */
package app.vast.callback;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.ArrayXmlClassParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.List;

public final class ParseResultListConsumer implements NonNullConsumer {
    public final int mode;
    public final List targets;
    public final List results;


    public ParseResultListConsumer(final List targets, final List results, final int mode) {
        this.mode = mode;
        this.targets = targets;
        this.results = results;
    }

    @Override
    public final void accept(final Object o) {
        int mode = this.mode;
        List targets = this.targets;
        List results = this.results;
        // The cast runs before the switch, so a value that is not a ParseResult throws
        // ClassCastException whatever the mode.
        ParseResult result = (ParseResult) o;
        switch (mode) {
            case 0:
                ArrayXmlClassParser.a(targets, results, result);
                return;
            default:
                InLineParser.d(targets, results, result);
                return;
        }
    }
}

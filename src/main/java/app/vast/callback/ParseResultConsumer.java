/*
 * Non-null consumer that takes a ParseResult and hands it, with a shared results list and a target
 * chosen at construction, to a parser helper picked by mode.
 */
package app.vast.callback;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class ParseResultConsumer implements NonNullConsumer {
    public final int mode;
    public final Object target;
    public final List results;


    public ParseResultConsumer(final int mode, final Object target, final List results) {
        this.mode = mode;
        this.target = target;
        this.results = results;
    }

    @Override
    public final void accept(final Object o) {
        int mode = this.mode;
        List results = this.results;
        Object target = this.target;
        // Mode 0 needs a Linear.Builder target and mode 1 a List, as the second constructor
        // ensures; any other mode needs a Wrapper.Builder, or the cast throws ClassCastException.
        switch (mode) {
            case 0:
                LinearParser.f((Linear.Builder) target, results, (ParseResult) o);
                return;
            case 1:
                // VideoClicksParser.a takes the results list first and the target second, unlike
                // the other two calls.
                VideoClicksParser.a(results, (List) target, (ParseResult) o);
                return;
            default:
                WrapperParser.b((Wrapper.Builder) target, results, (ParseResult) o);
                return;
        }
    }

    public ParseResultConsumer(final List results, final List target) {
        this.mode = 1;
        this.results = results;
        this.target = target;
    }
}

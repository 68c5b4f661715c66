/*
 * Consumer that, by an integer kind fixed per instance, adds a ParseError or a whole list to a
 * shared list, or sends an Exception with the list to one of three parser helpers.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.UniversalAdIdParser;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import java.util.List;

public final class ListErrorConsumer implements Consumer {
    public final int kind;
    public final List targets;


    public ListErrorConsumer(final List targets, final int kind) {
        this.kind = kind;
        this.targets = targets;
    }

    @Override
    public final void accept(final Object o) {
        int kind = this.kind;
        List targets = this.targets;
        // Kinds 1, 4 and 5 call InLineParser.n, UniversalAdIdParser.a and VerificationParser.g; 0
        // and 3 add a ParseError; 2 and any value outside 0 to 5 add all elements of a list.
        switch (kind) {
            case 0:
                targets.add((ParseError) o);
                return;
            case 1:
                InLineParser.n(targets, (Exception) o);
                return;
            case 2:
                targets.addAll((List) o);
                return;
            case 3:
                targets.add((ParseError) o);
                return;
            case 4:
                UniversalAdIdParser.a(targets, (Exception) o);
                return;
            case 5:
                VerificationParser.g(targets, (Exception) o);
                return;
            default:
                targets.addAll((List) o);
                return;
        }
    }
}

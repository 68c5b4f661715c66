/*
 * Consumer that, by an integer kind, adds an accepted value or a whole list to one shared list, or
 * passes an Exception with the list to a parser helper.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class ViewableErrorConsumer implements Consumer {
    public final int kind;
    public final List targets;


    public ViewableErrorConsumer(final List targets, final int kind) {
        this.kind = kind;
        this.targets = targets;
    }

    @Override
    public final void accept(final Object o) {
        int kind = this.kind;
        List targets = this.targets;
        switch (kind) {
            case 0:
                // Kind 0 adds the value uncast, so it accepts any type, including ones the other
                // kinds would reject.
                targets.add(o);
                return;
            case 1:
                targets.add((ParseError) o);
                return;
            case 2:
                targets.addAll((List) o);
                return;
            case 3:
                targets.add((ParseError) o);
                return;
            // Kinds 1, 3, 5 and 6 all add a ParseError; kinds 4 and 7 call InLineParser.j and
            // ViewableImpressionParser.e, and every kind outside 0 to 7 calls WrapperParser.d.
            case 4:
                InLineParser.j(targets, (Exception) o);
                return;
            case 5:
                targets.add((ParseError) o);
                return;
            case 6:
                targets.add((ParseError) o);
                return;
            case 7:
                ViewableImpressionParser.e(targets, (Exception) o);
                return;
            default:
                WrapperParser.d(targets, (Exception) o);
                return;
        }
    }
}

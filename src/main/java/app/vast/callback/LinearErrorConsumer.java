/*
 * Consumer that fills one shared list by an integer kind: kinds 0 and 1 add a ParseError, kinds 2
 * to 4 add every element of a list, and every other kind forwards an Exception with the list to
 * LinearParser.h.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.util.List;

public final class LinearErrorConsumer implements Consumer {
    public final int kind;
    public final List targets;


    public LinearErrorConsumer(final List targets, final int kind) {
        this.kind = kind;
        this.targets = targets;
    }

    @Override
    public final void accept(final Object o) {
        int kind = this.kind;
        List targets = this.targets;
        // Because the list is raw, the casts are the only type checks: a wrongly typed value
        // throws ClassCastException and the list is left unchanged.
        switch (kind) {
            case 0:
                targets.add((ParseError) o);
                return;
            case 1:
                targets.add((ParseError) o);
                return;
            case 2:
                targets.addAll((List) o);
                return;
            case 3:
                targets.addAll((List) o);
                return;
            case 4:
                targets.addAll((List) o);
                return;
            default:
                LinearParser.h(targets, (Exception) o);
                return;
        }
    }
}

/*
 * Consumer that, keyed by an integer kind, appends a ParseError, a VastBeacon or all elements of a
 * list to one shared list, or hands an Exception with the list to AdParametersParser.a for kind 0.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.parser.AdParametersParser;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.util.List;

public final class ListSinkConsumer implements Consumer {
    public final int kind;
    public final List targets;


    public ListSinkConsumer(final List targets, final int kind) {
        this.kind = kind;
        this.targets = targets;
    }

    @Override
    public final void accept(final Object o) {
        int kind = this.kind;
        List targets = this.targets;
        // Kinds 3, 4 and 5 are the same ParseError add, and 1, 2 and every kind outside 0 to 6 the
        // same list merge; kind 6 takes a VastBeacon.
        switch (kind) {
            case 0:
                AdParametersParser.a(targets, (Exception) o);
                return;
            case 1:
                targets.addAll((List) o);
                return;
            case 2:
                targets.addAll((List) o);
                return;
            case 3:
                targets.add((ParseError) o);
                return;
            case 4:
                targets.add((ParseError) o);
                return;
            case 5:
                targets.add((ParseError) o);
                return;
            case 6:
                targets.add((VastBeacon) o);
                return;
            default:
                targets.addAll((List) o);
                return;
        }
    }
}

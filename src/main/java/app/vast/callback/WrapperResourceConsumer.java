/*
 * Consumer that appends to one shared list by an integer kind: a ParseError, StaticResource or
 * VastBeacon is added once, a list is merged, and for any kind outside 0 to 5 an Exception goes to
 * WrapperParser.g with the list.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class WrapperResourceConsumer implements Consumer {
    public final int kind;
    public final List targets;


    public WrapperResourceConsumer(final List targets, final int kind) {
        this.kind = kind;
        this.targets = targets;
    }

    @Override
    public final void accept(final Object o) {
        int kind = this.kind;
        List targets = this.targets;
        // Kinds 0, 3 and 4 are the same ParseError add; each cast rejects a wrongly typed value
        // with ClassCastException before the list changes.
        switch (kind) {
            case 0:
                targets.add((ParseError) o);
                return;
            case 1:
                targets.add((StaticResource) o);
                return;
            case 2:
                targets.add((VastBeacon) o);
                return;
            case 3:
                targets.add((ParseError) o);
                return;
            case 4:
                targets.add((ParseError) o);
                return;
            case 5:
                targets.addAll((List) o);
                return;
            default:
                WrapperParser.g(targets, (Exception) o);
                return;
        }
    }
}

/*
 * Consumer that adds each accepted value to one shared list, the integer kind only deciding the
 * expected type: a Companion, ParseError or String is added once, and a list has every element
 * added.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.util.List;

public final class CompanionListConsumer implements Consumer {
    public final int kind;
    public final List targets;


    public CompanionListConsumer(final List targets, final int kind) {
        this.kind = kind;
        this.targets = targets;
    }

    @Override
    public final void accept(final Object o) {
        int kind = this.kind;
        List targets = this.targets;
        // Kinds 0 and 4 merge a list, and kind 3 and any value outside 0 to 4 add a String; no
        // branch calls out, so the list is the only state touched.
        switch (kind) {
            case 0:
                targets.addAll((List) o);
                return;
            case 1:
                targets.add((Companion) o);
                return;
            case 2:
                targets.add((ParseError) o);
                return;
            case 3:
                targets.add((String) o);
                return;
            case 4:
                targets.addAll((List) o);
                return;
            default:
                targets.add((String) o);
                return;
        }
    }
}

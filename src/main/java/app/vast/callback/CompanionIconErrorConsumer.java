/*
 * Consumer that feeds a shared list according to an integer kind: ParseErrors, Strings and whole
 * lists are added directly, while exceptions go with the list to CompanionParser.d or
 * IconParser.f.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.util.List;

public final class CompanionIconErrorConsumer implements Consumer {
    public final int kind;
    public final List targets;


    public CompanionIconErrorConsumer(final List targets, final int kind) {
        this.kind = kind;
        this.targets = targets;
    }

    @Override
    public final void accept(final Object o) {
        int kind = this.kind;
        List targets = this.targets;
        // Kinds 0 and 2 behave the same, as do 4, 5 and any value outside 0 to 6; the cast for
        // each kind must match what the caller sends, or ClassCastException is thrown.
        switch (kind) {
            case 0:
                targets.add((ParseError) o);
                return;
            case 1:
                CompanionParser.d(targets, (Exception) o);
                return;
            case 2:
                targets.add((ParseError) o);
                return;
            case 3:
                IconParser.f(targets, (Exception) o);
                return;
            case 4:
                targets.addAll((List) o);
                return;
            case 5:
                targets.addAll((List) o);
                return;
            case 6:
                targets.add((String) o);
                return;
            default:
                targets.addAll((List) o);
                return;
        }
    }
}

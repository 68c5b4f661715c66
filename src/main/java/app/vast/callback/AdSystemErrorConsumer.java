/*
 * Consumer that routes each accepted value into one shared list, by an integer kind fixed per
 * instance: a ParseError or String is added itself, a list has all its elements added, and an
 * exception is handed with the list to a parser helper.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.AdSystemParser;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.util.List;

public final class AdSystemErrorConsumer implements Consumer {
    public final int kind;
    public final List targets;


    public AdSystemErrorConsumer(final List targets, final int kind) {
        this.kind = kind;
        this.targets = targets;
    }

    @Override
    public final void accept(final Object o) {
        int kind = this.kind;
        List targets = this.targets;
        // Kinds 0, 1 and 2 call AdSystemParser.a, CompanionParser.k and CompanionParser.i; any
        // kind outside 0 to 6 acts like kind 3. A value of the wrong type for its kind throws
        // ClassCastException before the list changes.
        switch (kind) {
            case 0:
                AdSystemParser.a(targets, (Exception) o);
                return;
            case 1:
                CompanionParser.k(targets, (Exception) o);
                return;
            case 2:
                CompanionParser.i(targets, (Exception) o);
                return;
            case 3:
                targets.add((ParseError) o);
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
                targets.add((ParseError) o);
                return;
        }
    }
}

/*
 * Consumer tied to one shared list whose integer kind decides whether an accepted value is added
 * to that list, merged into it, or forwarded as an exception to a parser helper along with it.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.CompanionAdsParser;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.util.List;

public final class CompanionErrorConsumer implements Consumer {
    public final int kind;
    public final List targets;


    public CompanionErrorConsumer(final List targets, final int kind) {
        this.kind = kind;
        this.targets = targets;
    }

    @Override
    public final void accept(final Object o) {
        int kind = this.kind;
        List targets = this.targets;
        // Kinds 1, 3 and 4 call CompanionAdsParser.d, IconParser.e and LinearParser.e; kinds 2 and
        // 5 add a ParseError; kind 0 and any other value add all elements of a list.
        switch (kind) {
            case 0:
                targets.addAll((List) o);
                return;
            case 1:
                CompanionAdsParser.d(targets, (Exception) o);
                return;
            case 2:
                targets.add((ParseError) o);
                return;
            case 3:
                IconParser.e(targets, (Exception) o);
                return;
            case 4:
                LinearParser.e(targets, (Exception) o);
                return;
            case 5:
                targets.add((ParseError) o);
                return;
            default:
                targets.addAll((List) o);
                return;
        }
    }
}

/*
 * Consumer that, keyed by an integer kind, adds a ParseError, a String or all elements of a list
 * to a shared list, or hands an Exception with the list to one of four parser helpers.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.VastTreeParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class WrapperErrorConsumer implements Consumer {
    public final int kind;
    public final List targets;


    public WrapperErrorConsumer(final List targets, final int kind) {
        this.kind = kind;
        this.targets = targets;
    }

    @Override
    public final void accept(final Object o) {
        int kind = this.kind;
        List targets = this.targets;
        // Exceptions go to AdParser.c for kind 0, IconClicksParser.d for 2, VastTreeParser.e for 5
        // and WrapperParser.h for any kind outside 0 to 6; kinds 4 and 6 both merge a list.
        switch (kind) {
            case 0:
                AdParser.c(targets, (Exception) o);
                return;
            case 1:
                targets.add((ParseError) o);
                return;
            case 2:
                IconClicksParser.d(targets, (Exception) o);
                return;
            case 3:
                targets.add((String) o);
                return;
            case 4:
                targets.addAll((List) o);
                return;
            case 5:
                VastTreeParser.e(targets, (Exception) o);
                return;
            case 6:
                targets.addAll((List) o);
                return;
            default:
                WrapperParser.h(targets, (Exception) o);
                return;
        }
    }
}

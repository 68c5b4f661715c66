/*
 * Receives a ParseResult and passes it, with two captured lists, to one of three static parser
 * helpers: kind 0 to CompanionAdsParser.b, kind 1 to InLineParser.g, and any other kind to
 * VastTreeParser.b.
 */
package app.vast.callback;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.CompanionAdsParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VastTreeParser;

import java.util.List;

public final class ParseResultDispatcher implements NonNullConsumer {

    public final int kind;
    public final List primary;
    public final List secondary;

    /**
     * Both lists are stored as given and always passed primary first, so swapping the constructor
     * arguments swaps them in every helper call.
     */
    public ParseResultDispatcher(List primary, List secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                CompanionAdsParser.b(primary, secondary, (ParseResult) value);
                break;
            case 1:
                InLineParser.g(primary, secondary, (ParseResult) value);
                break;
            default:
                VastTreeParser.b(primary, secondary, (ParseResult) value);
        }
    }
}

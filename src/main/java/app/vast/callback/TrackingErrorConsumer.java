/*
 * Consumer that either adds a ParseError to a shared list, for kind 0, or hands an Exception with
 * that list to a parser helper chosen by the integer kind.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.TrackingParser;
import com.smaato.sdk.video.vast.parser.VerificationParser;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;

import java.util.List;

public final class TrackingErrorConsumer implements Consumer {
    public final int kind;
    public final List targets;


    public TrackingErrorConsumer(final List targets, final int kind) {
        this.kind = kind;
        this.targets = targets;
    }

    @Override
    public final void accept(final Object o) {
        int kind = this.kind;
        List targets = this.targets;
        // Kind 1 calls TrackingParser.a and kind 2 VerificationParser.b; any other value,
        // negatives included, calls ViewableImpressionParser.c, so an unknown kind still expects
        // an Exception.
        switch (kind) {
            case 0:
                targets.add((ParseError) o);
                return;
            case 1:
                TrackingParser.a(targets, (Exception) o);
                return;
            case 2:
                VerificationParser.b(targets, (Exception) o);
                return;
            default:
                ViewableImpressionParser.c(targets, (Exception) o);
                return;
        }
    }
}

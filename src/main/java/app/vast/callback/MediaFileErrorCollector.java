/*
 * Works over one shared list: kinds 0 and 2 append a ParseError, kind 1 forwards an Exception to
 * MediaFileParser.c, and any other kind forwards an Exception to ViewableImpressionParser.b.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.MediaFileParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;

import java.util.List;

public final class MediaFileErrorCollector implements Consumer {

    public final int kind;
    public final List errors;

    public MediaFileErrorCollector(List errors, int kind) {
        this.kind = kind;
        this.errors = errors;
    }

    @Override
    public final void accept(Object value) {
        // Only kinds 0 and 2 change the list directly here; for the other kinds the list goes to a
        // parser's static helper along with the exception.
        switch (kind) {
            case 0:
                errors.add((ParseError) value);
                break;
            case 1:
                MediaFileParser.c(errors, (Exception) value);
                break;
            case 2:
                errors.add((ParseError) value);
                break;
            default:
                ViewableImpressionParser.b(errors, (Exception) value);
        }
    }
}

/*
 * Bound to one shared list, with kind choosing how a value is recorded: kinds 0 and 1 append a
 * String, kind 2 forwards an Exception to CreativeParser.a, kinds 3 and 4 append all elements of a
 * List, kinds 5 and 6 append a ParseError, and any other kind forwards an Exception to
 * ViewableImpressionParser.d.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;

import java.util.List;

public final class CreativeErrorCollector implements Consumer {

    public final int kind;
    public final List errors;

    public CreativeErrorCollector(List errors, int kind) {
        this.kind = kind;
        this.errors = errors;
    }

    @Override
    public final void accept(Object value) {
        // The list is raw, so Strings and ParseErrors can share it; the cast is the only check of
        // the value against the kind.
        switch (kind) {
            case 0:
                errors.add((String) value);
                break;
            case 1:
                errors.add((String) value);
                break;
            case 2:
                CreativeParser.a(errors, (Exception) value);
                break;
            case 3:
                errors.addAll((List) value);
                break;
            case 4:
                errors.addAll((List) value);
                break;
            case 5:
                errors.add((ParseError) value);
                break;
            case 6:
                errors.add((ParseError) value);
                break;
            default:
                ViewableImpressionParser.d(errors, (Exception) value);
        }
    }
}

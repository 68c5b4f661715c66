/*
 * Bound to one shared list, with kind choosing how an incoming value is added. Kind 0 passes an
 * Exception and the list to CompanionParser.a, kind 1 appends every element of a List, and kinds 2
 * and above append a single ParseError.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.util.List;

public final class CompanionErrorCollector implements Consumer {

    public final int kind;
    public final List errors;

    public CompanionErrorCollector(List errors, int kind) {
        this.kind = kind;
        this.errors = errors;
    }

    @Override
    public final void accept(Object value) {
        // The cast in each branch must match what the caller passes for that kind; otherwise
        // accept throws ClassCastException before the list changes.
        switch (kind) {
            case 0:
                CompanionParser.a(errors, (Exception) value);
                break;
            case 1:
                errors.addAll((List) value);
                break;
            case 2:
                errors.add((ParseError) value);
                break;
            case 3:
                errors.add((ParseError) value);
                break;
            case 4:
                errors.add((ParseError) value);
                break;
            default:
                errors.add((ParseError) value);
        }
    }
}

/*
 * Records into one shared list: kinds 0 to 2 append a single ParseError, kind 3 passes an
 * Exception with the list to JavaScriptResourceParser.a, and any other kind appends every element
 * of a List.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.JavaScriptResourceParser;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.util.List;

public final class JavaScriptErrorCollector implements Consumer {

    public final int kind;
    public final List errors;

    public JavaScriptErrorCollector(List errors, int kind) {
        this.kind = kind;
        this.errors = errors;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                errors.add((ParseError) value);
                break;
            case 1:
                errors.add((ParseError) value);
                break;
            case 2:
                errors.add((ParseError) value);
                break;
            case 3:
                JavaScriptResourceParser.a(errors, (Exception) value);
                break;
            default:
                // addAll keeps the incoming list's order, and an empty list leaves the shared list
                // unchanged.
                errors.addAll((List) value);
        }
    }
}

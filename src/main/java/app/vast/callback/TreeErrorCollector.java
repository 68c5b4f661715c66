/*
 * Works over one shared list: kinds 0 and 1 append a ParseError, kind 2 appends every element of a
 * List, kind 3 passes an Exception with the list to VastTreeParser.d, and any other kind appends a
 * String.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.VastTreeParser;

import java.util.List;

public final class TreeErrorCollector implements Consumer {

    public final int kind;
    public final List errors;

    public TreeErrorCollector(List errors, int kind) {
        this.kind = kind;
        this.errors = errors;
    }

    @Override
    public final void accept(Object value) {
        // The value type must match the kind, since each branch casts without checking and a
        // mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                errors.add((ParseError) value);
                break;
            case 1:
                errors.add((ParseError) value);
                break;
            case 2:
                errors.addAll((List) value);
                break;
            case 3:
                VastTreeParser.d(errors, (Exception) value);
                break;
            default:
                errors.add((String) value);
        }
    }
}

/*
 * Bound to one shared list, with kind selecting one of eight branches. Kinds 0 and 7 or above
 * append every element of a List, and kinds 1 and 4 append a single ParseError. Kinds 2, 3 and 5
 * pass an Exception with the list to IconParser.a, InLineParser.k and StaticResourceParser.b, and
 * kind 6 passes a String to VastTreeParser.c.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.StaticResourceParser;
import com.smaato.sdk.video.vast.parser.VastTreeParser;

import java.util.List;

public final class ParseErrorCollector implements Consumer {

    public final int kind;
    public final List errors;

    public ParseErrorCollector(List errors, int kind) {
        this.kind = kind;
        this.errors = errors;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                errors.addAll((List) value);
                break;
            case 1:
                errors.add((ParseError) value);
                break;
            case 2:
                IconParser.a(errors, (Exception) value);
                break;
            case 3:
                InLineParser.k(errors, (Exception) value);
                break;
            case 4:
                errors.add((ParseError) value);
                break;
            case 5:
                StaticResourceParser.b(errors, (Exception) value);
                break;
            case 6:
                // Unlike the other helper calls here, this one takes the value first and the list
                // second.
                VastTreeParser.c((String) value, errors);
                break;
            default:
                errors.addAll((List) value);
        }
    }
}

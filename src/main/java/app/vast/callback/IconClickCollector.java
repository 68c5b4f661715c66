/*
 * Records a value in one shared list, with kind picking the handling: kinds 0 and 5 append a
 * ParseError, kind 2 a String, kind 4 every element of a List, and kind 6 and above a VastBeacon.
 * Kinds 1 and 3 forward an Exception to IconClicksParser.c and InLineParser.c.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.util.List;

public final class IconClickCollector implements Consumer {

    public final int kind;
    public final List errors;

    public IconClickCollector(List errors, int kind) {
        this.kind = kind;
        this.errors = errors;
    }

    @Override
    public final void accept(Object value) {
        // A value of the wrong type for the kind throws ClassCastException at the cast, before the
        // list is touched.
        switch (kind) {
            case 0:
                errors.add((ParseError) value);
                break;
            case 1:
                IconClicksParser.c(errors, (Exception) value);
                break;
            case 2:
                errors.add((String) value);
                break;
            case 3:
                InLineParser.c(errors, (Exception) value);
                break;
            case 4:
                errors.addAll((List) value);
                break;
            case 5:
                errors.add((ParseError) value);
                break;
            default:
                errors.add((VastBeacon) value);
        }
    }
}

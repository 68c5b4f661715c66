/*
 * Adds values to one shared list according to kind: kinds 0 and 3 append a ParseError, kind 1
 * appends a VastBeacon, kind 2 forwards an Exception to ExtensionParser.b, and any other kind
 * appends every element of a List.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.parser.ExtensionParser;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.util.List;

public final class ExtensionBeaconCollector implements Consumer {

    public final int kind;
    public final List errors;

    public ExtensionBeaconCollector(List errors, int kind) {
        this.kind = kind;
        this.errors = errors;
    }

    @Override
    public final void accept(Object value) {
        // The raw list accepts both ParseError and VastBeacon values, and the cast is the only
        // type check.
        switch (kind) {
            case 0:
                errors.add((ParseError) value);
                break;
            case 1:
                errors.add((VastBeacon) value);
                break;
            case 2:
                ExtensionParser.b(errors, (Exception) value);
                break;
            case 3:
                errors.add((ParseError) value);
                break;
            default:
                errors.addAll((List) value);
        }
    }
}

/*
 * Consumer that, by an integer kind set at construction, either adds the accepted value to a
 * shared list or passes an exception with that list to a parser helper.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.CategoryParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class CategoryErrorConsumer implements Consumer {
    public final int kind;
    public final List targets;


    public CategoryErrorConsumer(final List targets, final int kind) {
        this.kind = kind;
        this.targets = targets;
    }

    @Override
    public final void accept(final Object o) {
        int kind = this.kind;
        List targets = this.targets;
        // Kinds 1 and 3 both add all elements of a list, 2 adds a String and 4 a ParseError; kind
        // 0, kind 5 and every other value forward an Exception to CategoryParser.a,
        // VideoClicksParser.e or WrapperParser.f.
        switch (kind) {
            case 0:
                CategoryParser.a(targets, (Exception) o);
                return;
            case 1:
                targets.addAll((List) o);
                return;
            case 2:
                targets.add((String) o);
                return;
            case 3:
                targets.addAll((List) o);
                return;
            case 4:
                targets.add((ParseError) o);
                return;
            case 5:
                VideoClicksParser.e(targets, (Exception) o);
                return;
            default:
                WrapperParser.f(targets, (Exception) o);
                return;
        }
    }
}

/*
 * Stores each accepted value into one target list given at construction. The variant decides
 * whether the value is a collection to merge, a single element to add, or an exception handed to
 * IconParser.d.
 */
package app.functional;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.util.Collection;
import java.util.List;

// One consumer shared by several callbacks; the variant selects how a value is stored into the target list.
public final class CollectorConsumer implements Consumer {
    public final int variant;
    /**
     * The caller keeps this same list and reads what accumulates in it. There is no
     * synchronization around the adds.
     */
    public final List target;

    public CollectorConsumer(List list, int variant) {
        this.variant = variant;
        this.target = list;
    }

    @Override
    public final void accept(Object obj) {
        // Cases 0, 4, 5 and 6 merge whole collections, and cases 1 and 2 add one ParseError. Case
        // 3 leaves the list to IconParser.d, and any other value adds a String. A value of the
        // wrong type fails with ClassCastException.
        switch (this.variant) {
            case 0:
                this.target.addAll((Collection) obj);
                return;
            case 1:
                this.target.add((ParseError) obj);
                return;
            case 2:
                this.target.add((ParseError) obj);
                return;
            case 3:
                IconParser.d(this.target, (Exception) obj);
                return;
            case 4:
                this.target.addAll((List) obj);
                return;
            case 5:
                this.target.addAll((List) obj);
                return;
            case 6:
                this.target.addAll((List) obj);
                return;
            default:
                this.target.add((String) obj);
                return;
        }
    }
}

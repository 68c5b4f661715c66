/*
 * Adapter serving two callback interfaces. As a NonNullConsumer it passes the two stored lists and
 * each parse result to CompanionParser.g. As a ListenerHolder event it calls onEvent on the
 * ReportBuilder it is given.
 */
package app.vast.callbacks;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.List;

import listeners.ListenerHolder;
import reporting.ReportBuilder;

public final class CompanionParseConsumer implements ListenerHolder.Event, NonNullConsumer {
    /**
     * Stored as Object but cast to List in accept, where any other type throws ClassCastException.
     */
    public final Object companions;
    public final Object errors;

    public CompanionParseConsumer(Object companions, Object errors) {
        this.companions = companions;
        this.errors = errors;
    }

    @Override
    public final void accept(Object obj) {
        CompanionParser.g((List) this.companions, (List) this.errors, (ParseResult) obj);
    }

    // Forwards the event to the given listener.
    @Override
    public final void invoke(Object obj) {
        ((ReportBuilder) obj).onEvent();
    }
}

/*
 * Holds two untyped values that serve three callbacks. dispatch hands a listener an event
 * snapshot, invoke forwards to a_2.o, and accept forwards to ExtensionParser.c. Each method casts
 * n and t to its own types.
 */
package com.applovin.exoplayer2.callbacks;

import com.applovin.exoplayer2.l.p_2;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Extension;
import com.smaato.sdk.video.vast.parser.ExtensionParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.List;

import listeners.EventFlags;
import listeners.ListenerHolder;

import reporting.EventCollector;
import reporting.ReportBuilder;

public final class v0_2 implements p_2.a_2, ListenerHolder.Notifier, NonNullConsumer {
    public final Object n;
    public final Object t;

    public v0_2(Object first, Object second) {
        this.n = first;
        this.t = second;
    }

    /**
     * eventRecords is read from the collector when dispatch runs, not at construction. The
     * snapshot pairs it with the incoming flags, and t travels alongside as the
     * com.google.android.exoplayer2.v_2 argument.
     */
    @Override // listeners.ListenerHolder.Notifier
    public final void dispatch(Object obj, EventFlags flags) {
        ((ReportBuilder) obj).reportEvents((com.google.android.exoplayer2.v_2) this.t, new ReportBuilder.EventSnapshot(flags, ((EventCollector) this.n).eventRecords));
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        a_2.o((b_2.a_2) this.n, (Exception) this.t, (b_2) obj);
    }

    @Override // com.smaato.sdk.video.fi.NonNullConsumer
    public final void accept(Object obj) {
        ExtensionParser.c((Extension.Builder) this.n, (List) this.t, (ParseResult) obj);
    }
}

/*
 * Sends a parse result to InLineParser.l whatever n is, and a listener event to a_2.j0 or to a
 * report builder's onStop depending on n. accept always casts t and u, but invoke reads them only
 * for tag 0.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p_2;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.List;

import listeners.ListenerHolder;

import reporting.ReportBuilder;

public final class r0_2 implements p_2.a_2, ListenerHolder.Event, NonNullConsumer {
    public final int n;
    public final Object t;
    public final Object u;

    public r0_2(int n, Object t, Object u) {
        this.n = n;
        this.t = t;
        this.u = u;
    }

    @Override
    public final void accept(Object o) {
        InLineParser.l((InLine.Builder) t, (List) u, (ParseResult) o);
    }

    @Override
    public final void invoke(Object o) {
        // Any tag other than 0 ignores t and u and calls onStop on the incoming report builder.
        switch (n) {
            case 0:
                a_2.j0((b_2.a_2) t, (e_2) u, (b_2) o);
                return;
            default:
                ((ReportBuilder) o).onStop();
                return;
        }
    }
}

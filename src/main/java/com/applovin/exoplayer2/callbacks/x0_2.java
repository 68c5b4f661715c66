/*
 * Serves two callbacks from a kind code and two untyped values. accept always forwards t, u and
 * the parse result to WrapperParser.i, whatever the kind. invoke sends kind 0 to a_2.T with u as
 * the exception, and any other kind to onReportCleared.
 */
package com.applovin.exoplayer2.callbacks;

import com.applovin.exoplayer2.l.p_2;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

import listeners.ListenerHolder;

import reporting.ReportBuilder;

public final class x0_2 implements p_2.a_2, ListenerHolder.Event, NonNullConsumer {
    /**
     * Only invoke reads the kind; accept behaves the same for every value.
     */
    public final int n;
    public final Object t;
    public final Object u;

    public x0_2(int kind, Object first, Object second) {
        this.n = kind;
        this.t = first;
        this.u = second;
    }

    @Override // com.smaato.sdk.video.fi.NonNullConsumer
    public final void accept(Object obj) {
        WrapperParser.i((Wrapper.Builder) this.t, (List) this.u, (ParseResult) obj);
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        switch (this.n) {
            case 0:
                a_2.T((b_2.a_2) this.t, (Exception) this.u, (b_2) obj);
                return;
            default:
                ((ReportBuilder) obj).onReportCleared();
                return;
        }
    }
}

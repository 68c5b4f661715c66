/*
 * Sends parse results to CreativeParser.b for tag 2 or to VerificationParser.f for any other tag.
 * Listener events go to a_2.E with a captured string for tag 0, or to a report builder's onFinish
 * otherwise.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import java.util.List;

import listeners.ListenerHolder;

import reporting.ReportBuilder;

public final class s_2 implements p_2.a_2, ListenerHolder.Event, NonNullConsumer {
    public final int n;
    public final Object t;
    public final Object u;

    public s_2(int n, Object t, Object u) {
        this.n = n;
        this.t = t;
        this.u = u;
    }

    @Override
    public final void accept(Object o) {
        int n = this.n;
        Object u = this.u;
        Object t = this.t;
        // accept and invoke share n, so one tag picks different branches in each: 0 reaches
        // VerificationParser.f in accept but a_2.E in invoke.
        switch (n) {
            case 2:
                CreativeParser.b((Creative.Builder) t, (List) u, (ParseResult) o);
                return;
            default:
                VerificationParser.f((Verification.Builder) t, (List) u, (ParseResult) o);
                return;
        }
    }

    @Override
    public final void invoke(Object o) {
        // Only tag 0 reads t and u; any other tag just calls onFinish on the incoming report
        // builder.
        switch (n) {
            case 0:
                a_2.E((b_2.a_2) t, (String) u, (b_2) o);
                return;
            default:
                ((ReportBuilder) o).onFinish();
                return;
        }
    }
}

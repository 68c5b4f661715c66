/*
 * Holds a kind code, one untyped value and a long time. Kind 0 forwards the value, the time and
 * the listener to a_2.j, and any other kind just calls onReportFlushed.
 */
package com.applovin.exoplayer2.callbacks;

import com.applovin.exoplayer2.l.p_2;

import listeners.ListenerHolder;

import reporting.ReportBuilder;

public final class x_2 implements p_2.a_2, ListenerHolder.Event {
    public final int n;
    public final Object u;
    public final long t;

    /**
     * Arguments arrive in the order value, time, kind, unlike the other classes here, which take
     * the kind first.
     */
    public x_2(Object value, long time, int kind) {
        this.n = kind;
        this.u = value;
        this.t = time;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        switch (this.n) {
            case 0:
                a_2.j((b_2.a_2) this.u, this.t, (b_2) obj);
                return;
            default:
                ((ReportBuilder) obj).onReportFlushed();
                return;
        }
    }
}

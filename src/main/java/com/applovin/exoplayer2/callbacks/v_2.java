/*
 * Carries a kind code and three untyped values for one listener callback. Kind 0 forwards all
 * three values plus the listener to a_2.l, and any other kind fires the listener's entry calls.
 */
package com.applovin.exoplayer2.callbacks;

import com.applovin.exoplayer2.l.p_2;

import listeners.ListenerHolder;

import reporting.ReportBuilder;

public final class v_2 implements p_2.a_2, ListenerHolder.Event {
    public final int n;
    public final Object t;
    public final Object u;
    public final Object v;

    public v_2(int kind, Object first, Object second, Object third) {
        this.n = kind;
        this.t = first;
        this.u = second;
        this.v = third;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        switch (this.n) {
            case 0:
                a_2.l((b_2.a_2) this.t, (com.applovin.exoplayer2.v_2) this.u, (com.applovin.exoplayer2.c.h_2) this.v, (b_2) obj);
                return;
            // The three calls fire in the fixed order started, updated, finished, and none of the
            // stored values is read on this path.
            default:
                ((ReportBuilder) obj).onEntryStarted();
                ((ReportBuilder) obj).onEntryUpdated();
                ((ReportBuilder) obj).onEntryFinished();
                return;
        }
    }
}

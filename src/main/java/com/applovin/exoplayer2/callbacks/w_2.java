/*
 * Stores an event time, two an_2.e_2 values and an index, then forwards them with the listener to
 * a_2.f0.
 */
package com.applovin.exoplayer2.callbacks;

import com.applovin.exoplayer2.an_2;
import com.applovin.exoplayer2.l.p_2;

public final class w_2 implements p_2.a_2 {
    public final b_2.a_2 n;
    public final int t;
    public final an_2.e_2 u;
    public final an_2.e_2 v;

    /**
     * The index comes last here but is passed second: new w_2(time, a, b, 1) calls a_2.f0(time, 1,
     * a, b, listener).
     */
    public w_2(b_2.a_2 eventTime, an_2.e_2 first, an_2.e_2 second, int index) {
        this.n = eventTime;
        this.t = index;
        this.u = first;
        this.v = second;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        a_2.f0(this.n, this.t, this.u, this.v, (b_2) obj);
    }
}

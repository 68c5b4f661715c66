/*
 * Forwards a listener and the captured b_2.a_2 to a_2.I when n is 0, and to a_2.P for any other n.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

public final class q_2 implements p_2.a_2 {
    public final int n;
    public final b_2.a_2 t;

    public q_2(b_2.a_2 t, int n) {
        this.n = n;
        this.t = t;
    }

    @Override
    public final void invoke(Object o) {
        int n = this.n;
        b_2.a_2 t = this.t;
        b_2 listener = (b_2) o;
        switch (n) {
            case 0:
                a_2.I(t, listener);
                return;
            default:
                a_2.P(t, listener);
                return;
        }
    }
}

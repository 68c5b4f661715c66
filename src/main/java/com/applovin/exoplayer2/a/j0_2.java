/*
 * Forwards a listener, with the captured b_2.a_2 and e_2 values, to one of two a_2 helpers chosen
 * by n: 0 calls G and any other value calls s.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p_2;

public final class j0_2 implements p_2.a_2 {
    public final int n;
    public final b_2.a_2 t;
    public final e_2 u;

    /**
     * The argument order is t, n, u, unlike the sibling classes that take n first.
     */
    public j0_2(b_2.a_2 t, int n, e_2 u) {
        this.n = n;
        this.t = t;
        this.u = u;
    }

    @Override
    public final void invoke(Object o) {
        int n = this.n;
        b_2.a_2 t = this.t;
        e_2 u = this.u;
        b_2 listener = (b_2) o;
        switch (n) {
            case 0:
                a_2.G(t, u, listener);
                return;
            default:
                a_2.s(t, u, listener);
                return;
        }
    }
}

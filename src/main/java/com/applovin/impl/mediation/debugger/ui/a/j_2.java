/*
 * Holds three captured values and serves two callback interfaces. onActivityCreated passes them to
 * c_2.c, together with the new activity cast to MaxDebuggerAdUnitDetailActivity. invoke casts the
 * listener and calls its n, t and l methods in that order.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import android.app.Activity;

import com.applovin.impl.sdk.o_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;

import ke.q_2;

public final class j_2 implements com.applovin.impl.sdk.utils.b_2.a_2, q_2.a_2 {
    public final Object n;
    public final Object t;
    public final Object u;

    public j_2(Object first, Object second, Object third) {
        this.n = first;
        this.t = second;
        this.u = third;
    }

    @Override
    public final void onActivityCreated(Activity activity) {
        c_2.c((com.applovin.impl.mediation.debugger.b.a.a_2) this.n, (com.applovin.impl.mediation.debugger.ui.d.a_2) this.t, (o_2) this.u, (MaxDebuggerAdUnitDetailActivity) activity);
    }

    @Override
    public final void invoke(Object listener) {
        wc.b_2 target = (wc.b_2) listener;
        target.n();
        target.t();
        target.l();
    }
}

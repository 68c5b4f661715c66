/*
 * execute saves an outgoing event for a transport target and then asks the work scheduler to
 * schedule that target. invoke instead reads the three captured objects as arguments for a_2.L
 * along with the listener.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.l.p_2;

import scheduling.EventScheduler;

import sync.SyncGuard;

import transport.OutgoingEvent;
import transport.TransportTarget;

public final class s0_2 implements p_2.a_2, SyncGuard.GuardedTask {
    public final Object n;
    public final Object t;
    public final Object u;

    public s0_2(Object n, Object t, Object u) {
        this.n = n;
        this.t = t;
        this.u = u;
    }

    @Override
    public final Object execute() {
        EventScheduler n = (EventScheduler) this.n;
        TransportTarget t = (TransportTarget) this.t;
        OutgoingEvent u = (OutgoingEvent) this.u;
        // Persisting runs before scheduling, so the event is already stored by the time schedule
        // is called; the 1 is passed to schedule unchanged.
        n.eventStore.persist(t, u);
        n.workScheduler.schedule(t, 1);
        return null;
    }

    @Override
    public final void invoke(Object o) {
        a_2.L((b_2.a_2) n, (j_2) t, (m_2) u, (b_2) o);
    }
}

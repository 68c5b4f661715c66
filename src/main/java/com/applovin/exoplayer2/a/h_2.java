/*
 * Serves two callbacks from one class: apply reports whether any stored event exists for a
 * transport target, and invoke forwards a captured value and a listener to an a_2 helper chosen by
 * n. t and u are cast by each method, so an instance only works for the method whose types its
 * captured objects match.
 */
package com.applovin.exoplayer2.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.applovin.exoplayer2.an_2;
import com.applovin.exoplayer2.l.p_2;

import persistence.EventDatabase;

import transport.TransportTarget;

import transportcore.DbLogger;

public final class h_2 implements p_2.a_2, EventDatabase.DbFunction {
    public final int n;
    public final Object t;
    public final Object u;

    public h_2(int n, Object t, Object u) {
        this.n = n;
        this.t = t;
        this.u = u;
    }

    @Override
    public final Object apply(Object o) {
        EventDatabase t = (EventDatabase) this.t;
        TransportTarget u = (TransportTarget) this.u;
        SQLiteDatabase database = (SQLiteDatabase) o;
        DbLogger logger = EventDatabase.LOGGER;
        // A target with no context row can have no events, so the query is skipped and false is
        // returned.
        Long contextId = EventDatabase.findContextId(database, u);
        Boolean hasEvents;
        if (contextId == null) {
            hasEvents = Boolean.FALSE;
        } else {
            // SELECT 1 with LIMIT 1 makes this an existence check: moveToNext is true only when at
            // least one row matched. The finally block closes the cursor even if moveToNext
            // throws.
            Cursor cursor = t.getDatabase()
                    .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
            try {
                hasEvents = cursor.moveToNext();
            } finally {
                cursor.close();
            }
        }
        return hasEvents;
    }

    @Override
    public final void invoke(Object o) {
        int n = this.n;
        Object u = this.u;
        b_2.a_2 t = (b_2.a_2) this.t;
        // Tag 0 passes u as a g-package a_2 to a_2.d0; any other tag casts u to an_2.a_2 and calls
        // a_2.u.
        switch (n) {
            case 0:
                a_2.d0(t, (com.applovin.exoplayer2.g.a_2) u, (b_2) o);
                return;
            default:
                a_2.u(t, (an_2.a_2) u, (b_2) o);
                return;
        }
    }
}

/*
 * Serves several single-method interfaces from one captured object t, with n only choosing the
 * branch inside invoke. apply walks a cursor of count and source rows and records each as dropped.
 * b stores a provided token source and registers a listener on it. invoke forwards to a_2.p or
 * hands a cue list to a listener, and test delegates a class check to AppConfigChecker.b.
 */
package com.applovin.exoplayer2.a;

import android.database.Cursor;

import appcheck.AppCheckTokenSource;

import callcontext.ContextProvider;
import callcontext.TokenListener;

import com.applovin.exoplayer2.l.p_2;
import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.util.fi.Predicate;

import components.DeferredValue;
import components.ValueProvider;

import java.util.List;

import listeners.ListenerHolder;

import metrics.DropReport;

import persistence.EventDatabase;

import transportcore.DbLogger;

import work.WorkRunner;

public final class k0_2 implements p_2.a_2, EventDatabase.DbFunction, ListenerHolder.Event, WorkRunner.Step, DeferredValue.Handler, Predicate {
    public final int n;
    public final Object t;

    public k0_2(Object t, int n) {
        this.n = n;
        this.t = t;
    }

    @Override
    public final Object apply(Object o) {
        EventDatabase t = (EventDatabase) this.t;
        Cursor cursor = (Cursor) o;
        DbLogger logger = EventDatabase.LOGGER;
        // Each row holds the dropped count in column 0 and its source name in column 1; an empty
        // cursor records nothing.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String source = cursor.getString(1);
            // Every row is recorded under MESSAGE_TOO_OLD, whatever its source.
            t.recordDropped(count, DropReport.Reason.MESSAGE_TOO_OLD, source);
        }
        return null;
    }

    @Override
    public final void b(ValueProvider provider) {
        ContextProvider t = (ContextProvider) this.t;
        // The source is stored in appCheckRef before the token listener is added, so the reference
        // is already set when the listener is registered.
        AppCheckTokenSource source = (AppCheckTokenSource) provider.get();
        t.appCheckRef.set(source);
        source.addTokenListener(new TokenListener());
    }

    @Override
    public final void invoke(Object o) {
        int n = this.n;
        Object t = this.t;
        // Tag 0 treats t as b_2.a_2; any other tag treats t as the cue list and passes it to the
        // listener's onCues.
        switch (n) {
            case 0:
                a_2.p((b_2.a_2) t, (b_2) o);
                return;
            default:
                {
                    List list = (List) t;
                    ((com.google.android.exoplayer2.v_2.c_2) o).onCues(list);
                    return;
                }
        }
    }

    @Override
    public final boolean test(Object o) {
        return AppConfigChecker.b((AppConfigChecker) t, (Class) o);
    }
}

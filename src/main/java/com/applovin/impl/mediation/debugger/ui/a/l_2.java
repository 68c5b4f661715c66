/*
 * Holds three captured values whose meaning depends on the callback used. onClick passes them to
 * c_2.a along with the clicked adapter and cell. apply treats them as a store, a statement and a
 * query and runs them on a database. accept passes them to VastTreeBuilder.b together with the
 * parse result.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.applovin.impl.sdk.o_2;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder;
import com.smaato.sdk.video.vast.parser.ParseResult;

import rc.r_2;

public final class l_2 implements com.applovin.impl.mediation.debugger.ui.d.d_2.a_2, r_2.a_2, NonNullConsumer {
    public final Object n;
    public final Object t;
    public final Object u;

    public l_2(Object first, Object second, Object third) {
        this.n = first;
        this.t = second;
        this.u = third;
    }

    @Override
    public final void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 adapter, com.applovin.impl.mediation.debugger.ui.d.c_2 cell) {
        c_2.a((c_2) this.n, (o_2) this.t, (com.applovin.impl.mediation.debugger.b.a.a_2) this.u, adapter, cell);
    }

    @Override
    public final Object apply(Object argument) {
        r_2 store = (r_2) this.n;
        String statement = (String) this.t;
        String query = (String) this.u;
        SQLiteDatabase database = (SQLiteDatabase) argument;
        hc.b_2 constant = r_2.x;
        // The statement runs before the query, so the query sees its changes.
        database.compileStatement(statement).execute();
        Cursor cursor = database.rawQuery(query, null);
        try {
            hc.b_2 loopConstant = r_2.x;
            // Report every matched row as dropped before the rows are deleted below
            while (cursor.moveToNext()) {
                // The query must return an int in column 0 and a string in column 1.
                int i = cursor.getInt(0);
                String name = cursor.getString(1);
                store.b(i, nc.c_2.a_2.MAX_RETRIES_REACHED, name);
            }
        } finally {
            // Closing in finally releases the cursor even if store.b throws partway through the
            // rows.
            cursor.close();
        }
        // Runs only after the cursor is closed. Rows with 16 or more attempts are deleted; a row
        // at exactly 16 is removed, while one at 15 stays.
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        // Returns null because apply needs a return value and this call produces no result.
        return null;
    }

    @Override
    public final void accept(Object result) {
        VastTreeBuilder.b((VastTreeBuilder) this.n, (NonNullConsumer) this.t, (Logger) this.u, (ParseResult) result);
    }
}

/*
 * Holds one captured object whose type depends on the interface called: transfer parameters for
 * applyCurve, a database owner for apply, player info for invoke, and a functions client for then.
 * The caller must pass the type that the method it will use casts to, or a ClassCastException
 * follows.
 */
package app.bridge;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import f4.d0_2;

import kotlin.jvm.internal.Intrinsics;
import vc.n0_2;

public final class DatabaseMigrationTask implements TransferFunction, o.a_2, ke.q_2.a_2, Continuation {

    public final Object captured;

    public DatabaseMigrationTask(Object obj) {
        this.captured = obj;
    }

    // Inverse of the parametric curve: power segment above e * d, linear segment below it.
    @Override
    public final double applyCurve(double y) {
        TransferParameters parameters = (TransferParameters) this.captured;
        Intrinsics.checkNotNullParameter(parameters, "$function");
        // The split e·d is where the forward linear part d·x reaches x = e, so each value goes
        // back through the branch the forward curve used. For example, with d = 2 and e = 0.1, y =
        // 0.1 is below 0.2 and gives 0.05.
        double pow = y >= parameters.e * parameters.d ? (Math.pow(y, 1.0d / parameters.a) - parameters.c) / parameters.b : y / parameters.d;
        return pow;
    }

    @Override
    public final Object apply(Object t2) {
        d0_2 owner = (d0_2) this.captured;
        j4.b_2 database = (j4.b_2) t2;
        // The owner's own writable database is fetched after owner.a() and handed to owner.d.c.
        // Then h0() picks which of the two calls follows. The null result is fixed.
        owner.a();
        j4.b_2 writableDatabase = owner.c.getWritableDatabase();
        owner.d.c(writableDatabase);
        if (writableDatabase.h0()) {
            writableDatabase.J();
        } else {
            writableDatabase.z();
        }
        return null;
    }

    @Override
    public final void invoke(Object obj) {
        n0_2 info = (n0_2) this.captured;
        com.google.android.exoplayer2.v_2.c_2 listener = (com.google.android.exoplayer2.v_2.c_2) obj;
        int staticValue = com.google.android.exoplayer2.j_2.o0;
        listener.a0(info.f);
    }

    @Override
    public final Object then(Task task) {
        // The task's outcome is not examined. The result is always the context of the captured
        // client's c.
        return ((com.google.firebase.functions.a_2) this.captured).c.getContext();
    }
}

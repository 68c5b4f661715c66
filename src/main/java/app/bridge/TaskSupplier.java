/*
 * A shared callback class whose captured object plays a different role per method. The variant
 * picks the branches in then and invoke. In then, variant 5 turns a provider value into a task run
 * on the provider's executor; other variants wait for two config tasks and chain a continuation.
 * applyCurve is the forward parametric curve with offsets f and g.
 */
package app.bridge;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

public final class TaskSupplier implements TransferFunction, o.a_2, ke.q_2.a_2, ud.u_2.a_2, SuccessContinuation,
        li.r_2.a_2, com.vungle.ads.internal.e_2.b_2, tm.o_2.b_2 {

    /**
     * Read by then, which treats 5 apart from everything else, and by invoke, which treats 2 apart
     * from everything else. The other methods ignore it.
     */
    public final int variant;

    public final Object captured;

    public TaskSupplier(Object obj, int variant) {
        this.variant = variant;
        this.captured = obj;
    }

    @Override
    public final void a(Object obj, li.n_2.a_2 result) {
        li.n_2 task = (li.n_2) this.captured;
        OnSuccessListener listener = (OnSuccessListener) obj;
        HashMap<Integer, HashSet<Integer>> j = li.n_2.j;
        task.getClass();
        // li.o_2.c.b(task) runs before the listener hears of success, so that step comes first.
        li.o_2.c.b(task);
        listener.onSuccess(result);
    }

    // Parametric curve with offsets f and g.
    @Override
    public final double applyCurve(double y) {
        TransferParameters parameters = (TransferParameters) this.captured;
        Intrinsics.checkNotNullParameter(parameters, "$function");
        // With a = 1, b = 1, c = 0, e = 0.5, f = 0.1, d = 2 and g = 0.05, input 0.8 gives 0.9 and
        // input 0.2 gives 0.45.
        double pow = y >= parameters.e ? Math.pow((parameters.b * y) + parameters.c, parameters.a) + parameters.f : (parameters.d * y) + parameters.g;
        return pow;
    }

    @Override
    public final Object apply(Object obj) {
        ((j4.b_2) obj).D((String) this.captured);
        return null;
    }

    @Override
    public final Task then(Object obj) {
        switch (this.variant) {
            case 5: {
                vg.e_2 provider = (vg.e_2) this.captured;
                sf.c_2 value = (sf.c_2) obj;
                provider.getClass();
                vg.a_2 wrapped = new vg.a_2(value.a());
                vg.d_2 callable = new vg.d_2(provider, wrapped);
                // The callable runs on the provider's executor d, and the returned task completes
                // with its result or exception.
                return Tasks.call(provider.d, callable);
            }
            default: {
                ji.c_2 config = (ji.c_2) this.captured;
                Void v = (Void) obj;
                Task<com.google.firebase.remoteconfig.internal.a_2> task = config.d.b();
                Task<com.google.firebase.remoteconfig.internal.a_2> task1 = config.e.b();
                // whenAllComplete succeeds even if either task failed. That is why ji.b_2 gets
                // both original tasks, to read their outcomes itself; it runs on executor
                // config.c.
                Task task2 = Tasks.whenAllComplete(task, task1);
                ji.b_2 continuation = new ji.b_2(config, task, task1);
                return task2.continueWithTask(config.c, continuation);
            }
        }
    }

    @Override
    public final void onImpression(View view) {
        // Forwards the impression view to the captured ad object's static d.
        com.vungle.ads.w_2.d((com.vungle.ads.w_2) this.captured, view);
    }

    @Override
    public final void invoke(Object obj) {
        // Variant 2 hands the captured value to a player listener's E. Every other variant calls
        // m0 on a wc.b_2 listener.
        switch (this.variant) {
            case 2: {
                com.google.android.exoplayer2.q_2 value = (com.google.android.exoplayer2.q_2) this.captured;
                com.google.android.exoplayer2.v_2.c_2 listener = (com.google.android.exoplayer2.v_2.c_2) obj;
                int staticValue = com.google.android.exoplayer2.j_2.o0;
                listener.E(value);
                return;
            }
            default:
                ((wc.b_2) obj).m0();
                return;
        }
    }
}

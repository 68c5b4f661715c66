/*
 * Wraps one captured object whose type depends on the interface called: transfer parameters for
 * applyCurve, a database owner for apply, a fragment operation for onCancel, and player info for
 * invoke.
 */
package app.bridge;

import androidx.fragment.app.y0_2;

import f4.d0_2;

import kotlin.jvm.internal.Intrinsics;
import vc.n0_2;

public final class FunctionRunner implements TransferFunction, v2.f_2.a_2, o.a_2, ke.q_2.a_2 {

    public final Object captured;

    public FunctionRunner(Object obj) {
        this.captured = obj;
    }

    // Inverse of the parametric curve with offsets f and g.
    @Override
    public final double applyCurve(double y) {
        TransferParameters parameters = (TransferParameters) this.captured;
        Intrinsics.checkNotNullParameter(parameters, "$function");
        // The offset f is removed before the root, and g before the linear division. For example,
        // with e = 0.5, d = 2 and g = 0.1, y = 0.3 lies below e·d = 1 and gives (0.3 − 0.1) / 2 =
        // 0.1.
        double pow = y >= parameters.e * parameters.d ? (Math.pow(y - parameters.f, 1.0d / parameters.a) - parameters.c) / parameters.b : (y - parameters.g) / parameters.d;
        return pow;
    }

    @Override
    public final Object apply(Object t2) {
        d0_2 owner = (d0_2) this.captured;
        j4.b_2 database = (j4.b_2) t2;
        // Only owner.i() runs here, and the result is always null.
        owner.i();
        return null;
    }

    @Override
    public final void onCancel() {
        y0_2.b_2 operation = (y0_2.b_2) this.captured;
        Intrinsics.checkNotNullParameter(operation, "this$0");
        // Cancellation is passed on as a call to the captured operation's a().
        operation.a();
    }

    @Override
    public final void invoke(Object obj) {
        n0_2 info = (n0_2) this.captured;
        com.google.android.exoplayer2.v_2.c_2 listener = (com.google.android.exoplayer2.v_2.c_2) obj;
        int staticValue = com.google.android.exoplayer2.j_2.o0;
        listener.Q(info.f);
    }
}

/*
 * One captured object is read differently per method: seek info for timeUsToTargetTime, a
 * functions client for then, a ClampedTransfer for applyCurve, and a byte array written out as a
 * request body.
 */
package app.bridge;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.smaato.sdk.core.network.Request;
import com.smaato.sdk.core.network.interceptors.LoggingInterceptor;

import java.io.OutputStream;

import ke.i0_2;
import kotlin.jvm.internal.Intrinsics;

public final class RequestBodyWriter implements TransferFunction, ad.a_2.d_2, Continuation, Request.Body {

    public final Object captured;

    public RequestBodyWriter(Object obj) {
        this.captured = obj;
    }

    @Override
    public final long timeUsToTargetTime(long j) {
        ad.q_2 seekInfo = (ad.q_2) this.captured;
        // Microseconds are scaled by e per second before i0_2.i receives 0 and j − 1 as bounds.
        // For example, e = 44100 and 500000 µs give 22050.
        return i0_2.i(j * seekInfo.e / 1000000L, 0L, seekInfo.j - 1L);
    }

    @Override
    public final Object then(Task task) {
        // The task's result is ignored; the captured client's context is returned.
        return ((com.google.firebase.functions.a_2) this.captured).c.getContext();
    }

    // Clamps the input to the range first, then applies the curve.
    @Override
    public final double applyCurve(double y) {
        ClampedTransfer curves = (ClampedTransfer) this.captured;
        Intrinsics.checkNotNullParameter(curves, "this$0");
        double v = xl.m_2.v(y, curves.min, curves.max);
        return curves.inputCurve.applyCurve(v);
    }

    @Override
    public final void writeTo(OutputStream outputStream) {
        // The captured object must be a byte array. LoggingInterceptor.a writes it to the given
        // stream.
        LoggingInterceptor.a(outputStream, (byte[]) this.captured);
    }
}

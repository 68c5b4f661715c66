/*
 * Implements several unrelated callback interfaces in one class. The variant chosen at
 * construction only affects fromBundle_2; every other method ignores it. The rest covers a
 * transfer curve, a check that a cursor is not empty, a Firebase task continuation, extractor
 * factories and one player listener event.
 */
package app.bridge;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.h.ad_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;

import java.util.Map;

public final class CursorResultMapper implements TransferFunction, com.applovin.exoplayer2.e.l_2,
        com.applovin.exoplayer2.g_2.a_2, rc.r_2.a_2, ke.q_2.a_2, ke.q_2.b_2, Continuation {

    /**
     * Only fromBundle_2 reads this field. There, 2 picks ad_2.b and every other value falls back
     * to i_2.b.
     */
    public final int variant;

    @Override
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        // Passes this factory, the uri and the map on to b0_2.a unchanged.
        return b0_2.a(this, uri, map);
    }

    public CursorResultMapper(int variant) {
        this.variant = variant;
    }

    @Override
    public final com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        switch (this.variant) {
            case 2:
                return ad_2.b(bundle);
            default:
                return com.applovin.exoplayer2.j.i_2.b(bundle);
        }
    }

    @Override
    public final void invoke(Object obj) {
        ((com.google.android.exoplayer2.v_2.c_2) obj).onRenderedFirstFrame();
    }

    // Decoding curve: power segment above the threshold, linear segment below it; the sign is kept.
    @Override
    public final double applyCurve(double y) {
        double pow;
        // The curve works on the magnitude, and copySign restores the sign at the end. For
        // example, -0.02 takes the linear branch and gives -(0.02 × 0.0773994) ≈ -0.0015480.
        double d2 = y < 0.0d ? -y : y;
        // The linear part ends near 0.0031308, the threshold ExtractorFactoryMapper.applyCurve
        // uses. That curve's constants make it the exact inverse of this one.
        if (d2 < 0.04045d) {
            pow = d2 * 0.07739938080495357d;
        } else {
            pow = Math.pow((d2 * 0.9478672985781991d) + 0.05213270142180095d, 2.4d);
        }
        return Math.copySign(pow, y);
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.a.a_2.e();
    }

    @Override
    public final Object apply(Object t2) {
        Cursor cursor = (Cursor) t2;
        hc.b_2 x = rc.r_2.x;
        // Returns true when the cursor holds at least one row. The cursor position is not moved.
        return Boolean.valueOf(cursor.getCount() > 0);
    }

    // Having no signed-in user is not an error here: the result is then null.
    @Override
    public final Object then(Task task) throws Exception {
        String str;
        if (task.isSuccessful()) {
            str = ((wg.b_2) task.getResult()).a;
        } else {
            Exception exception = task.getException();
            if (exception instanceof FirebaseNoSignedInUserException) {
                str = null;
            } else {
                // Any other failure is rethrown, so the task built from this continuation fails
                // with that same exception.
                throw exception;
            }
        }
        return str;
    }

    @Override
    public final void a(Object listener, ke.l_2 flags) {
        wc.b_2 analyticsListener = (wc.b_2) listener;
    }
}

/*
 * Groups small player and ad-library callbacks in one class. The variant picks the branch of apply
 * and is also passed on as the repeat mode in invoke. The transfer curve is the identity, the
 * extractor factories return fixed contents, and fromBundle rebuilds a c0_2 from a bundle whose
 * keys are small integers written in base 36.
 */
package app.bridge;

import android.database.Cursor;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;

import com.anythink.core.api.DeviceInfoCallback;
import com.applovin.exoplayer2.e.b0_2;
import com.google.android.exoplayer2.c0_2;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.fi.Function;

import java.util.Map;

public final class DeviceInfoAdapter implements TransferFunction, o.a_2, com.applovin.exoplayer2.e.l_2,
        com.applovin.exoplayer2.g_2.a_2, DeviceInfoCallback, rc.r_2.a_2, com.google.android.exoplayer2.f_2.a_2,
        com.google.android.exoplayer2.drm.c_2.b_2, ad.m_2, Function, ke.q_2.a_2 {

    /**
     * Read by apply to choose a branch, and by invoke, which forwards the same number as the
     * repeat mode.
     */
    public final int variant;

    @Override
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        return b0_2.a(this, uri, map);
    }

    public DeviceInfoAdapter(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object apply(Object t2) {
        // Case 1 returns h0() of a j4.b_2. Case 5 advances a cursor and reports whether a row was
        // there. Any other value, 0 included, passes a query parameter pair to TextUtils.b.
        switch (this.variant) {
            case 1:
                return ((j4.b_2) t2).h0();
            case 5:
                return Boolean.valueOf(((Cursor) t2).moveToNext());
            default:
                return TextUtils.b((UrlQuerySanitizer.ParameterValuePair) t2);
        }
    }

    // Identity curve.
    @Override
    public final double applyCurve(double y) {
        return y;
    }

    @Override
    public final void deviceInfo(String str) {
    }

    @Override
    public final com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        return com.applovin.exoplayer2.v_2.b(bundle);
    }

    @Override
    public final void release() {
    }

    public final ad.i_2[] createDefaultExtractors() {
        // Each call builds a new array holding a new ld.a_2, so separate callers never share an
        // extractor instance.
        return new ad.i_2[]{new ld.a_2()};
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.c.b_2.e();
    }

    @Override
    public final void invoke(Object obj) {
        ((com.google.android.exoplayer2.v_2.c_2) obj).onRepeatModeChanged(this.variant);
    }

    @Override
    public final ad.i_2[] b(Uri uri, Map map) {
        return createDefaultExtractors();
    }

    @Override
    public final com.google.android.exoplayer2.f_2 fromBundle(Bundle bundle) {
        // Integer.toString(n, 36) turns 0, 1 and 2 into the keys "0", "1" and "2". The check is
        // true only when key "0" holds 3; a missing key reads as -1 and yields false.
        ke.a_2.a(bundle.getInt(Integer.toString(0, 36), -1) == 3);
        // When key "1" is false or absent, the no-argument c0_2 is built. Otherwise key "2", which
        // defaults to false, goes to the constructor.
        return bundle.getBoolean(Integer.toString(1, 36), false) ? new c0_2(bundle.getBoolean(Integer.toString(2, 36), false)) : new c0_2();
    }
}

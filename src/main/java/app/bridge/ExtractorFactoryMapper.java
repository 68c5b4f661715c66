/*
 * Another shared callback class. The variant selects the decoder fromBundle_2 uses, fromBundle
 * rebuilds an a0_2 from base-36 keys, and applyCurve is the encoding curve that reverses
 * CursorResultMapper.applyCurve. The two invoke overloads forward player events.
 */
package app.bridge;

import android.net.Uri;
import android.os.Bundle;

import com.applovin.exoplayer2.an_2;
import com.applovin.exoplayer2.az;
import com.applovin.exoplayer2.h.ac_2;
import com.google.android.exoplayer2.a0_2;

import java.util.Map;

public final class ExtractorFactoryMapper implements TransferFunction, com.applovin.exoplayer2.l.p_2.b_2,
        com.applovin.exoplayer2.g_2.a_2, com.applovin.exoplayer2.l.p_2.a_2,
        com.google.android.exoplayer2.f_2.a_2, ad.m_2 {

    public final int variant;

    public final ad.i_2[] createDefaultExtractors() {
        return new ad.i_2[]{new kd.w_2()};
    }

    @Override
    public final ad.i_2[] b(Uri uri, Map map) {
        return createDefaultExtractors();
    }

    public ExtractorFactoryMapper(int variant) {
        this.variant = variant;
    }

    @Override
    public final com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        // Variants 2, 3 and 4 pick their own decoders. Every other value falls through to m.b_2.
        switch (this.variant) {
            case 2:
                return az.c(bundle);
            case 3:
                return ac_2.b(bundle);
            case 4:
                return com.applovin.exoplayer2.j.c_2.e_2.b(bundle);
            default:
                return com.applovin.exoplayer2.m.b_2.b(bundle);
        }
    }

    @Override
    public final com.google.android.exoplayer2.f_2 fromBundle(Bundle bundle) {
        // Key "0" must hold 2 here; a missing key reads as -1, so the check is false.
        ke.a_2.a(bundle.getInt(Integer.toString(0, 36), -1) == 2);
        int extra = bundle.getInt(Integer.toString(1, 36), 5);
        // -1 marks a float that was never stored. For example, a bundle holding only "0" = 2 gives
        // new a0_2(5), because key "1" defaults to 5.
        float f2 = bundle.getFloat(Integer.toString(2, 36), -1.0f);
        return f2 == -1.0f ? new a0_2(extra) : new a0_2(extra, f2);
    }

    @Override
    public final void invoke(Object obj, com.applovin.exoplayer2.l.m_2 flags) {
        com.applovin.exoplayer2.a.a_2.i0((com.applovin.exoplayer2.a.b_2) obj, flags);
    }

    // Encoding curve: power segment above the threshold, linear segment below it; the sign is kept.
    @Override
    public final double applyCurve(double y) {
        double d2 = y < 0.0d ? -y : y;
        double divisor;
        // Worked example: 0.5 raised to 1/2.4 is ≈ 0.74915. Minus 0.05213 that is 0.69702, and
        // divided by 0.94787 it is ≈ 0.73535. Input -0.5 gives -0.73535, and feeding 0.73535 to
        // CursorResultMapper.applyCurve returns 0.5.
        if (d2 >= 0.0031308049535603718d) {
            d2 = Math.pow(d2, 0.4166666666666667d) - 0.05213270142180095d;
            divisor = 0.9478672985781991d;
        } else {
            // Below the threshold only the divisor applies. For example, 0.002 / 0.0773994 ≈
            // 0.02584.
            divisor = 0.07739938080495357d;
        }
        return Math.copySign(d2 / divisor, y);
    }

    @Override
    public final void invoke(Object obj) {
        ((an_2.b_2) obj).b();
    }
}

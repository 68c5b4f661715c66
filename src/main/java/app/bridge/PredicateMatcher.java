/*
 * A shared callback class whose captured object's type depends on the method called: transfer
 * parameters, a target format, player info or an ad lookup string. The variant only matters to
 * invoke.
 */
package app.bridge;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEvent;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import vc.n0_2;

public final class PredicateMatcher implements TransferFunction, com.applovin.exoplayer2.l.p_2.a_2, ke.q_2.a_2,
        MediaCodecUtil.e_2, Predicate {

    public final int variant;

    public final Object captured;

    public PredicateMatcher(Object obj, int variant) {
        this.variant = variant;
        this.captured = obj;
    }

    // Parametric curve: power segment from e upwards, linear segment below it.
    @Override
    public final double applyCurve(double y) {
        TransferParameters parameters = (TransferParameters) this.captured;
        Intrinsics.checkNotNullParameter(parameters, "$function");
        // This is the forward curve that DatabaseMigrationTask inverts. At y = e the linear part
        // reaches d·e, which is that inverse's threshold. With a = 2, b = 1, c = 0, d = 0.5 and e
        // = 0.1, input 0.05 gives 0.025 and input 0.5 gives 0.25.
        return y >= parameters.e ? Math.pow((parameters.b * y) + parameters.c, parameters.a) : parameters.d * y;
    }

    // 1 if the decoder supports the format, 0 if not, -1 if that cannot be queried.
    @Override
    public final int getScore(Object obj) {
        com.google.android.exoplayer2.m_2 target = (com.google.android.exoplayer2.m_2) this.captured;
        com.google.android.exoplayer2.mediacodec.d_2 candidate = (com.google.android.exoplayer2.mediacodec.d_2) obj;
        Pattern pattern = MediaCodecUtil.a;
        try {
            // candidate.c(target) decides support. Only DecoderQueryException is caught, so any
            // other exception propagates to the caller.
            return candidate.c(target) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException e) {
            return -1;
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Variant 1 passes the captured object and the listener to a_2.q. Every other value calls
        // R on a player listener with field d of info.i.
        switch (this.variant) {
            case 1:
                com.applovin.exoplayer2.a.a_2.q((com.applovin.exoplayer2.a.b_2.a_2) this.captured,
                        (com.applovin.exoplayer2.a.b_2) obj);
                return;
            default:
                n0_2 info = (n0_2) this.captured;
                com.google.android.exoplayer2.v_2.c_2 listener = (com.google.android.exoplayer2.v_2.c_2) obj;
                int staticValue = com.google.android.exoplayer2.j_2.o0;
                listener.R(info.i.d);
                return;
        }
    }

    @Override
    public final boolean test(Object obj) {
        // Each network event tested is checked by InterstitialCsmAdLoader.c against the captured
        // string.
        return InterstitialCsmAdLoader.c((String) this.captured, (SMAInterstitialNetworkEvent) obj);
    }
}

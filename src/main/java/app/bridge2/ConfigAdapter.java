/*
 * Implements several single-method callbacks, and only fromBundle uses the kind code set at
 * construction. evaluate forwards its five ints to a static helper, and accept invokes a callback
 * on the listener. fromBundle rebuilds either an object holding an optional boolean (kind 3) or a
 * window (any other kind), reading keys that are field indices written in base 36.
 */
package app.bridge2;

import android.os.Bundle;

public final class ConfigAdapter implements
        arch.MapFunction
        , com.applovin.exoplayer2.l.h_2
        , com.applovin.exoplayer2.g.e.g_2.a_2
        , com.google.android.exoplayer2.f_2.a_2
{

    /**
     * Only fromBundle reads this: 3 picks the boolean branch and every other value picks the
     * window branch.
     */
    public final int kind;

    public ConfigAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean evaluate(int a, int b, int c, int d, int e) {
        return com.applovin.exoplayer2.e.f.d_2.f(
                a,
                b,
                c,
                d,
                e
        );
    }

    @Override
    public final Object apply(Object obj) {
        sqlite.SqlDatabase database = (sqlite.SqlDatabase) obj;
        return null;
    }

    @Override
    public final void accept(Object listener) {
        com.applovin.exoplayer2.d.g_2.a_2 eventListener =
                (com.applovin.exoplayer2.d.g_2.a_2) listener;
        eventListener.c();
    }

    @Override
    public final com.google.android.exoplayer2.f_2 fromBundle(Bundle bundle) {
        switch (kind) {
            case 3: {
                // Field index 0 in base 36 is the key "0", and index 10 would be "a", so a bundle
                // restores only if it was written with the same keys.
                String typeKey = Integer.toString(0, 36);
                int ratingType = bundle.getInt(typeKey, -1);
                // A missing type key gives -1, so such a bundle, like one of any type other than
                // 0, passes false to checkArgument.
                media.Assertions.checkArgument(ratingType == 0);
                String ratedKey = Integer.toString(1, 36);
                // The value key is read only when the rated flag is set; otherwise the no-argument
                // constructor builds the result with no value.
                if (bundle.getBoolean(ratedKey, false)) {
                    String valueKey = Integer.toString(2, 36);
                    boolean value = bundle.getBoolean(valueKey, false);
                    return new com.google.android.exoplayer2.n_2(value);
                } else {
                    return new com.google.android.exoplayer2.n_2();
                }
            }
            default: {
                Object sharedUid = com.google.android.exoplayer2.d0_2.d_2.J;
                // The nested media item and live configuration bundles are optional, and when one
                // is absent the matching argument stays null.
                Bundle mediaItemBundle = bundle.getBundle(Integer.toString(1, 36));
                com.google.android.exoplayer2.p_2 mediaItem = null;
                if (mediaItemBundle != null) {
                    mediaItem = (com.google.android.exoplayer2.p_2) com.google.android.exoplayer2.p_2.y.fromBundle(mediaItemBundle);
                }
                // Absent timestamps and duration fall back to -9223372036854775807, while the
                // default position, period indices and first-period offset fall back to zero.
                long presentationStartTimeMs = bundle.getLong(Integer.toString(2, 36), -9223372036854775807L);
                long windowStartTimeMs = bundle.getLong(Integer.toString(3, 36), -9223372036854775807L);
                long elapsedRealtimeOffsetMs = bundle.getLong(Integer.toString(4, 36), -9223372036854775807L);
                boolean isSeekable = bundle.getBoolean(Integer.toString(5, 36), false);
                boolean isDynamic = bundle.getBoolean(Integer.toString(6, 36), false);
                Bundle liveConfigBundle = bundle.getBundle(Integer.toString(7, 36));
                com.google.android.exoplayer2.p_2.d_2 liveConfiguration = null;
                if (liveConfigBundle != null) {
                    liveConfiguration = (com.google.android.exoplayer2.p_2.d_2) com.google.android.exoplayer2.p_2.d_2.y.fromBundle(liveConfigBundle);
                }
                boolean isPlaceholder = bundle.getBoolean(Integer.toString(8, 36), false);
                long defaultPositionUs = bundle.getLong(Integer.toString(9, 36), 0L);
                long durationUs = bundle.getLong(Integer.toString(10, 36), -9223372036854775807L);
                int firstPeriodIndex = bundle.getInt(Integer.toString(11, 36), 0);
                int lastPeriodIndex = bundle.getInt(Integer.toString(12, 36), 0);
                long positionInFirstPeriodUs = bundle.getLong(Integer.toString(13, 36), 0L);
                com.google.android.exoplayer2.d0_2.d_2 window = new com.google.android.exoplayer2.d0_2.d_2();
                window.b(com.google.android.exoplayer2.d0_2.d_2.K, mediaItem, null, presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeOffsetMs, isSeekable, isDynamic, liveConfiguration, defaultPositionUs, durationUs, firstPeriodIndex, lastPeriodIndex, positionInFirstPeriodUs);
                // The placeholder flag is not an argument of the call above, so it is assigned to
                // the field afterwards.
                window.D = isPlaceholder;
                return window;
            }
        }
    }
}

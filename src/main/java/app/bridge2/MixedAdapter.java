/*
 * Gathers unrelated single-method callbacks in one class, with a kind code choosing the branch in
 * apply and in fromBundle. apply returns a database path (kind 0), queries the stored transport
 * contexts (kind 3), or hands a string to MediaFileParser (any other kind). fromBundle rebuilds a
 * value through a builder (kind 4), a period (kind 5), or an object of five audio integers (any
 * other kind), all from base-36 keys. The remaining methods ignore kind: accept invokes a listener
 * callback, getScore ranks decoders by name, and then returns a completed task.
 */
package app.bridge2;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.MediaFileParser;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import media.PlatformUtil;

public final class MixedAdapter implements
        arch.MapFunction
        , com.applovin.exoplayer2.l.h_2
        , com.applovin.exoplayer2.e.l_2
        , eventstore.EventDatabase.CursorFunction
        , com.google.android.exoplayer2.f_2.a_2
        , MediaCodecUtil.e_2
        , SuccessContinuation
        , CheckedFunction
{

    /**
     * apply tests 0 and 3 while fromBundle tests 4 and 5, and each sends other values to its
     * default branch, so kind 4 reaches the string parser in apply.
     */
    public final int kind;

    public MixedAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        // Delegates to a static helper, passing this instance with the uri and map.
        return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
    }

    @Override
    public final void accept(Object listener) {
        com.applovin.exoplayer2.d.g_2.a_2 eventListener =
                (com.applovin.exoplayer2.d.g_2.a_2) listener;
        eventListener.b();
    }

    @Override
    public final Object apply(Object input) {
        switch (kind) {
            case 0:
                return ((sqlite.SqlDatabase) input).getPath();
            case 3: {
                SQLiteDatabase database = (SQLiteDatabase) input;
                transport.Encoding encoding = eventstore.EventDatabase.DEFAULT_ENCODING;
                // Loads every transport context that still has stored events
                return eventstore.EventDatabase.withCursor(database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]), new mapping.RowMapper(4));
            }
            default:
                return MediaFileParser.a((String) input);
        }
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.f.d_2.e();
    }

    @Override
    public final com.google.android.exoplayer2.f_2 fromBundle(Bundle bundle) {
        int kind = this.kind;
        // Counter for the numbered initialization keys of kind 4, so the first key tried ends in
        // _0.
        int index = 0;
        switch (kind) {
            case 4: {
                com.google.android.exoplayer2.m_2 defaultFormat = com.google.android.exoplayer2.m_2.Y;
                com.google.android.exoplayer2.m_2.a_2 builder = new com.google.android.exoplayer2.m_2.a_2();
                // The class loader must be set before the Metadata and DrmInitData parcelables are
                // read below, so that they can be unparcelled.
                if (bundle != null) {
                    ClassLoader classLoader = media.BundleUtil.class.getClassLoader();
                    int sdkInt = PlatformUtil.SDK_INT;
                    bundle.setClassLoader(classLoader);
                }
                String id = bundle.getString(Integer.toString(0, 36));
                com.google.android.exoplayer2.m_2 defaults = com.google.android.exoplayer2.m_2.Y;
                String defaultId = defaults.n;
                // getString returns null for an absent key, so each string field then takes the
                // default object's value.
                builder.a = id == null ? defaultId : id;
                String label = bundle.getString(Integer.toString(1, 36));
                builder.b = label == null ? defaults.t : label;
                String language = bundle.getString(Integer.toString(2, 36));
                builder.c = language == null ? defaults.u : language;
                // Numeric fields pass the default's value as the fallback instead, which gives the
                // same outcome for missing keys.
                builder.d = bundle.getInt(Integer.toString(3, 36), defaults.v);
                builder.e = bundle.getInt(Integer.toString(4, 36), defaults.w);
                builder.f = bundle.getInt(Integer.toString(5, 36), defaults.x);
                builder.g = bundle.getInt(Integer.toString(6, 36), defaults.y);
                String codecs = bundle.getString(Integer.toString(7, 36));
                builder.h = codecs == null ? defaults.A : codecs;
                Metadata metadata = (Metadata) bundle.getParcelable(Integer.toString(8, 36));
                builder.i = metadata == null ? defaults.B : metadata;
                String containerMimeType = bundle.getString(Integer.toString(9, 36));
                builder.j = containerMimeType == null ? defaults.C : containerMimeType;
                String sampleMimeType = bundle.getString(Integer.toString(10, 36));
                builder.k = sampleMimeType == null ? defaults.D : sampleMimeType;
                builder.l = bundle.getInt(Integer.toString(11, 36), defaults.E);
                ArrayList initializationData = new ArrayList<>();
                // Initialization data is stored as numbered byte arrays until the first missing key
                while (true) {
                    // Key 12 in base 36 is "c", so the keys tried are "c_0", "c_1" and so on; with
                    // "c_0" and "c_1" present and "c_2" absent, two arrays are kept, and any array
                    // after a gap is never read.
                    StringBuilder keyBuilder = new StringBuilder();
                    keyBuilder.append(Integer.toString(12, 36));
                    keyBuilder.append("_");
                    keyBuilder.append(Integer.toString(index, 36));
                    byte[] chunk = bundle.getByteArray(keyBuilder.toString());
                    if (chunk == null) {
                        break;
                    }
                    initializationData.add(chunk);
                    index++;
                }
                // With no numbered keys this is an empty list, not null.
                builder.m = initializationData;
                // DRM data and the byte array under key 20 have no defaults, so missing keys leave
                // null in the builder.
                builder.n = (DrmInitData) bundle.getParcelable(Integer.toString(13, 36));
                builder.o = bundle.getLong(Integer.toString(14, 36), defaults.H);
                builder.p = bundle.getInt(Integer.toString(15, 36), defaults.I);
                builder.q = bundle.getInt(Integer.toString(16, 36), defaults.J);
                builder.r = bundle.getFloat(Integer.toString(17, 36), defaults.K);
                builder.s = bundle.getInt(Integer.toString(18, 36), defaults.L);
                builder.t = bundle.getFloat(Integer.toString(19, 36), defaults.M);
                builder.u = bundle.getByteArray(Integer.toString(20, 36));
                builder.v = bundle.getInt(Integer.toString(21, 36), defaults.O);
                Bundle colorInfoBundle = bundle.getBundle(Integer.toString(22, 36));
                // Color info is parsed only when its nested bundle exists; otherwise that builder
                // field is not assigned here.
                if (colorInfoBundle != null) {
                    builder.w = (video.ColorInfo) video.ColorInfo.CREATOR.fromBundle(colorInfoBundle);
                }
                builder.x = bundle.getInt(Integer.toString(23, 36), defaults.Q);
                builder.y = bundle.getInt(Integer.toString(24, 36), defaults.R);
                builder.z = bundle.getInt(Integer.toString(25, 36), defaults.S);
                builder.A = bundle.getInt(Integer.toString(26, 36), defaults.T);
                builder.B = bundle.getInt(Integer.toString(27, 36), defaults.U);
                builder.C = bundle.getInt(Integer.toString(28, 36), defaults.V);
                builder.D = bundle.getInt(Integer.toString(29, 36), defaults.W);
                // Every bundle value reaches the result only through this builder, so any new
                // field must be set on it before this line.
                return new com.google.android.exoplayer2.m_2(builder);
            }
            case 5: {
                // Missing keys give window index 0, duration -9223372036854775807 and position 0,
                // and because getBoolean defaults to false, a non-placeholder period.
                int windowIndex = bundle.getInt(Integer.toString(0, 36), 0);
                long durationUs = bundle.getLong(Integer.toString(1, 36), -9223372036854775807L);
                long positionInWindowUs = bundle.getLong(Integer.toString(2, 36), 0L);
                boolean isPlaceholder = bundle.getBoolean(Integer.toString(3, 36));
                Bundle adStateBundle = bundle.getBundle(Integer.toString(4, 36));
                // A missing nested bundle selects AdPlaybackState.NONE instead of parsing.
                adplayback.AdPlaybackState adState = adStateBundle != null
                        ? (adplayback.AdPlaybackState) adplayback.AdPlaybackState.CREATOR.fromBundle(adStateBundle)
                        : adplayback.AdPlaybackState.NONE;
                com.google.android.exoplayer2.d0_2.b_2 period = new com.google.android.exoplayer2.d0_2.b_2();
                // The first two arguments are null, so nothing from the bundle fills them.
                period.j(null, null, windowIndex, durationUs, positionInWindowUs, adState, isPlaceholder);
                return period;
            }
            default: {
                // Each value is read only if its key exists; missing contentType, flags and
                // spatialization become 0, while missing usage and capturePolicy become 1.
                int contentType = bundle.containsKey(Integer.toString(0, 36))
                        ? bundle.getInt(Integer.toString(0, 36))
                        : 0;
                int flags = bundle.containsKey(Integer.toString(1, 36))
                        ? bundle.getInt(Integer.toString(1, 36))
                        : 0;
                int usage = bundle.containsKey(Integer.toString(2, 36))
                        ? bundle.getInt(Integer.toString(2, 36))
                        : 1;
                int capturePolicy = bundle.containsKey(Integer.toString(3, 36))
                        ? bundle.getInt(Integer.toString(3, 36))
                        : 1;
                int spatialization = bundle.containsKey(Integer.toString(4, 36))
                        ? bundle.getInt(Integer.toString(4, 36))
                        : 0;
                // Arguments follow key order 0 to 4.
                return new com.google.android.exoplayer2.audio.a_2(contentType, flags, usage, capturePolicy, spatialization);
            }
        }
    }

    // Decoders whose name starts with OMX.google score 1
    @Override
    public final int getScore(Object decoderInfo) {
        com.google.android.exoplayer2.mediacodec.d_2 info =
                (com.google.android.exoplayer2.mediacodec.d_2) decoderInfo;
        Pattern codecPattern = MediaCodecUtil.a;
        // Unlike the DispatchAdapter ranking, a c2.android prefix earns nothing here, so
        // "c2.android.aac.decoder" scores 0.
        return info.a.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public final Task then(Object result) {
        com.google.firebase.remoteconfig.internal.a_2 container = (com.google.firebase.remoteconfig.internal.a_2) result;
        // Whatever result arrives, the returned task is already complete with a null value.
        return Tasks.forResult(null);
    }
}

/*
 * Collects several single-method callbacks in one class, and only apply switches on the kind code.
 * apply returns a database's read-only flag (kind 0), joins the first column of all cursor rows
 * into one byte array (kind 3), or passes a query parameter pair to a text helper (any other
 * kind). The extractor factories return fixed arrays, getScore ranks decoders by name, and
 * fromBundle rebuilds a timeline from window and period bundle lists plus an optional shuffle
 * order.
 */
package app.bridge2;

import android.database.Cursor;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.fi.Function;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import media.PlatformUtil;

public final class DispatchAdapter implements
        arch.MapFunction
        , com.applovin.exoplayer2.e.l_2
        , com.applovin.exoplayer2.g_2.a_2
        , eventstore.EventDatabase.CursorFunction
        , com.google.android.exoplayer2.f_2.a_2
        , ads.util.ExtractorFactory
        , MediaCodecUtil.e_2
        , Continuation
        , Function
{

    /**
     * Set at construction; apply handles 0 and 3 explicitly and sends any other value to the
     * parameter-pair branch.
     */
    public final int kind;

    public DispatchAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        // Delegates to a static helper, passing this instance along with the uri and map.
        return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
    }

    @Override
    public final Object apply(Object input) {
        switch (kind) {
            case 0:
                return ((sqlite.SqlDatabase) input).isReadOnly();
            case 3: {
                Cursor cursor = (Cursor) input;
                transport.Encoding encoding = eventstore.EventDatabase.DEFAULT_ENCODING;
                // Joins the blob column of every row into one array
                ArrayList list = new ArrayList<>();
                int totalLength = 0;
                // The total size is unknown until every row has been read, so this first pass
                // collects the blobs and sums their lengths before any copying starts.
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    list.add(blob);
                    totalLength += blob.length;
                }
                // Example: blobs of 3 and 5 bytes give totalLength 8, and the second is copied at
                // offset 3; with no rows the result is an empty array.
                byte[] merged = new byte[totalLength];
                int offset = 0;
                for (int index = 0; index < list.size(); index++) {
                    byte[] chunk = (byte[]) list.get(index);
                    System.arraycopy(chunk, 0, merged, offset, chunk.length);
                    offset += chunk.length;
                }
                return merged;
            }
            default:
                return TextUtils.a((UrlQuerySanitizer.ParameterValuePair) input);
        }
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.e.d_2.i();
    }

    @Override
    public final com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        return com.applovin.exoplayer2.x_2.c(bundle);
    }

    @Override
    public final ads.util.Extractor[] createExtractors(Uri uri, Map map) {
        // The uri and map are ignored; each call returns a new array from newExtractorArray.
        return newExtractorArray();
    }

    public final ads.util.Extractor[] newExtractorArray() {
        return new ads.util.Extractor[]{new formats.StreamExtractor()};
    }

    // Software decoders score highest; the raw MTK audio decoder is ranked last before API 26
    @Override
    public final int getScore(Object decoderInfo) {
        com.google.android.exoplayer2.mediacodec.d_2 info =
                (com.google.android.exoplayer2.mediacodec.d_2) decoderInfo;
        Pattern codecPattern = MediaCodecUtil.a;
        String name = info.a;
        if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
            // Example: "OMX.MTK.AUDIO.DECODER.RAW" scores -1 below SDK 26 and 0 from 26 on, and
            // every other name without the two software prefixes scores 0.
            return PlatformUtil.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0;
        } else {
            return 1;
        }
    }

    @Override
    public final Object then(Task task) {
        Object defaultCode = codes.ResultCodes.DEFAULT;
        return 403;
    }

    @Override
    public final com.google.android.exoplayer2.f_2 fromBundle(Bundle bundle) {
        com.google.android.exoplayer2.d0_2 emptyTimeline = com.google.android.exoplayer2.d0_2.n;
        ConfigAdapter windowCreator = com.google.android.exoplayer2.d0_2.d_2.M;
        int index = 0;
        // Windows come from the bundle list under key "0" through the shared window creator,
        // periods come from the list under key "1", and the shuffle order sits under key "2".
        com.google.common.collect.i_2 windows = com.google.android.exoplayer2.d0_2.a(windowCreator, media.BundleLists.getBundleList(bundle, Integer.toString(0, 36)));
        com.google.common.collect.i_2 periods = com.google.android.exoplayer2.d0_2.a(com.google.android.exoplayer2.d0_2.b_2.z, media.BundleLists.getBundleList(bundle, Integer.toString(1, 36)));
        int[] shuffledIndices = bundle.getIntArray(Integer.toString(2, 36));
        if (shuffledIndices == null) {
            // Without a stored order the windows keep their natural order
            int count = windows.v;
            // The fallback order counts 0, 1, 2 and so on up to count, so a count of 3 gives {0,
            // 1, 2}.
            shuffledIndices = new int[count];
            while (index < count) {
                shuffledIndices[index] = index;
                index++;
            }
        }
        return new com.google.android.exoplayer2.d0_2.c_2(windows, periods, shuffledIndices);
    }
}

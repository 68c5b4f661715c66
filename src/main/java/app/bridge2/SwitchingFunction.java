/*
 * Serves several single-method interfaces from one class, with kind choosing the branch in apply
 * and in fromBundle while the other methods ignore it. Most methods forward their argument to a
 * fixed library call. fromBundle rebuilds track or media objects from Bundle entries keyed by
 * integers in base 36, and evaluate filters metadata frames by their id characters.
 */
package app.bridge2;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.applovin.exoplayer2.ac_2;
import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.core.util.fi.BiFunction;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.video.ad.VerificationResourceMapper;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.model.Verification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SwitchingFunction implements arch.MapFunction, com.applovin.exoplayer2.g_2.a_2, events.EventDatabase.Callback, com.google.android.exoplayer2.f_2.a_2, mediautil.Consumer, metadata.TagDecoder.FrameFilter, Predicate, Function, BiFunction, CheckedFunction {
    
    public final int kind;

    public SwitchingFunction(int kind) {
        this.kind = kind;
    }
    
    @Override
    public final void accept(Object object) { // Consumer
        ((com.google.android.exoplayer2.drm.b_2.a_2) object).b();
    }
    
    @Override
    public final Object apply(Object object) { // Function
        // Kind 0 returns the database path, kind 8 converts display metrics through UIUtils.a, and
        // every other kind parses its String as a float, so "1.5" yields 1.5 and text that is not
        // a number throws NumberFormatException.
        switch (kind) {
            case 0: return ((sqlite.Database) object).getPath();
            case 8: return UIUtils.a((DisplayMetrics) object);
            default: return Float.parseFloat((String) object);
        }
    }
    
    @Override
    public final boolean evaluate(int version, int w, int x, int y, int z) {
        // Accepts COMM and MLLT frames; version 2 ids have only three characters
        return (w == 67 && x == 79 && y == 77 && (z == 77 || version == 2)) || (w == 77 && x == 76 && y == 76 && (z == 84 || version == 2));
    }
    
    @Override
    public final com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        return ac_2.b(bundle);
    }
    
    @Override
    public final boolean test(Object object) { // Predicate
        return ExpirationBasedDnsResourceCache.c((Map) object);
    }
    
    @Override
    public final Object apply(Object object, Object object2) { // BiFunction
        // Maps a Verification using the HashMap passed as the second argument.
        return VerificationResourceMapper.b((Verification) object, (HashMap) object2);
    }
    
    @Override
    public final com.google.android.exoplayer2.f_2 fromBundle(Bundle bundle) {
        switch (kind) {
            default: {
                final tracks.GroupArray defaultValue = tracks.GroupArray.EMPTY;
                // Key "0" lists one Bundle per track group; without it an empty GroupArray is
                // returned, otherwise each element is decoded by Group.CREATOR in list order.
                final ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                if (parcelableArrayList == null) {
                    return new tracks.GroupArray();
                }
                else {
                    return new tracks.GroupArray((tracks.Group[]) mediautil.BundleLists.fromList(tracks.Group.CREATOR, parcelableArrayList).toArray(new tracks.Group[0]));
                }
            }
            case 3: {
                final com.google.android.exoplayer2.p_2.g_2 empty = com.google.android.exoplayer2.p_2.g_2.u;
                final com.google.android.exoplayer2.p_2.g_2.a_2 builder = new com.google.android.exoplayer2.p_2.g_2.a_2();
                // Key "0" supplies the Uri and key "1" the string; absent keys leave these fields
                // null.
                builder.a = (Uri)bundle.getParcelable(Integer.toString(0, 36));
                builder.b = bundle.getString(Integer.toString(1, 36));
                bundle.getBundle(Integer.toString(2, 36));
                return new com.google.android.exoplayer2.p_2.g_2(builder);
            }
        }
    }
}

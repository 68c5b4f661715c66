/*
 * Builds and converts several unrelated objects through one class, picking a branch by the integer
 * passed to the constructor. The type field is consulted only by create, fromBundle and then; the
 * other interface methods behave the same for every instance. create hands the dependency
 * container to one of three Firebase registrars, fromBundle rebuilds one of two objects from
 * Bundle keys, and then turns a token response into a completed Task. The remaining methods read a
 * cursor, release a playback source, or pass their arguments to helper calls.
 */
package app.bootstrap;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.g_2;
import com.google.android.exoplayer2.f_2;
import com.google.android.exoplayer2.p_2;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;

import common.ObjectUtils;

import components.DependencyContainer;
import components.InstanceFactory;

import logging.DbLogger;

import java.util.Map;

import jwt.ClaimsParser;

import media.MediaTrackGroup;
import media.PlaybackSources;

import storage.EventDatabase;

import support.Checks;
import support.ValueConsumer;

import token.AccessToken;
import token.TokenResponse;

public final class ServiceFactory
        implements InstanceFactory,
        g_2.a_2,
        l_2,
        EventDatabase.Function,
        f_2.a_2,
        ValueConsumer,
        SuccessContinuation {

    /**
     * Branch selector fixed at construction; values not matched by an explicit case fall to each
     * switch's default branch.
     */
    public final int type;

    public ServiceFactory(int type_id){
        this.type = type_id;
    }

    /**
     * Passes this instance along with the uri and map to b0_2.a and returns that call's result
     * unchanged.
     */
    @Override
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        return b0_2.a(this, uri, map);
    }

    /**
     * Throws ClassCastException if the argument is not a PlaybackSources.Entry.
     */
    @Override
    public void accept(Object object) {
        ((PlaybackSources.Entry) object).source.release();
    }

    @Override
    public Object apply(Object object) {
        Cursor cursor = (Cursor) object;
        DbLogger dbLogger = EventDatabase.logger;
        // Reads column 0 of the next row as a long; an empty cursor, or one already past its last
        // row, yields 0L rather than throwing.
        return cursor.moveToNext() ? cursor.getLong(0) : 0L;
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.g.e_2.e();
    }

    @Override
    public Object create(DependencyContainer factory) {

        Object int_obj;
        // Type 0 uses TransportRegistrar and type 1 uses FirebaseInstallationsRegistrar; every
        // other value, including 3 and 6, falls through to FirebasePerfRegistrar.
        switch(type){
            case 0:
                int_obj = TransportRegistrar.a(factory);
                break;

            case 1:
                int_obj = FirebaseInstallationsRegistrar.a(factory);
                break;

            default:
                int_obj = FirebasePerfRegistrar.a(factory);
                break;
        }

        return int_obj;
    }
    
    @Override
    public f_2 fromBundle(Bundle bundle) {
        f_2 three;
        boolean z = true;
        switch(type){

            case 3:
                ServiceFactory creator = p_2.a_2.x;
                p_2.a_2.a_3 builder = new p_2.a_2.a_3();
                // Integer.toString(n, 36) for n from 0 to 4 gives the keys "0" to "4". Key "0"
                // defaults to 0 and must not be negative.
                long j = bundle.getLong(Integer.toString(0, 36), 0L);
                Checks.checkArgument(j >= 0);
                builder.a = j;
                j = bundle.getLong(Integer.toString(1, 36), Long.MIN_VALUE);
                // Long.MIN_VALUE is both the default and an accepted sentinel; any other negative
                // value, such as -5, clears z so the check fails.
                if (j != Long.MIN_VALUE && j < 0) {
                    z = false;
                }
                Checks.checkArgument(z);
                builder.b = j;
                builder.c = bundle.getBoolean(Integer.toString(2, 36), false);
                builder.d = bundle.getBoolean(Integer.toString(3, 36), false);
                builder.e = bundle.getBoolean(Integer.toString(4, 36), false);
                three = new p_2.b_2(builder);
                break;

            default:
                com.applovin.exoplayer2.b0_2 three_1 = MediaTrackGroup.CREATOR;
                Bundle bundle2 = bundle.getBundle(Integer.toString(0, 36));
                // getClass throws NullPointerException when key "0" holds no nested bundle, so
                // parsing never sees null.
                bundle2.getClass();
                MediaTrackGroup trackGroup = (MediaTrackGroup) three_1.fromBundle(bundle2);
                // When key "1" or "3" is absent, the fallback is an array of trackGroup.length
                // zeros or falses. Key "2" is never read.
                int[] iArr = (int[]) ObjectUtils.firstNonNull(bundle.getIntArray(Integer.toString(1, 36)), new int[trackGroup.length]);
                boolean[] zArr = (boolean[]) ObjectUtils.firstNonNull(bundle.getBooleanArray(Integer.toString(3, 36)), new boolean[trackGroup.length]);
                z = bundle.getBoolean(Integer.toString(4, 36), false);
                three = new com.google.android.exoplayer2.e0_2.a_2(trackGroup, z, iArr, zArr);
                break;
        }
        
        return three;
    }

    @Override
    public  g_2 fromBundle_2(Bundle bundle) {
        return ab_2.c_2.b(bundle);
    }

    @Override
    public Task then(Object object) {
        switch(type){

            case 6:
                TokenResponse tokenResult = (TokenResponse) object;
                Preconditions.checkNotNull(tokenResult);

                long j;
                try {
                    // Every "s" is stripped before parsing, so "3600s" becomes 3600.0 and then
                    // 3,600,000 ms, and "1.5s" becomes 1500 ms.
                    j = (long) (Double.parseDouble(tokenResult.timeToLive.replace("s", "")) * 1000.0d);
                } catch (NumberFormatException unused) {
                    // If the text is not a number, the lifetime comes from the token's claims
                    // instead: with iat 1000 and exp 4600, j = 1000 × 3600 = 3,600,000 ms.
                    Map<String, Object> p = ClaimsParser.parse(tokenResult.token);
                    long issuedAt = AccessToken.getClaimSeconds("iat", p);
                    j = 1000L * (AccessToken.getClaimSeconds("exp", p) - issuedAt);
                }

                Task forResult = Tasks.forResult(new AccessToken(tokenResult.token, j, System.currentTimeMillis()));
                return forResult;
        }

        // For any type other than 6, the argument must cast to this response type, and the result
        // is always an already completed task holding null.
        com.google.firebase.remoteconfig.internal.b_2.a_2 fetchResponse = (com.google.firebase.remoteconfig.internal.b_2.a_2) object;
        Task forResult1 = Tasks.forResult(null);
        return forResult1;
    }

}

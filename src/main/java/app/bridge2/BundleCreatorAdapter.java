/*
 * Adapts one class to many single-method callback and factory interfaces, with the constructor's
 * kind choosing the branch in apply and fromBundle while the other methods ignore it. The largest
 * path, fromBundle, rebuilds media objects from a Bundle whose keys are small integers written in
 * base 36, so index 10 is the key "a" and 1000 is "rs". Missing keys fall back to fixed defaults
 * or leave builder defaults untouched, so partial bundles still produce objects. The remaining
 * methods forward their argument to a fixed library call or notify a listener.
 */
package app.bridge2;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.tracking.VastBeaconTrackerCreator;

import java.util.ArrayList;
import java.util.Map;

public final class BundleCreatorAdapter implements arch.MapFunction, com.applovin.exoplayer2.e.l_2, mediautil.ListenerHolder.Event, com.google.android.exoplayer2.f_2.a_2, mediautil.Consumer, callbacks.Dispatcher.Listener, listeners.ListenerList.IterationCallback, CheckedFunction, Function {
    
    /**
     * Selects the branch in apply and fromBundle; for example 9 parses a registry XML string and 3
     * rebuilds a q_2 object, and any value not named in a switch takes that switch's default
     * branch.
     */
    public final int kind;

    public BundleCreatorAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        // Delegates to b0_2.a with this adapter as the first argument.
        return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
    }

    @Override
    public final void accept(Object object) { // Consumer
        ((com.google.android.exoplayer2.drm.b_2.a_2)object).a();
    }
    
    @Override
    public final Object apply(Object object) { // Function
        // Kind 9 expects a String and every other kind a VastBeacon; a mismatched kind and
        // argument fails with ClassCastException at the cast.
        switch (kind) {
            case 9:
                return RegistryXmlParser.c((String) object);
            default:
                return VastBeaconTrackerCreator.a((VastBeacon) object);
        }
    }

    @Override
    public final void onEvent(callbacks.Event event) {
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.h.c_2.b();
    }
    
    @Override
    public final com.google.android.exoplayer2.f_2 fromBundle(Bundle bundle) {
        // i is used only as the loop index of the kind 5 branch.
        int i = 0;
        switch (kind) {
            // Kinds without their own case build VideoDimensions from keys "0" to "3"; absent
            // integer keys read as 0 and an absent float as 1.0.
            default: {
                return new video.VideoDimensions(bundle.getInt(Integer.toString(0, 36), 0), bundle.getInt(Integer.toString(1, 36), 0), bundle.getInt(Integer.toString(2, 36), 0), bundle.getFloat(Integer.toString(3, 36), 1.0f));
            }
            case 3: {
                final com.google.android.exoplayer2.q_2 empty = com.google.android.exoplayer2.q_2.Y;
                final com.google.android.exoplayer2.q_2.a_2 builder = new com.google.android.exoplayer2.q_2.a_2();
                builder.a = bundle.getCharSequence(Integer.toString(0, 36));
                builder.b = bundle.getCharSequence(Integer.toString(1, 36));
                builder.c = bundle.getCharSequence(Integer.toString(2, 36));
                builder.d = bundle.getCharSequence(Integer.toString(3, 36));
                builder.e = bundle.getCharSequence(Integer.toString(4, 36));
                builder.f = bundle.getCharSequence(Integer.toString(5, 36));
                builder.g = bundle.getCharSequence(Integer.toString(6, 36));
                // The byte array is cloned so the built object does not share the array stored in
                // the Bundle, and a missing array stays null.
                final byte[] byteArray = bundle.getByteArray(Integer.toString(10, 36));
                // Key "t" (29 in base 36) is boxed only when present, so an absent value reaches
                // builder.k as null rather than 0.
                final Integer number = bundle.containsKey(Integer.toString(29, 36)) ? Integer.valueOf(bundle.getInt(Integer.toString(29, 36))) : null;
                byte[] clone;
                if (byteArray != null) {
                    clone = byteArray.clone();
                }
                else {
                    clone = null;
                }
                builder.j = clone;
                builder.k = number;
                builder.l = (Uri)bundle.getParcelable(Integer.toString(11, 36));
                builder.w = bundle.getCharSequence(Integer.toString(22, 36));
                builder.x = bundle.getCharSequence(Integer.toString(23, 36));
                builder.y = bundle.getCharSequence(Integer.toString(24, 36));
                builder.B = bundle.getCharSequence(Integer.toString(27, 36));
                builder.C = bundle.getCharSequence(Integer.toString(28, 36));
                builder.D = bundle.getCharSequence(Integer.toString(30, 36));
                // Key "rs" (1000 in base 36) carries a nested Bundle that is passed through as is.
                builder.E = bundle.getBundle(Integer.toString(1000, 36));
                // Keys 8 and 9 hold nested bundles decoded by x_2.n; a key that is present but
                // maps to null leaves the builder field unset.
                if (bundle.containsKey(Integer.toString(8, 36))) {
                    final Bundle bundle2 = bundle.getBundle(Integer.toString(8, 36));
                    if (bundle2 != null) {
                        builder.h = (com.google.android.exoplayer2.x_2)com.google.android.exoplayer2.x_2.n.fromBundle(bundle2);
                    }
                }
                if (bundle.containsKey(Integer.toString(9, 36))) {
                    final Bundle bundle3 = bundle.getBundle(Integer.toString(9, 36));
                    if (bundle3 != null) {
                        builder.i = (com.google.android.exoplayer2.x_2)com.google.android.exoplayer2.x_2.n.fromBundle(bundle3);
                    }
                }
                // Each integer or boolean below is copied only when its key exists, so otherwise
                // the builder keeps its own default; getInt alone would turn an absent key into 0.
                if (bundle.containsKey(Integer.toString(12, 36))) {
                    builder.m = bundle.getInt(Integer.toString(12, 36));
                }
                if (bundle.containsKey(Integer.toString(13, 36))) {
                    builder.n = bundle.getInt(Integer.toString(13, 36));
                }
                if (bundle.containsKey(Integer.toString(14, 36))) {
                    builder.o = bundle.getInt(Integer.toString(14, 36));
                }
                if (bundle.containsKey(Integer.toString(15, 36))) {
                    builder.p = bundle.getBoolean(Integer.toString(15, 36));
                }
                if (bundle.containsKey(Integer.toString(16, 36))) {
                    builder.q = bundle.getInt(Integer.toString(16, 36));
                }
                if (bundle.containsKey(Integer.toString(17, 36))) {
                    builder.r = bundle.getInt(Integer.toString(17, 36));
                }
                if (bundle.containsKey(Integer.toString(18, 36))) {
                    builder.s = bundle.getInt(Integer.toString(18, 36));
                }
                if (bundle.containsKey(Integer.toString(19, 36))) {
                    builder.t = bundle.getInt(Integer.toString(19, 36));
                }
                if (bundle.containsKey(Integer.toString(20, 36))) {
                    builder.u = bundle.getInt(Integer.toString(20, 36));
                }
                if (bundle.containsKey(Integer.toString(21, 36))) {
                    builder.v = bundle.getInt(Integer.toString(21, 36));
                }
                if (bundle.containsKey(Integer.toString(25, 36))) {
                    builder.z = bundle.getInt(Integer.toString(25, 36));
                }
                if (bundle.containsKey(Integer.toString(26, 36))) {
                    builder.A = bundle.getInt(Integer.toString(26, 36));
                }
                return new com.google.android.exoplayer2.q_2(builder);
            }
            case 5: {
                final ads.AdSchedule empty = ads.AdSchedule.EMPTY;
                // Key "1" lists one Bundle per group; a missing list yields an empty group array
                // rather than null, and each element is decoded through Group.CREATOR in list
                // order.
                final ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(1, 36));
                ads.AdSchedule.Group[] array;
                if (parcelableArrayList == null) {
                    array = new ads.AdSchedule.Group[0];
                }
                else {
                    array = new ads.AdSchedule.Group[parcelableArrayList.size()];
                    while (i < parcelableArrayList.size()) {
                        array[i] = (ads.AdSchedule.Group)ads.AdSchedule.Group.CREATOR.fromBundle((Bundle)parcelableArrayList.get(i));
                        ++i;
                    }
                }
                // Keys "2" and "3" default to 0 and -9223372036854775807 when absent, and key "4"
                // defaults to 0.
                return new ads.AdSchedule(array, bundle.getLong(Integer.toString(2, 36), 0L), bundle.getLong(Integer.toString(3, 36), -9223372036854775807L), bundle.getInt(Integer.toString(4, 36)));
            }
        }
    }

    @Override
    public final void invoke(Object object) {
        // The listener receives an ExoPlaybackException of type 2 with error code 1003, wrapping
        // an ExoTimeoutException built with argument 1.
        final com.google.android.exoplayer2.v_2.c_2 listener = (com.google.android.exoplayer2.v_2.c_2)object;
        final int ignored = com.google.android.exoplayer2.j_2.o0;
        final ExoTimeoutException timeout = new ExoTimeoutException(1);
        listener.Q(new ExoPlaybackException(2, timeout, 1003));
    }
    
    @Override
    public final void onIterationFinished(Object object, listeners.EventFlags.Snapshot flags) {
        ((listeners.Listener)object).onDone();
    }
}

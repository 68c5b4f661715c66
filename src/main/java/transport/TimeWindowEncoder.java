/*
 * Encodes a time window by passing its two long values, fields a and b, through the encoder's b
 * method under startMs and endMs, numbered 1 and 2. Start is handed over before end, matching the
 * numbering, and descriptors are built once in the static block.
 */
package transport;

import java.io.IOException;
import java.util.HashMap;

public final class TimeWindowEncoder implements ch.d_2 {
    public static final TimeWindowEncoder instance = new TimeWindowEncoder();
    public static final ch.c_2 startMsDescriptor;
    public static final ch.c_2 endMsDescriptor;

    public TimeWindowEncoder() {
    }

    @Override
    public void encode(Object obj, Object e) throws IOException {
        nc.f_2 timeWindow = (nc.f_2)obj;
        ch.e_2 encoder = (ch.e_2)e;
        long startMs = timeWindow.a;
        encoder.b(startMsDescriptor, startMs);
        long endMs = timeWindow.b;
        encoder.b(endMsDescriptor, endMs);
    }

    static {
        HashMap annotations = android.support.v4.media.e_2.d(fh.d_2.class, new fh.a_2(1));
        startMsDescriptor = new ch.c_2("startMs", android.support.v4.media.f_2.d(annotations));
        annotations = android.support.v4.media.e_2.d(fh.d_2.class, new fh.a_2(2));
        endMsDescriptor = new ch.c_2("endMs", android.support.v4.media.f_2.d(annotations));
    }
}

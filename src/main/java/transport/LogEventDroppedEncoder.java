/*
 * Encodes a dropped-event record by passing its long count from field a through the encoder's b
 * method and its field b through e, under descriptors eventsDroppedCount and reason. Both
 * descriptors are built once in the static block.
 */
package transport;

import java.io.IOException;
import java.util.HashMap;

public final class LogEventDroppedEncoder implements ch.d_2 {
    public static final LogEventDroppedEncoder instance = new LogEventDroppedEncoder();
    public static final ch.c_2 eventsDroppedCountDescriptor;
    public static final ch.c_2 reasonDescriptor;

    public LogEventDroppedEncoder() {
    }

    @Override
    public void encode(Object obj, Object e) throws IOException {
        nc.c_2 logEventDropped = (nc.c_2)obj;
        ch.e_2 encoder = (ch.e_2)e;
        long eventsDroppedCount = logEventDropped.a;
        encoder.b(eventsDroppedCountDescriptor, eventsDroppedCount);
        encoder.e(reasonDescriptor, logEventDropped.b);
    }

    static {
        HashMap annotations = android.support.v4.media.e_2.d(fh.d_2.class, new fh.a_2(1));
        eventsDroppedCountDescriptor = new ch.c_2("eventsDroppedCount", android.support.v4.media.f_2.d(annotations));
        // The reason descriptor takes number 3, not 2, so the two numbers are not consecutive.
        annotations = android.support.v4.media.e_2.d(fh.d_2.class, new fh.a_2(3));
        reasonDescriptor = new ch.c_2("reason", android.support.v4.media.f_2.d(annotations));
    }
}

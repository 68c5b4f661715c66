/*
 * Encodes per-source metrics by passing the source name string from field a and the value in field
 * b to the encoder's e method, under descriptors logSource and logEventDropped numbered 1 and 2.
 * Both descriptors are built once in the static block and shared through the stateless instance.
 */
package transport;

import java.io.IOException;
import java.util.HashMap;

public final class LogSourceMetricsEncoder implements ch.d_2 {
    public static final LogSourceMetricsEncoder instance = new LogSourceMetricsEncoder();
    public static final ch.c_2 logSourceDescriptor;
    public static final ch.c_2 logEventDroppedDescriptor;

    public LogSourceMetricsEncoder() {
    }

    @Override
    public void encode(Object obj, Object e) throws IOException {
        nc.d_2 logSourceMetrics = (nc.d_2)obj;
        ch.e_2 encoder = (ch.e_2)e;
        String logSource = logSourceMetrics.a;
        encoder.e(logSourceDescriptor, logSource);
        encoder.e(logEventDroppedDescriptor, logSourceMetrics.b);
    }

    static {
        HashMap annotations = android.support.v4.media.e_2.d(fh.d_2.class, new fh.a_2(1));
        logSourceDescriptor = new ch.c_2("logSource", android.support.v4.media.f_2.d(annotations));
        annotations = android.support.v4.media.e_2.d(fh.d_2.class, new fh.a_2(2));
        logEventDroppedDescriptor = new ch.c_2("logEventDropped", android.support.v4.media.f_2.d(annotations));
    }
}

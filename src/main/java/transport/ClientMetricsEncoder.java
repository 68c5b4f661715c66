/*
 * Encodes a client metrics object by passing its fields a through d to the encoder's e method
 * under four descriptors named window, logSourceMetrics, globalMetrics and appNamespace. The
 * descriptors are built once in the static block, numbered 1 to 4 in the order the fields are
 * passed, and shared through the single instance.
 */
package transport;

import java.io.IOException;
import java.util.HashMap;

public final class ClientMetricsEncoder implements ch.d_2 {
    /**
     * Shared instance; encode keeps nothing between calls, so one object serves every caller.
     */
    public static final ClientMetricsEncoder instance = new ClientMetricsEncoder();
    public static final ch.c_2 windowDescriptor;
    public static final ch.c_2 logSourceMetricsDescriptor;
    public static final ch.c_2 globalMetricsDescriptor;
    public static final ch.c_2 appNamespaceDescriptor;

    public ClientMetricsEncoder() {
    }

    @Override
    public void encode(Object obj, Object e) throws IOException {
        nc.a_2 clientMetrics = (nc.a_2)obj;
        ch.e_2 encoder = (ch.e_2)e;
        nc.f_2 timeWindow = clientMetrics.a;
        encoder.e(windowDescriptor, timeWindow);
        encoder.e(logSourceMetricsDescriptor, clientMetrics.b);
        encoder.e(globalMetricsDescriptor, clientMetrics.c);
        encoder.e(appNamespaceDescriptor, clientMetrics.d);
    }

    static {
        // Each descriptor carries its protobuf field tag
        HashMap annotations = android.support.v4.media.e_2.d(fh.d_2.class, new fh.a_2(1));
        windowDescriptor = new ch.c_2("window", android.support.v4.media.f_2.d(annotations));
        annotations = android.support.v4.media.e_2.d(fh.d_2.class, new fh.a_2(2));
        logSourceMetricsDescriptor = new ch.c_2("logSourceMetrics", android.support.v4.media.f_2.d(annotations));
        annotations = android.support.v4.media.e_2.d(fh.d_2.class, new fh.a_2(3));
        globalMetricsDescriptor = new ch.c_2("globalMetrics", android.support.v4.media.f_2.d(annotations));
        annotations = android.support.v4.media.e_2.d(fh.d_2.class, new fh.a_2(4));
        appNamespaceDescriptor = new ch.c_2("appNamespace", android.support.v4.media.f_2.d(annotations));
    }
}

/*
 * Encodes global metrics by passing the storage metrics object held in field a to the encoder's e
 * method under the storageMetrics descriptor, numbered 1. The descriptor is built once in the
 * static block and the single instance holds no state.
 */
package transport;

import java.io.IOException;
import java.util.HashMap;

public final class StorageMetricsEncoder implements ch.d_2 {
    public static final StorageMetricsEncoder instance = new StorageMetricsEncoder();
    public static final ch.c_2 storageMetricsDescriptor;

    public StorageMetricsEncoder() {
    }

    @Override
    public void encode(Object obj, Object e) throws IOException {
        nc.b_2 globalMetrics = (nc.b_2)obj;
        ch.e_2 encoder = (ch.e_2)e;
        nc.e_2 storageMetrics = globalMetrics.a;
        encoder.e(storageMetricsDescriptor, storageMetrics);
    }

    static {
        HashMap annotations = android.support.v4.media.e_2.d(fh.d_2.class, new fh.a_2(1));
        storageMetricsDescriptor = new ch.c_2("storageMetrics", android.support.v4.media.f_2.d(annotations));
    }
}

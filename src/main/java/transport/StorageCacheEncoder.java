/*
 * Encodes storage cache metrics by passing two long values, fields a and b, through the encoder's
 * b method under currentCacheSizeBytes and maxCacheSizeBytes, numbered 1 and 2. Descriptors are
 * built once in the static block and shared through the stateless instance.
 */
package transport;

import java.io.IOException;
import java.util.HashMap;

public final class StorageCacheEncoder implements ch.d_2 {
    /**
     * One shared instance; encode keeps no state between calls.
     */
    public static final StorageCacheEncoder instance = new StorageCacheEncoder();
    public static final ch.c_2 currentCacheSizeDescriptor;
    public static final ch.c_2 maxCacheSizeDescriptor;

    public StorageCacheEncoder() {
    }

    @Override
    public void encode(Object obj, Object e) throws IOException {
        nc.e_2 storageMetrics = (nc.e_2)obj;
        ch.e_2 encoder = (ch.e_2)e;
        long currentCacheSizeBytes = storageMetrics.a;
        encoder.b(currentCacheSizeDescriptor, currentCacheSizeBytes);
        long maxCacheSizeBytes = storageMetrics.b;
        encoder.b(maxCacheSizeDescriptor, maxCacheSizeBytes);
    }

    static {
        HashMap annotations = android.support.v4.media.e_2.d(fh.d_2.class, new fh.a_2(1));
        currentCacheSizeDescriptor = new ch.c_2("currentCacheSizeBytes", android.support.v4.media.f_2.d(annotations));
        annotations = android.support.v4.media.e_2.d(fh.d_2.class, new fh.a_2(2));
        maxCacheSizeDescriptor = new ch.c_2("maxCacheSizeBytes", android.support.v4.media.f_2.d(annotations));
    }
}

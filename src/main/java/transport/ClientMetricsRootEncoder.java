/*
 * Encodes a ClientMetricsSource by taking its client metrics through getClientMetrics and passing
 * them to the encoder's e method under a single descriptor named clientMetrics; the instance holds
 * no state.
 */
package transport;

import java.io.IOException;

public final class ClientMetricsRootEncoder implements ch.d_2 {
    public static final ClientMetricsRootEncoder instance = new ClientMetricsRootEncoder();
    public static final ch.c_2 clientMetricsDescriptor = ch.c_2.a("clientMetrics");

    public ClientMetricsRootEncoder() {
    }

    @Override
    public void encode(Object metrics, Object e) throws IOException {
        ClientMetricsSource clientMetrics2 = (ClientMetricsSource)metrics;
        ch.e_2 encoder = (ch.e_2)e;
        encoder.e(clientMetricsDescriptor, clientMetrics2.getClientMetrics());
    }
}

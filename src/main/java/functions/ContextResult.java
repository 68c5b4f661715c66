/*
 * Immutable bundle of the three values sent with a call. Any of them may be null, for example when
 * no auth or app check provider is available.
 */
package functions;

import androidx.annotation.Nullable;

public final class ContextResult {
    @Nullable
    public final String appCheckToken;
    @Nullable
    public final String authToken;
    @Nullable
    public final String heartbeatHeader;

    /**
     * The parameter order is auth token, heartbeat header, then app check token, which differs
     * from the field order.
     */
    public ContextResult(@Nullable String authToken, @Nullable String heartbeatHeader, @Nullable String appCheckToken) {
        this.authToken = authToken;
        this.heartbeatHeader = heartbeatHeader;
        this.appCheckToken = appCheckToken;
    }
}

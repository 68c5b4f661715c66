/*
 * Tests an object against a stored key, with a stored mode choosing the comparison.
 */
package app.filter;

import com.smaato.sdk.core.dnsbasedresource.VersionBasedDnsResourceCache;
import com.smaato.sdk.core.util.fi.Predicate;

import java.util.Map;

public final class KeyMatchPredicate implements Predicate {
    public final int mode;
    public final String key;


    public KeyMatchPredicate(final String key, final int mode) {
        this.mode = mode;
        this.key = key;
    }

    @Override
    public final boolean test(final Object o) {
        int mode = this.mode;
        String key = this.key;
        // Mode 0 is String equality (a null key throws NullPointerException); any other mode casts
        // the argument to Map and returns VersionBasedDnsResourceCache.a for it and the key.
        switch (mode) {
            case 0:
                return key.equals((String) o);
            default:
                return VersionBasedDnsResourceCache.a(key, (Map) o);
        }
    }
}

/*
 * Holds the time unit for call timeouts; unit starts null and DEFAULT_UNIT is seconds.
 */
package functions;

import java.util.concurrent.TimeUnit;

public final class TimeoutConfig {
    public static final TimeUnit DEFAULT_UNIT = TimeUnit.SECONDS;
    public TimeUnit unit;
}

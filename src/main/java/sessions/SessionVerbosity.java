/*
 * Protobuf enum with two constants numbered 0 and 1, plus a verifier that accepts exactly those
 * two wire numbers.
 */
package sessions;

import com.google.protobuf.Internal;

public enum SessionVerbosity implements Internal.EnumLite {
    SESSION_VERBOSITY_NONE(0),
    GAUGES_AND_SYSTEM_EVENTS(1);
    
    public final int value;

    private SessionVerbosity(int i) {
        this.value = i;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }

    public static final class SessionVerbosityVerifier implements Internal.EnumVerifier {
        public static final SessionVerbosityVerifier INSTANCE = new SessionVerbosityVerifier();

        @Override
        public final boolean isInRange(int i) {
            // Maps 0 and 1 to their constants and anything else to null, so for example 2 returns
            // false.
            return (i != 0 ? i != 1 ? null : SessionVerbosity.GAUGES_AND_SYSTEM_EVENTS : SessionVerbosity.SESSION_VERBOSITY_NONE) != null;
        }
    }
}

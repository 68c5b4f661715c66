// Stand-in for TopOn's (AnyThink) com.anythink.core.api.ATSDK (not served by any registry):
// the debug switches AdInitTask sets.
package com.anythink.core.api;

import android.content.Context;

public final class ATSDK {
    private static boolean networkLogDebug;
    private static String debuggerDeviceId;

    private ATSDK() {
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void setDebuggerConfig(Context context, String deviceId, Object config) {
        debuggerDeviceId = deviceId;
        if (networkLogDebug) {
            android.util.Log.d("ATSDK", "debugger device " + deviceId);
        }
    }
}

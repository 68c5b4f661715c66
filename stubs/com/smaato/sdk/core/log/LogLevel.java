// Stand-in for the Smaato SDK's com.smaato.sdk.core.log.LogLevel (not served by any registry).
package com.smaato.sdk.core.log;

public enum LogLevel {
    INFO
}

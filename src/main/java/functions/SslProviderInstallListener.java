/*
 * Reacts to the ProviderInstaller update attempt. On success and on failure alike, it completes
 * the shared static TaskCompletionSource a_2.d with null, so anything waiting on it continues
 * either way. A failure is only logged at debug level.
 */
package functions;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SslProviderInstallListener implements ProviderInstaller.ProviderInstallListener {
    @Override
    public final void onProviderInstallFailed(int i, Intent intent) {
        Log.d("FirebaseFunctions", "Failed to update ssl context");
        TaskCompletionSource taskCompletionSource = com.google.firebase.functions.a_2.d;
        // setResult throws IllegalStateException if the source is already complete, so only the
        // first completion may reach it.
        taskCompletionSource.setResult(null);
    }

    @Override
    public final void onProviderInstalled() {
        com.google.firebase.functions.a_2.d.setResult(null);
    }
}

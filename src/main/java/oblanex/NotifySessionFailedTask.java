/*
 * Sends the bound session service the package name and a bundle holding only the session id
 * through notifySessionProgress. A SessionProgressCallback built from the service and completion
 * source receives the reply.
 */
package oblanex;

import android.os.Bundle;
import android.os.RemoteException;

import app.obvito.RemoteTask;
import app.obvito.SessionCallback;
import app.tasks.TaskCompletionSource2;

public final class NotifySessionFailedTask extends RemoteTask {

    public final SplitInstallLog service;
    public final int sessionId;
    public final TaskCompletionSource2 completionSource;

    public NotifySessionFailedTask(SplitInstallLog service, TaskCompletionSource2 taskSource, int sessionId, TaskCompletionSource2 completionSource) {
        super(taskSource);
        this.service = service;
        this.sessionId = sessionId;
        this.completionSource = completionSource;
    }

    @Override
    public final void execute() {
        SplitInstallLog service = this.service;
        try {
            SessionCallback callback = (SessionCallback) service.serviceManager.service;
            String packageName = service.packageName;
            int sessionId = this.sessionId;
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", sessionId);
            callback.notifySessionProgress(packageName, bundle, SplitInstallLog.defaultOptions(), new SessionProgressCallback(service, this.completionSource));
        } catch (RemoteException e) {
            SplitInstallLog.logger.errorWithCause(e, "notifySessionFailed");
        }

    }
}

/*
 * Tells the bound session service that a module of a session has completed. It sends the package
 * name and a bundle holding the session id and module name. A ModuleCompletedCallback carries the
 * completion source, session, module and callback value for the reply.
 */
package oblanex;

import android.os.Bundle;
import android.os.RemoteException;

import app.obvito.RemoteTask;
import app.obvito.SessionCallback;
import app.tasks.TaskCompletionSource2;

public final class NotifyModuleCompletedTask extends RemoteTask {

    public final SplitInstallLog service;
    public final int sessionId;
    public final String moduleName;
    public final TaskCompletionSource2 completionSource;
    public final int callbackValue;

    /**
     * taskSource goes to RemoteTask, while completionSource is handed to the reply callback.
     */
    public NotifyModuleCompletedTask(SplitInstallLog service, TaskCompletionSource2 taskSource, int sessionId, String moduleName, TaskCompletionSource2 completionSource, int callbackValue) {
        super(taskSource);
        this.service = service;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.completionSource = completionSource;
        this.callbackValue = callbackValue;
    }

    @Override
    public final void execute() {
        try {
            // The bound service object is cast to SessionCallback, so it must already have been
            // set by the connection.
            SessionCallback callback = (SessionCallback) this.service.serviceManager.service;
            String packageName = this.service.packageName;
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", this.sessionId);
            bundle.putString("module_name", this.moduleName);
            callback.notifyModuleCompleted(packageName, bundle, SplitInstallLog.defaultOptions(), new ModuleCompletedCallback(this.service, this.completionSource, this.sessionId, this.moduleName, this.callbackValue));
        } catch (RemoteException e) {
            SplitInstallLog.logger.errorWithCause(e, "notifyModuleCompleted");
        }

    }
}

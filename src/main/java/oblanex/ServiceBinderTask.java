/*
 * Runs one of two remote actions chosen by kind. Kind 0 calls notifySessionFailed on the
 * SplitInstallLog's keep-alive service with a SessionFailedCallback. Kind 1 runs when a connection
 * delivers a binder. It converts the binder to the service interface, links the death recipient,
 * clears the binding flag, then runs and empties the queued tasks.
 */
package oblanex;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.obvito.ManagerServiceConnection;
import app.obvito.RemoteTask;
import app.obvito.ServiceManager;
import app.obvito.SessionCallback;
import app.tasks.TaskCompletionSource2;

import java.util.ArrayList;

public final class ServiceBinderTask extends RemoteTask {

    public final Object binderOrCallback;
    public final Object owner;

    public final int kind;
    /**
     * Each constructor fixes kind, and kind decides which branch execute takes.
     */
    public ServiceBinderTask(final SplitInstallLog log, final TaskCompletionSource2 tcs, final TaskCompletionSource2 cb) {
        super(tcs);
        kind = 0;
        owner = log;
        binderOrCallback = cb;
    }

    public ServiceBinderTask(final ManagerServiceConnection connection, final IBinder b) {
        super();
        kind = 1;
        owner = connection;
        binderOrCallback = b;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void execute() {
        // Any kind other than 0 takes the default branch, and only the binder constructor sets a
        // different kind.
        switch (kind) {
            // KeepAliveTask
            case 0: {
                try {
                    ((SessionCallback)((SplitInstallLog)owner).keepAliveManager.service).notifySessionFailed(((SplitInstallLog)owner).packageName, SplitInstallLog.defaultOptions(), new SessionFailedCallback((SplitInstallLog)owner, (TaskCompletionSource2) binderOrCallback));
                } catch (RemoteException ex) {
                    SplitInstallLog.logger.errorWithCause(ex, "keepAlive");
                }
                return;
            }
            // Service connected: attach the interface, watch for its death, run queued tasks
            default: {
                ServiceManager splitInstallServiceConnection = (ServiceManager) ((ManagerServiceConnection) owner).manager;
                // The manager's converter turns the raw binder into the interface that later tasks
                // cast and call.
                splitInstallServiceConnection.service = (IInterface) splitInstallServiceConnection.binderConverter.asInterface((IBinder) binderOrCallback);
                splitInstallServiceConnection.logger.debug("linkToDeath");
                try {
                    // Registering the death recipient lets the manager react if the remote process
                    // dies. A failure is logged, and setup continues.
                    splitInstallServiceConnection.service.asBinder().linkToDeath(splitInstallServiceConnection.deathRecipient, 0);
                } catch (RemoteException ex) {
                    final Object[] array = new Object[0];
                    splitInstallServiceConnection.logger.errorWithCause(ex, "linkToDeath failed", array);
                }

                // The binding flag is cleared before the queued tasks run, so they run with the
                // manager no longer marked as binding.
                splitInstallServiceConnection.isBinding = false;
                // Queued tasks run in list order on the current thread.
                for (final Runnable runnable : (ArrayList<Runnable>) splitInstallServiceConnection.pendingTasks) {
                    runnable.run();
                }
                // Clearing afterwards keeps these tasks from running again on a later connection.
                splitInstallServiceConnection.pendingTasks.clear();
            }
        }
    }
}

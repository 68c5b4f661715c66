/*
 * Receives incoming binder transactions for a listener and decodes each call by its code.
 * RemoteStub.onTransact checks the interface token and then hands the parcel to
 * dispatchTransaction, which reads the arguments in the order the sender wrote them. Codes 5, 7,
 * 11 and 12 pass their decoded values to the ListenerCallbacks methods that a subclass implements.
 * The other handled codes cast this stub to SplitInstallSession, release that session's task
 * through the service's connection manager, and log the call. Code 9 and any unknown code return
 * false.
 */
package app.obvito;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import oblanex.SplitInstallLog;
import oblanex.SplitInstallSession;

public abstract class AbstractListenerStub extends RemoteStub implements ListenerCallbacks {
   public AbstractListenerStub(String descriptor) {
      super(descriptor);
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data) throws RemoteException {
      Bundle downloadUrl;
      int sessionId;
      Bundle downloadInfo;
      Bundle sessionFailed;
      switch (code) {
         case 2:
            // Codes 2, 3 and 4 carry a session id and then a Bundle. The Bundle is read, but only
            // the id is used, in the log line.
            sessionId = data.readInt();
            downloadInfo = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            SplitInstallSession session = (SplitInstallSession) this;
            // Releasing the task is the only effect of this call besides the log message.
            session.service.connectionManager.release(session.task);
            SplitInstallLog.logger.d("onStartDownload(%d)", sessionId);
            return true;
         case 3:
            sessionId = data.readInt();
            downloadInfo = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            SplitInstallSession cancelDownloadSession = (SplitInstallSession) this;
            cancelDownloadSession.service.connectionManager.release(cancelDownloadSession.task);
            SplitInstallLog.logger.d("onCancelDownload(%d)", sessionId);
            return true;
         case 4:
            sessionId = data.readInt();
            downloadInfo = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            SplitInstallSession getSessionSession = (SplitInstallSession) this;
            getSessionSession.service.connectionManager.release(getSessionSession.task);
            SplitInstallLog.logger.d("onGetSession(%d)", sessionId);
            return true;
         case 5:
            // Session states arrive as a typed list of Bundles, built with Bundle.CREATOR.
            this.onSessionStates(data.createTypedArrayList(Bundle.CREATOR));
            return true;
         case 6:
            // Two Bundles follow, and only the first is used: its module_name, slice_id,
            // chunk_number and session_id keys feed the log message. A missing key gives null for
            // strings and 0 for ints, which are Bundle's defaults.
            downloadInfo = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            sessionFailed = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            SplitInstallSession chunkSession = (SplitInstallSession) this;
            chunkSession.service.connectionManager.release(chunkSession.task);
            SplitInstallLog.logger.d("onNotifyChunkTransferred(%s, %s, %d, session=%d)",
                  downloadInfo.getString("module_name"), downloadInfo.getString("slice_id"),
                  downloadInfo.getInt("chunk_number"), downloadInfo.getInt("session_id"));
            return true;
         case 7:
            // A single Bundle is passed straight to the subclass callback.
            this.onSessionComplete((Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR));
            return true;
         case 8:
            downloadInfo = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            sessionFailed = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            SplitInstallSession moduleCompletedSession = (SplitInstallSession) this;
            moduleCompletedSession.service.connectionManager.release(moduleCompletedSession.task);
            SplitInstallLog.logger.d("onNotifyModuleCompleted(%s, sessionId=%d)",
                  downloadInfo.getString("module_name"), downloadInfo.getInt("session_id"));
            return true;
         // Unlike case 8, only session_id from the first Bundle is logged.
         case 10:
            downloadInfo = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            sessionFailed = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            SplitInstallSession sessionFailedSession = (SplitInstallSession) this;
            sessionFailedSession.service.connectionManager.release(sessionFailedSession.task);
            SplitInstallLog.logger.d("onNotifySessionFailed(%d)", downloadInfo.getInt("session_id"));
            return true;
         case 11:
            downloadInfo = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            sessionFailed = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            // Both Bundles go to the subclass in the order they were read.
            this.onRequestDownloadInfo2(downloadInfo, sessionFailed);
            return true;
         case 12:
            downloadInfo = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            sessionFailed = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            this.onNotifyModuleCompleted2(downloadInfo, sessionFailed);
            return true;
         case 13:
            downloadInfo = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            sessionFailed = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            SplitInstallSession downloadInfoSession = (SplitInstallSession) this;
            downloadInfoSession.service.connectionManager.release(downloadInfoSession.task);
            SplitInstallLog.logger.d("onRequestDownloadInfo()");
            return true;
         case 14:
            downloadInfo = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            sessionFailed = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            SplitInstallSession removeModuleSession = (SplitInstallSession) this;
            removeModuleSession.service.connectionManager.release(removeModuleSession.task);
            SplitInstallLog.logger.d("onRemoveModule()");
            return true;
         case 15:
            // Code 15 reads a single Bundle, unlike codes 13 and 14, and ignores it.
            downloadUrl = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            SplitInstallSession downloadUrlSession = (SplitInstallSession) this;
            downloadUrlSession.service.connectionManager.release(downloadUrlSession.task);
            SplitInstallLog.logger.d("onCancelDownloads()");
            return true;
         // Code 9 also lands here, so it is reported as unhandled.
         default:
            return false;
      }
   }
}

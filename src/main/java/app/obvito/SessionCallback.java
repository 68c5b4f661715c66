/*
 * Binder interface for session calls, each taking a string, one or two Bundles (or a list plus a
 * Bundle), and a callback object. CallbackProxy sends these as one-way transactions with these
 * codes: chunk transferred 6, session failed 10, session states 5, module ready 11, session
 * progress 9, module completed 7, download modules 14.
 */
package app.obvito;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface SessionCallback extends IInterface {

   void notifyChunkTransferred(String packageName, Bundle chunkBundle, Bundle installBundle, oblanex.ChunkTransferCallback callback)
         throws RemoteException;

   void notifySessionFailed(String packageName, Bundle sessionFailedBundle, oblanex.SessionFailedCallback callback) throws RemoteException;

   void fetchSessionStates(String appNameVersion, Bundle packageNames, oblanex.SessionStatesCallback callback)
         throws RemoteException;

   void notifyModuleReady(String packageName, Bundle bundle, Bundle extras, oblanex.ModuleReadyCallback callback)
         throws RemoteException;

   void notifySessionProgress(String appNameVersion, Bundle one, Bundle other, oblanex.SessionProgressCallback callback)
         throws RemoteException;

   void notifyModuleCompleted(String appNameVersion, Bundle one, Bundle other, oblanex.ModuleCompletedCallback callback)
         throws RemoteException;

   void downloadModules(String appNameVersion, ArrayList moduleNames, Bundle moduleBundle, oblanex.DownloadCallback callback)
         throws RemoteException;
}

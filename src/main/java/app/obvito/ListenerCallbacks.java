/*
 * Callbacks a listener stub implements. AbstractListenerStub decodes binder codes 5, 7, 11 and 12
 * into these four methods and passes the Bundles in the order they were read.
 */
package app.obvito;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface ListenerCallbacks extends IInterface {

   void onSessionStates(ArrayList sessionStates) throws RemoteException;

   void onSessionComplete(Bundle chunkMissingList) throws RemoteException;

   void onRequestDownloadInfo2(Bundle removeRunning, Bundle update) throws RemoteException;

   void onNotifyModuleCompleted2(Bundle removeRunning, Bundle update) throws RemoteException;
}

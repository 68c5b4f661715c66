/*
 * Client-side proxy that sends each SessionCallback call as a one-way binder transaction. Every
 * method takes a fresh parcel from obtainRequest, which already holds the interface token, and
 * writes its arguments in a fixed order. It then passes the parcel to transact, which sends and
 * recycles it. The receiving stub must read the same fields in the same order for the matching
 * code.
 */
package app.obvito;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public final class CallbackProxy extends RemoteProxy implements SessionCallback {

   public CallbackProxy(IBinder binder, String descriptor) {
      super(binder, descriptor);
   }

   @Override
   public final void notifyChunkTransferred(String packageName, Bundle chunkBundle, Bundle installBundle, oblanex.ChunkTransferCallback callback)
         throws RemoteException {
      // Layout for code 6: the package name, then each Bundle preceded by a 1 flag marking it
      // present, then the callback binder. The Bundles are written without a null check, so a null
      // Bundle throws NullPointerException before anything is sent.
      Parcel request = obtainRequest();
      request.writeString(packageName);
      int marker = ParcelUtils.MARKER;
      request.writeInt(1);
      chunkBundle.writeToParcel(request, 0);
      request.writeInt(1);
      installBundle.writeToParcel(request, 0);
      // The callback is written as a strong binder so the receiver can call back into this
      // process.
      request.writeStrongBinder(callback);
      transact(6, request);
   }

   @Override
   public final void notifySessionFailed(String packageName, Bundle sessionFailedBundle, oblanex.SessionFailedCallback callback)
         throws RemoteException {
      Parcel request = obtainRequest();
      request.writeString(packageName);
      int marker = ParcelUtils.MARKER;
      request.writeInt(1);
      sessionFailedBundle.writeToParcel(request, 0);
      request.writeStrongBinder(callback);
      transact(10, request);
   }

   @Override
   public final void fetchSessionStates(String appNameVersion, Bundle extras, oblanex.SessionStatesCallback callback)
         throws RemoteException {
      Parcel request = obtainRequest();
      request.writeString(appNameVersion);
      int marker = ParcelUtils.MARKER;
      request.writeInt(1);
      extras.writeToParcel(request, 0);
      request.writeStrongBinder(callback);
      // Code 5 carries one Bundle. The other methods use codes 6, 7, 9, 10, 11 and 14, so each
      // code maps to exactly one method here.
      transact(5, request);
   }

   @Override
   public final void notifyModuleReady(String packageName, Bundle bundle, Bundle extras, oblanex.ModuleReadyCallback callback)
         throws RemoteException {
      Parcel request = obtainRequest();
      request.writeString(packageName);
      int marker = ParcelUtils.MARKER;
      request.writeInt(1);
      bundle.writeToParcel(request, 0);
      request.writeInt(1);
      extras.writeToParcel(request, 0);
      request.writeStrongBinder(callback);
      transact(11, request);
   }

   @Override
   public final void downloadModules(String appNameVersion, ArrayList moduleNames, Bundle moduleBundle, oblanex.DownloadCallback callback)
         throws RemoteException {
      Parcel request = obtainRequest();
      request.writeString(appNameVersion);
      // writeTypedList writes the list size and then each element with its own null marker, so
      // non-null entries must be Parcelable.
      request.writeTypedList(moduleNames);
      int marker = ParcelUtils.MARKER;
      request.writeInt(1);
      moduleBundle.writeToParcel(request, 0);
      request.writeStrongBinder(callback);
      transact(14, request);
   }

   @Override
   public final void notifySessionProgress(String appNameVersion, Bundle one, Bundle other, oblanex.SessionProgressCallback callback)
         throws RemoteException {
      Parcel request = obtainRequest();
      request.writeString(appNameVersion);
      int marker = ParcelUtils.MARKER;
      request.writeInt(1);
      one.writeToParcel(request, 0);
      request.writeInt(1);
      other.writeToParcel(request, 0);
      request.writeStrongBinder(callback);
      // Same layout as notifyModuleCompleted below, but sent under code 9 instead of 7.
      transact(9, request);
   }

   @Override
   public final void notifyModuleCompleted(String appNameVersion, Bundle one, Bundle other, oblanex.ModuleCompletedCallback callback)
         throws RemoteException {
      Parcel request = obtainRequest();
      request.writeString(appNameVersion);
      int marker = ParcelUtils.MARKER;
      request.writeInt(1);
      one.writeToParcel(request, 0);
      request.writeInt(1);
      other.writeToParcel(request, 0);
      request.writeStrongBinder(callback);
      transact(7, request);
   }
}

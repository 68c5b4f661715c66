/*
 * Proxy for SessionListener that sends startDownload as a one-way transaction with code 2. It
 * writes the package name, the typed list, a 1 flag and the Bundle, then the callback binder. A
 * null Bundle throws before the transaction is sent.
 */
package app.obvito;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public final class ChunkListenerProxy extends RemoteProxy implements SessionListener {

   public ChunkListenerProxy(IBinder binder, String descriptor) {
      super(binder, descriptor);
   }

   @Override
   public final void startDownload(
         String packageName, ArrayList chunkProgressList, Bundle chunkMissingList, download.DownloadProgressCallback callback)
         throws RemoteException {
      Parcel request = this.obtainRequest();
      request.writeString(packageName);
      request.writeTypedList(chunkProgressList);
      int marker = ParcelUtils.MARKER;
      request.writeInt(1);
      chunkMissingList.writeToParcel(request, 0);
      request.writeStrongBinder(callback);
      this.transact(2, request);
   }
}

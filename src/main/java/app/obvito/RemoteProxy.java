/*
 * Base for client proxies that wrap an IBinder and its interface descriptor. Subclasses call
 * obtainRequest to get a parcel that starts with the interface token, fill it, and then pass it to
 * transact.
 */
package app.obvito;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
   public final IBinder binder;
   public final String descriptor;

   public RemoteProxy(IBinder binder, String descriptor) {
      this.binder = binder;
      this.descriptor = descriptor;
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }

   public final Parcel obtainRequest() {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(this.descriptor);
      return data;
   }

   public final void transact(int what, Parcel data) throws RemoteException {
      try {
         // One-way call, no reply parcel.
         this.binder.transact(what, data, null, 1);
      } finally {
         // The parcel is recycled even if the call throws, so callers must not touch it after
         // transact.
         data.recycle();
      }
   }
}

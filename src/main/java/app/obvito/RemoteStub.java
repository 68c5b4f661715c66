/*
 * Base binder stub that registers itself under its descriptor and routes every incoming
 * transaction to dispatchTransaction. Ordinary call codes must first carry the matching interface
 * token. System codes go to Binder's own handling and reach dispatchTransaction only if that
 * handling declines them.
 */
package app.obvito;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
   public RemoteStub(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

      // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder.
      if (code > 16777215) {
         if (super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         // enforceInterface throws SecurityException if the parcel's token differs from this
         // stub's descriptor.
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      return this.dispatchTransaction(code, data);
   }

   public boolean dispatchTransaction(int code, Parcel data) throws RemoteException {
      throw null;
   }
}

/*
 * Declares a Binder interface with no methods of its own; its stub replies only to the descriptor
 * query. Stub.asInterface returns null for a null binder, a same-process Crop as is, and otherwise
 * a Proxy2 wrapping the binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Crop extends IInterface {
    public static abstract class Stub extends Binder implements Crop {
        public static Crop asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Crop");
            if (iInterface != null && (iInterface instanceof Crop)) {
                return (Crop) iInterface;
            }
            return new Proxy2(binder);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every code other than IBinder.INTERFACE_TRANSACTION goes to Binder's own handling,
            // because no method codes are defined.
            if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("cn.norvavio.moffice.service.doc.Crop");
            return true;
        }

        private static class Proxy2 implements Crop {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}

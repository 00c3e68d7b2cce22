/*
 * Makes a CoAuthLocks object transferable over Binder, though the interface declares no methods of
 * its own. Stub.asInterface maps a null binder to null and returns a matching local object
 * directly. Any other binder is wrapped in a Proxy whose only job is to return that binder from
 * asBinder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CoAuthLocks extends IInterface {
    public static abstract class Stub extends Binder implements CoAuthLocks {
        /**
         * Keeps only the remote binder; with nothing to forward, it issues no transactions.
         */
        private static class Proxy implements CoAuthLocks {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }
        }

        public static CoAuthLocks asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.CoAuthLocks");
            if (localInterface == null || !(localInterface instanceof CoAuthLocks)) {
                return new Proxy(iBinder);
            }
            return (CoAuthLocks) localInterface;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // only the interface descriptor query is handled here
            if (i != 1598968902) {
                // Any code other than the descriptor query is passed to Binder.onTransact.
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel2.writeString("cn.norvavio.moffice.service.doc.CoAuthLocks");
            return true;
        }
    }
}

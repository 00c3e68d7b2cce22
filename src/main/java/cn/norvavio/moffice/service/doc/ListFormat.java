/*
 * Binder glue for a ListFormat interface with no operations of its own. asInterface wraps an
 * IBinder, reusing a local ListFormat when the binder offers one for this descriptor and otherwise
 * creating a Proxy2 whose only job is to return that binder. Stub.onTransact replies to the
 * descriptor query and passes all other codes to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ListFormat extends IInterface {

    public static abstract class Stub extends Binder implements ListFormat {

        private static class Proxy2 implements ListFormat {
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }

        /**
         * Returns null for a null binder instead of building a proxy.
         */
        public static ListFormat asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.ListFormat");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ListFormat)) ? new Proxy2(iBinder) : (ListFormat) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // IBinder.INTERFACE_TRANSACTION: report the interface descriptor
                case 1598968902 :
                    reply.writeString("cn.norvavio.moffice.service.doc.ListFormat");
                    return true;
                default :
                    // No other transaction codes are defined here, so Binder's own handling
                    // decides them.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}

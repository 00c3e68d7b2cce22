/*
 * Binder glue for a ListParagraphs interface that defines no calls of its own. asInterface maps an
 * IBinder to a ListParagraphs, taking the local object if one is registered for this descriptor
 * and otherwise a Proxy2 that merely holds the binder. Stub.onTransact returns the descriptor when
 * queried and gives every other code to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ListParagraphs extends IInterface {

    public static abstract class Stub extends Binder implements ListParagraphs {

        private static class Proxy2 implements ListParagraphs {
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
         * A null binder maps to null rather than to a proxy.
         */
        public static ListParagraphs asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.ListParagraphs");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ListParagraphs)) ? new Proxy2(iBinder) : (ListParagraphs) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // IBinder.INTERFACE_TRANSACTION: report the interface descriptor
                case 1598968902 :
                    reply.writeString("cn.norvavio.moffice.service.doc.ListParagraphs");
                    return true;
                default :
                    // Any other code, including system ones, falls through to Binder's base
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}

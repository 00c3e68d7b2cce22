/*
 * Binder glue for a LetterContent interface that declares no operations of its own. asInterface
 * turns an IBinder into a LetterContent, using the local object when the binder returns one for
 * this descriptor and otherwise a Proxy2 that only exposes the binder. Stub.onTransact answers the
 * descriptor query and hands every other code to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LetterContent extends IInterface {

    public static abstract class Stub extends Binder implements LetterContent {

        private static class Proxy2 implements LetterContent {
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
         * A null binder gives null, not a proxy.
         */
        public static LetterContent asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.LetterContent");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof LetterContent)) ? new Proxy2(iBinder) : (LetterContent) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // IBinder.INTERFACE_TRANSACTION: report the interface descriptor
                case 1598968902 :
                    reply.writeString("cn.norvavio.moffice.service.doc.LetterContent");
                    return true;
                default :
                    // With no operations declared, every other code, system ones included, goes to
                    // Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}

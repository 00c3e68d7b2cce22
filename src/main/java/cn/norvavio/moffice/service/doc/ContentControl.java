/*
 * Declares a method-free Binder interface whose stub replies only to the descriptor query.
 * Stub.asInterface returns a local ContentControl when the binder lives in this process, null for
 * a null binder, and otherwise a new Proxy2 holding the binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ContentControl extends IInterface {
    public static abstract class Stub extends Binder implements ContentControl {
        public static ContentControl asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.ContentControl");
            if (iInterface != null && (iInterface instanceof ContentControl)) {
                return (ContentControl) iInterface;
            }
            return new Proxy2(binder);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only IBinder.INTERFACE_TRANSACTION is answered here; any other code goes to Binder's
            // own handling.
            if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("cn.norvavio.moffice.service.doc.ContentControl");
            return true;
        }

        private static class Proxy2 implements ContentControl {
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

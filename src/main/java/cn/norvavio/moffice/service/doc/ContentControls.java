/*
 * Declares a Binder interface with no methods, so its stub answers just the descriptor query.
 * Stub.asInterface yields null for null, the local ContentControls when one is in this process,
 * and otherwise a Proxy2 that only keeps the binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ContentControls extends IInterface {
    public static abstract class Stub extends Binder implements ContentControls {
        public static ContentControls asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.ContentControls");
            if (iInterface != null && (iInterface instanceof ContentControls)) {
                return (ContentControls) iInterface;
            }
            return new Proxy2(binder);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every code except IBinder.INTERFACE_TRANSACTION goes to Binder's default handling,
            // since there are no methods to dispatch.
            if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("cn.norvavio.moffice.service.doc.ContentControls");
            return true;
        }

        private static class Proxy2 implements ContentControls {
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

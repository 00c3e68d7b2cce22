/*
 * Declares a Binder interface with no methods of its own, so the only call its stub answers is the
 * descriptor query. Stub.asInterface returns a same-process Conflicts directly or wraps any other
 * binder in Proxy2, whose asBinder just hands that binder back.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Conflicts extends IInterface {
    public static abstract class Stub extends Binder implements Conflicts {
        public static Conflicts asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Conflicts");
            if (iInterface != null && (iInterface instanceof Conflicts)) {
                return (Conflicts) iInterface;
            }
            return new Proxy2(binder);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Since no method codes exist, every code except IBinder.INTERFACE_TRANSACTION goes to
            // Binder's default handling.
            if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("cn.norvavio.moffice.service.doc.Conflicts");
            return true;
        }

        private static class Proxy2 implements Conflicts {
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

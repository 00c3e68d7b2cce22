// Stand-in for a Binder interface of the office document service under its obfuscated name ct_2 (host program, not in the tree); a_2.a converts a binder. The table code only passes it on.
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ct_2 extends IInterface {

    public static abstract class a_2 extends Binder implements ct_2 {
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.ct_2";

        public a_2() {
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static ct_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ct_2) {
                return (ct_2) local;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements ct_2 {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }
        }
    }
}

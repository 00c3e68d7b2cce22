// Stand-in for a Binder interface of the office document service under its obfuscated name ch_2 (host program, not in the tree); a_2.a converts a binder. The table code only passes it on.
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ch_2 extends IInterface {

    public static abstract class a_2 extends Binder implements ch_2 {
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.ch_2";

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

        public static ch_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ch_2) {
                return (ch_2) local;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements ch_2 {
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

/*
 * Declares a Binder interface with no methods beyond those of IInterface, plus a stub and proxy
 * pair. asInterface resolves a binder to a local WebOptions or a WebOptionsProxy, and the stub
 * answers only the descriptor query.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface WebOptions extends IInterface {
    public static abstract class WebOptionsStub extends Binder implements WebOptions {
        /**
         * The single token used both for the local lookup and for the descriptor reply.
         */
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.WebOptions";

        private static class WebOptionsProxy implements WebOptions {
            private IBinder mRemote;

            WebOptionsProxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }
        }

        /**
         * Returns null for a null binder, the local WebOptions when queryLocalInterface yields
         * one, and otherwise a new proxy.
         */
        public static WebOptions asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof WebOptions)) {
                return new WebOptionsProxy(obj);
            }
            return (WebOptions) iin;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1598968902:
                    // Interface transaction: reply with the descriptor
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}

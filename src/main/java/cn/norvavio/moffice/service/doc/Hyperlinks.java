/*
 * Binder plumbing for a remote object that offers no operations of its own, so the only thing a
 * caller can ask it for is its descriptor. HyperlinksStub answers that query in onTransact, and
 * asInterface hands callers either the local object or a HyperlinksProxy that only holds the
 * binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Hyperlinks extends IInterface {

    public static abstract class HyperlinksStub extends Binder implements Hyperlinks {
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.Hyperlinks";

        private static class HyperlinksProxy implements Hyperlinks {
            private IBinder remote;

            HyperlinksProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }

        /**
         * A null binder gives null; a binder whose local interface is a Hyperlinks is returned as
         * it is, and any other binder is wrapped in a new proxy.
         */
        public static Hyperlinks asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof Hyperlinks)) {
                return new HyperlinksProxy(obj);
            }
            return (Hyperlinks) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Replies with the descriptor alone so a caller can identify the object; every
                // other code goes on to Binder.onTransact.
                case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}

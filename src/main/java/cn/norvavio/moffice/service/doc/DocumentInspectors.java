/*
 * Turns an IBinder into a DocumentInspectors: the same-process object when the descriptor lookup
 * finds a matching implementation, or else a proxy that just holds the binder. The stub handles
 * only the interface-descriptor transaction and delegates the rest to Binder, since no calls are
 * declared.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface registered under the DocumentInspectors descriptor.
 */
public interface DocumentInspectors extends IInterface {

    abstract class DocumentInspectorsStub extends Binder implements DocumentInspectors {

        public static DocumentInspectors asInterface(IBinder obj) {
            // With a null binder there is nothing to wrap, so null is returned instead of a proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.DocumentInspectors");
            if (((iin != null) && (iin instanceof DocumentInspectors))) {
                return ((DocumentInspectors) iin);
            }
            return new DocumentInspectors.DocumentInspectorsStub.DocumentInspectorsProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("cn.norvavio.moffice.service.doc.DocumentInspectors");
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
            }
        }

        /**
         * The proxy has no methods to marshal, so its only state is the remote binder that
         * asBinder returns.
         */
        private static class DocumentInspectorsProxy implements DocumentInspectors {
            private IBinder mRemote;

            DocumentInspectorsProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

        }
    }
}

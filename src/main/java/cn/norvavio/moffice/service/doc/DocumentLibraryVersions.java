/*
 * Binder glue for DocumentLibraryVersions, which declares no calls. asInterface returns the local
 * object when the descriptor lookup finds one that implements the interface, and otherwise a proxy
 * over the remote binder. onTransact only reports the descriptor and defers everything else to
 * Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface registered under the DocumentLibraryVersions descriptor.
 */
public interface DocumentLibraryVersions extends IInterface {

    abstract class DocumentLibraryVersionsStub extends Binder implements DocumentLibraryVersions {

        public static DocumentLibraryVersions asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Local lookup keyed by the full descriptor string; a binder from another process
            // returns null here and gets a proxy.
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.DocumentLibraryVersions");
            if (((iin != null) && (iin instanceof DocumentLibraryVersions))) {
                return ((DocumentLibraryVersions) iin);
            }
            return new DocumentLibraryVersions.DocumentLibraryVersionsStub.DocumentLibraryVersionsProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            // The same literal appears in the lookup above, and both must change together.
            case INTERFACE_TRANSACTION: {
                reply.writeString("cn.norvavio.moffice.service.doc.DocumentLibraryVersions");
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
            }
        }

        private static class DocumentLibraryVersionsProxy implements DocumentLibraryVersions {
            private IBinder mRemote;

            /**
             * Stores the binder unchanged; no check is made here that the remote side implements
             * this interface.
             */
            DocumentLibraryVersionsProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

        }
    }
}

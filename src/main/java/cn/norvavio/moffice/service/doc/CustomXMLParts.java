/*
 * Binder glue for an interface with no calls yet. asInterface chooses between the local object
 * registered under the CustomXMLParts descriptor and a proxy that only stores the remote IBinder.
 * onTransact replies to the descriptor query and hands every other code to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface registered under the CustomXMLParts descriptor.
 */
public interface CustomXMLParts extends IInterface {

    abstract class CustomXMLPartsStub extends Binder implements CustomXMLParts {

        public static CustomXMLParts asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must null-check the
            // result.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.CustomXMLParts");
            if (((iin != null) && (iin instanceof CustomXMLParts))) {
                return ((CustomXMLParts) iin);
            }
            return new CustomXMLParts.CustomXMLPartsStub.CustomXMLPartsProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("cn.norvavio.moffice.service.doc.CustomXMLParts");
                return true;
            }
            // Other codes fall through to Binder, which handles its built-in transactions and
            // returns false for anything it does not know.
            default: {
                return super.onTransact(code, data, reply, flags);
            }
            }
        }

        private static class CustomXMLPartsProxy implements CustomXMLParts {
            private IBinder mRemote;

            CustomXMLPartsProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

        }
    }
}

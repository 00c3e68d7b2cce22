/*
 * Binder glue for Dictionary. asInterface returns null for null, returns the local implementation
 * when one is registered under the descriptor, and otherwise builds a proxy. onTransact recognises
 * only the descriptor query and leaves all other codes to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface registered under the Dictionary descriptor.
 */
public interface Dictionary extends IInterface {

    abstract class DictionaryStub extends Binder implements Dictionary {

        public static Dictionary asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // The lookup succeeds only for a binder in this process whose attached interface used
            // exactly this descriptor.
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Dictionary");
            if (((iin != null) && (iin instanceof Dictionary))) {
                return ((Dictionary) iin);
            }
            return new Dictionary.DictionaryStub.DictionaryProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION: {
                // This answers the descriptor query that clients send when checking which
                // interface a remote binder implements.
                reply.writeString("cn.norvavio.moffice.service.doc.Dictionary");
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
            }
        }

        private static class DictionaryProxy implements Dictionary {
            private IBinder mRemote;

            DictionaryProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

        }
    }
}

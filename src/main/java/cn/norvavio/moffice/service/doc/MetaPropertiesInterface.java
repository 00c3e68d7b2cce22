/*
 * Binder contract for a remote object under the descriptor
 * "cn.norvavio.moffice.service.doc.MetaProperties" that defines no calls of its own. Clients
 * obtain a MetaPropertiesInterface from MetaPropertiesStub.asInterface: a same-process object when
 * the binder reports one of the right type, otherwise a MetaPropertiesProxy holding the binder.
 * The server side answers only the descriptor query in onTransact.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MetaPropertiesInterface extends IInterface {

    public static abstract class MetaPropertiesStub extends Binder implements
            MetaPropertiesInterface {

        public MetaPropertiesStub() {
        }

        public static MetaPropertiesInterface asInterface(IBinder ibinder) {
            // A null binder returns null, so callers must check for it.
            if (ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("cn.norvavio.moffice.service.doc.MetaProperties");
            // Both checks must pass before the cast; a missing or differently typed local object
            // leads to a proxy.
            if (iinterface != null
                    && (iinterface instanceof MetaPropertiesInterface))
                return (MetaPropertiesInterface) iinterface;
            else
                return new MetaPropertiesProxy(ibinder);
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
                throws RemoteException {
            // Codes other than the interface query go to Binder's default handling.
            switch (i) {
            default:
                return super.onTransact(i, parcel, parcel1, j);
            case IBinder.INTERFACE_TRANSACTION:
                break;
            }
            parcel1.writeString("cn.norvavio.moffice.service.doc.MetaProperties");
            return true;
        }

        private static class MetaPropertiesProxy implements
                MetaPropertiesInterface {

            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            MetaPropertiesProxy(IBinder ibinder) {
                mRemote = ibinder;
            }
        }

    }

}

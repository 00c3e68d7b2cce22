/*
 * A client turns an IBinder into a ListsInterface through ListsStub.asInterface. It gets back the
 * object the binder reports as local for the Lists descriptor, or else a ListsProxy wrapping the
 * binder. A serving object extends ListsStub, whose onTransact handles the descriptor query.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for a remote Lists object whose descriptor is
 * "cn.norvavio.moffice.service.doc.Lists". It declares no methods, so the only transaction it answers
 * is the interface query.
 */
public interface ListsInterface extends IInterface {

    public static abstract class ListsStub extends Binder implements
            ListsInterface {

        public ListsStub() {
        }

        public static ListsInterface asInterface(IBinder ibinder) {
            // A null binder yields null rather than a proxy.
            if (ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Lists");
            // The instanceof test stops a local object of another type registered under this
            // descriptor from being cast; such a binder is wrapped in a proxy instead.
            if (iinterface != null && (iinterface instanceof ListsInterface))
                return (ListsInterface) iinterface;
            else
                return new ListsProxy(ibinder);
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
                throws RemoteException {
            switch (i) {
            default:
                // Every other transaction code goes to Binder's own handling.
                return super.onTransact(i, parcel, parcel1, j);
            case IBinder.INTERFACE_TRANSACTION:
                break;
            }
            parcel1.writeString("cn.norvavio.moffice.service.doc.Lists");
            return true;
        }

        private static class ListsProxy implements ListsInterface {

            /**
             * Kept so asBinder can hand the same binder back out.
             */
            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            ListsProxy(IBinder ibinder) {
                mRemote = ibinder;
            }
        }
    }

}

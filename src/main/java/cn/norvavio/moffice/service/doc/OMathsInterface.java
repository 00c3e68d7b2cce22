/*
 * Binder contract for a remote object under the descriptor
 * "cn.norvavio.moffice.service.doc.OMaths" that declares no calls. OMathsStub.asInterface gives a
 * client the local implementation the binder reports for the descriptor, or an OMathsProxy
 * wrapping the binder. The stub's onTransact serves only the descriptor query.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OMathsInterface extends IInterface {

    public static abstract class OMathsStub extends Binder implements
            OMathsInterface {

        public OMathsStub() {
        }

        public static OMathsInterface asInterface(IBinder ibinder) {
            // Null in gives null out.
            if (ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("cn.norvavio.moffice.service.doc.OMaths");
            if (iinterface != null && (iinterface instanceof OMathsInterface))
                return (OMathsInterface) iinterface;
            else
                return new OMathsProxy(ibinder);
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
                throws RemoteException {
            // Other codes are left to Binder's default handling.
            switch (i) {
            default:
                return super.onTransact(i, parcel, parcel1, j);
            case IBinder.INTERFACE_TRANSACTION:
                break;
            }
            parcel1.writeString("cn.norvavio.moffice.service.doc.OMaths");
            return true;
        }

        private static class OMathsProxy implements OMathsInterface {

            /**
             * Wrapped binder, returned by asBinder.
             */
            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            OMathsProxy(IBinder ibinder) {
                mRemote = ibinder;
            }
        }
    }
}

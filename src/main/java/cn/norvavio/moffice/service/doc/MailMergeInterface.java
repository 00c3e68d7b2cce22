/*
 * Binder contract for a remote object under the descriptor
 * "cn.norvavio.moffice.service.doc.MailMerge", with no calls beyond the interface query.
 * MailMergeStub.asInterface hands a client either the local implementation registered for that
 * descriptor or a MailMergeProxy around the binder. A server subclasses MailMergeStub so that its
 * onTransact reports the descriptor.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MailMergeInterface extends IInterface {

    public static abstract class MailMergeStub extends Binder implements
            MailMergeInterface {

        public MailMergeStub() {
        }

        public static MailMergeInterface asInterface(IBinder ibinder) {
            // Null in gives null out, not a proxy.
            if (ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("cn.norvavio.moffice.service.doc.MailMerge");
            if (iinterface != null && (iinterface instanceof MailMergeInterface))
                return (MailMergeInterface) iinterface;
            else
                return new MailMergeProxy(ibinder);
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
                throws RemoteException {
            // Codes other than the interface query fall through to Binder's default handling.
            switch (i) {
            default:
                return super.onTransact(i, parcel, parcel1, j);
            case IBinder.INTERFACE_TRANSACTION:
                break;
            }
            parcel1.writeString("cn.norvavio.moffice.service.doc.MailMerge");
            return true;
        }

        private static class MailMergeProxy implements MailMergeInterface {

            /**
             * The wrapped binder, exposed through asBinder.
             */
            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            MailMergeProxy(IBinder ibinder) {
                mRemote = ibinder;
            }
        }
    }

}

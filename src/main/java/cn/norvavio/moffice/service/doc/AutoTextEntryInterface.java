/*
 * Binder contract for a remote object identified by the descriptor
 * "cn.norvavio.moffice.service.doc.AutoTextEntry" that declares no calls of its own. A client
 * passes an IBinder to AutoTextEntryStub.asInterface. That method returns the binder's
 * same-process implementation when the binder reports one for the descriptor, and otherwise wraps
 * the binder in AutoTextEntryProxy. On the serving side, onTransact answers only the descriptor
 * query.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AutoTextEntryInterface extends IInterface {

    public static abstract class AutoTextEntryStub extends Binder implements
            AutoTextEntryInterface {

        public AutoTextEntryStub() {
        }

        /**
         * Returns null for a null binder, so callers must check the result before use.
         */
        public static AutoTextEntryInterface asInterface(IBinder ibinder) {
            if (ibinder == null)
                return null;
            IInterface iinterface = ibinder
                    .queryLocalInterface("cn.norvavio.moffice.service.doc.AutoTextEntry");
            if (iinterface != null && (iinterface instanceof AutoTextEntryInterface))
                return (AutoTextEntryInterface) iinterface;
            else
                return new AutoTextEntryProxy(ibinder);
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
                throws RemoteException {
            // Any code other than the interface query is left to Binder's default handling.
            switch (i) {
            default:
                return super.onTransact(i, parcel, parcel1, j);
            case IBinder.INTERFACE_TRANSACTION:
                break;
            }
            parcel1.writeString("cn.norvavio.moffice.service.doc.AutoTextEntry");
            return true;
        }

        private static class AutoTextEntryProxy implements AutoTextEntryInterface {

            /**
             * The binder this proxy stands for, returned unchanged by asBinder.
             */
            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            AutoTextEntryProxy(IBinder ibinder) {
                mRemote = ibinder;
            }

        }

    }
}

/*
 * Binder contract for a remote object under the descriptor
 * "cn.norvavio.moffice.service.doc.MsoEnvelope" with no calls of its own.
 * MsoEnvelopeStub.asInterface returns a local implementation when the binder reports one for the
 * descriptor; otherwise it returns an MsoEnvelopeProxy. The stub's onTransact only writes the
 * descriptor in reply to the interface query.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MsoEnvelopeInterface extends IInterface {

    public static abstract class MsoEnvelopeStub extends Binder implements
            MsoEnvelopeInterface {

        public MsoEnvelopeStub() {
        }

        public static MsoEnvelopeInterface asInterface(IBinder ibinder) {
            // Returns null for a null binder instead of wrapping it.
            if (ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("cn.norvavio.moffice.service.doc.MsoEnvelope");
            if (iinterface != null
                    && (iinterface instanceof MsoEnvelopeInterface))
                return (MsoEnvelopeInterface) iinterface;
            else
                return new MsoEnvelopeProxy(ibinder);
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
                throws RemoteException {
            // Any other transaction code is passed to Binder's default handling.
            switch (i) {
            default:
                return super.onTransact(i, parcel, parcel1, j);
            case IBinder.INTERFACE_TRANSACTION:
                break;
            }
            parcel1.writeString("cn.norvavio.moffice.service.doc.MsoEnvelope");
            return true;
        }

        private static class MsoEnvelopeProxy implements MsoEnvelopeInterface {

            /**
             * Binder held by the proxy; asBinder returns it as is.
             */
            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            MsoEnvelopeProxy(IBinder ibinder) {
                mRemote = ibinder;
            }
        }

    }

}

/*
 * Binder contract for a remote object under the descriptor
 * "cn.norvavio.moffice.service.doc.OfficeTheme" with no calls of its own.
 * OfficeThemeStub.asInterface either returns the same-process object the binder reports for that
 * descriptor or wraps the binder in an OfficeThemeProxy. A server extends OfficeThemeStub, whose
 * onTransact replies to the interface query with the descriptor.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OfficeThemeInterface extends IInterface {

    public static abstract class OfficeThemeStub extends Binder implements
            OfficeThemeInterface {

        public OfficeThemeStub() {
        }

        public static OfficeThemeInterface asInterface(IBinder ibinder) {
            // A null binder returns null instead of a proxy.
            if (ibinder == null)
                return null;
            IInterface iinterface = ibinder
                    .queryLocalInterface("cn.norvavio.moffice.service.doc.OfficeTheme");
            if (iinterface != null && (iinterface instanceof OfficeThemeInterface))
                return (OfficeThemeInterface) iinterface;
            else
                return new OfficeThemeProxy(ibinder);
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
                throws RemoteException {
            // Every code but the interface query is passed to Binder's own handling.
            switch (i) {
            default:
                return super.onTransact(i, parcel, parcel1, j);
            case IBinder.INTERFACE_TRANSACTION:
                break;
            }
            parcel1.writeString("cn.norvavio.moffice.service.doc.OfficeTheme");
            return true;
        }

        private static class OfficeThemeProxy implements OfficeThemeInterface {

            /**
             * Binder this proxy forwards to; asBinder returns it unchanged.
             */
            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            OfficeThemeProxy(IBinder ibinder) {
                mRemote = ibinder;
            }
        }

    }
}

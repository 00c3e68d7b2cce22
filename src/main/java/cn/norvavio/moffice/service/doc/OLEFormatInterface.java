/*
 * Binder contract for reading and changing an OLEFormat object's ProgId string, and for reading
 * its icon name, across processes. Each call on OLEFormatProxy writes the interface token and any
 * argument into a request parcel, then sends it synchronously under a fixed code: 1 for getProgId,
 * 2 for setProgId and 3 for getIconName. The proxy then reads the reply. OLEFormatStub.onTransact
 * decodes the same codes, checks the token, calls the server's implementation and writes the
 * reply. Nothing in the parcels labels the values, so the codes and the field order must stay
 * identical on both sides.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OLEFormatInterface extends IInterface {

    /**
     * Sent under code 1; the reply holds one string after the exception status.
     */
    public abstract String getProgId() throws RemoteException;

    /**
     * Sent under code 2 with s after the token; the reply holds only the exception status.
     */
    public abstract void setProgId(String s) throws RemoteException;

    /**
     * Sent under code 3; the reply holds one string.
     */
    public abstract String getIconName() throws RemoteException;

    public static abstract class OLEFormatStub extends Binder implements
            OLEFormatInterface {

        public OLEFormatStub() {
        }

        public static OLEFormatInterface asInterface(IBinder ibinder) {
            // A null binder yields null.
            if (ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("cn.norvavio.moffice.service.doc.OLEFormat");
            if (iinterface != null && (iinterface instanceof OLEFormatInterface))
                return (OLEFormatInterface) iinterface;
            else
                return new OLEFormatProxy(ibinder);
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
                throws RemoteException {
            switch (i) {
            default:
                return super.onTransact(i, parcel, parcel1, j);
            case IBinder.INTERFACE_TRANSACTION:
                parcel1.writeString("cn.norvavio.moffice.service.doc.OLEFormat");
                return true;
            case 1:
                // enforceInterface rejects a request whose token does not name this descriptor,
                // and it does so before the implementation runs.
                parcel.enforceInterface("cn.norvavio.moffice.service.doc.OLEFormat");
                String s = getProgId();
                // The status is written before the string because the proxy calls readException
                // first and only then readString.
                parcel1.writeNoException();
                parcel1.writeString(s);
                return true;
            case 2:
                parcel.enforceInterface("cn.norvavio.moffice.service.doc.OLEFormat");
                // The argument is read after the token, mirroring the proxy's write order in
                // setProgId.
                String s1 = parcel.readString();
                setProgId(s1);
                parcel1.writeNoException();
                return true;
            case 3:
                parcel.enforceInterface("cn.norvavio.moffice.service.doc.OLEFormat");
                String s2 = getIconName();
                parcel1.writeNoException();
                parcel1.writeString(s2);
                return true;
            }
        }

        private static class OLEFormatProxy implements OLEFormatInterface {

            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            OLEFormatProxy(IBinder ibinder) {
                mRemote = ibinder;
            }

            @Override
            public String getProgId() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                String s;
                try {
                    parcel.writeInterfaceToken("cn.norvavio.moffice.service.doc.OLEFormat");
                    // Flag 0 makes the call wait for the server, so parcel1 already holds the
                    // reply when transact returns.
                    mRemote.transact(1, parcel, parcel1, 0);
                    // readException rethrows any exception the server reported, so no string is
                    // read from a failed reply.
                    parcel1.readException();
                    s = parcel1.readString();
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    parcel1.recycle();
                    parcel.recycle();
                }
                return s;
            }

            @Override
            public void setProgId(String s) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("cn.norvavio.moffice.service.doc.OLEFormat");
                    // Written after the token, where onTransact reads it for code 2.
                    parcel.writeString(s);
                    mRemote.transact(2, parcel, parcel1, 0);
                    parcel1.readException();
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public String getIconName() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                String s;
                try {
                    parcel.writeInterfaceToken("cn.norvavio.moffice.service.doc.OLEFormat");
                    mRemote.transact(3, parcel, parcel1, 0);
                    parcel1.readException();
                    s = parcel1.readString();
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }
                return s;
            }
        }
    }

}

/*
 * Binder contract for a paragraph object that can be walked to its neighbours and asked for its
 * text and a ParagraphFormat. Neighbours and the format cross the process boundary as binder
 * references, not as copied data. The stub writes each returned object's binder with
 * writeStrongBinder, and the proxy turns the binder it reads back into an interface through the
 * matching asInterface. A client can step through paragraphs by calling getNext repeatedly until
 * it receives null. Codes 1 to 4 (next, previous, text, range) must mean the same on both sides.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ParagraphInterface extends IInterface {

    /**
     * Code 1. Returns null when the server reports no next paragraph.
     */
    public abstract ParagraphInterface getNext() throws RemoteException;

    /**
     * Code 2. Returns null when the server reports no previous paragraph.
     */
    public abstract ParagraphInterface getPrevious() throws RemoteException;

    /**
     * Code 3; the reply holds one string.
     */
    public abstract String getText() throws RemoteException;

    /**
     * Code 4. Returns a ParagraphFormat reference passed as a binder, not a copy of the format.
     */
    public abstract ParagraphFormat getRange() throws RemoteException;

    public static abstract class ParagraphStub extends Binder implements
            ParagraphInterface {

        public ParagraphStub() {
        }

        public static ParagraphInterface asInterface(IBinder ibinder) {
            // A null binder yields null, which is how an absent neighbour reaches the caller.
            if (ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Paragraph");
            if (iinterface != null && (iinterface instanceof ParagraphInterface))
                return (ParagraphInterface) iinterface;
            else
                return new ParagraphProxy(ibinder);
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
                throws RemoteException {
            switch (i) {
            default:
                return super.onTransact(i, parcel, parcel1, j);
            case IBinder.INTERFACE_TRANSACTION:
                parcel1.writeString("cn.norvavio.moffice.service.doc.Paragraph");
                return true;
            case 1:
                parcel.enforceInterface("cn.norvavio.moffice.service.doc.Paragraph");
                // A null result is sent as a null binder, which the proxy's getNext turns back
                // into null.
                ParagraphInterface paragraphServiceInterface = getNext();
                parcel1.writeNoException();
                IBinder ibinder = null;
                if (paragraphServiceInterface != null)
                    ibinder = paragraphServiceInterface.asBinder();
                // writeStrongBinder passes a reference to the live object, so later calls on what
                // the client receives reach this same server-side paragraph.
                parcel1.writeStrongBinder(ibinder);
                return true;
            case 2:
                parcel.enforceInterface("cn.norvavio.moffice.service.doc.Paragraph");
                // Same as code 1, but for the preceding paragraph.
                ParagraphInterface paragraphServiceinterface1 = getPrevious();
                parcel1.writeNoException();
                IBinder ibinder1 = null;
                if (paragraphServiceinterface1 != null)
                    ibinder1 = paragraphServiceinterface1.asBinder();
                parcel1.writeStrongBinder(ibinder1);
                return true;
            case 3:
                parcel.enforceInterface("cn.norvavio.moffice.service.doc.Paragraph");
                String s = getText();
                parcel1.writeNoException();
                parcel1.writeString(s);
                return true;
            case 4:
                parcel.enforceInterface("cn.norvavio.moffice.service.doc.Paragraph");
                // The format is sent by reference in the same way, with null sent as a null
                // binder.
                ParagraphFormat paragraphformat = getRange();
                parcel1.writeNoException();
                IBinder ibinder2 = null;
                if (paragraphformat != null)
                    ibinder2 = paragraphformat.asBinder();
                parcel1.writeStrongBinder(ibinder2);
                return true;
            }
        }

        private static class ParagraphProxy implements ParagraphInterface {

            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            ParagraphProxy(IBinder ibinder) {
                mRemote = ibinder;
            }

            @Override
            public ParagraphInterface getNext() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                ParagraphInterface paragraphServiceInterface;
                try {
                    parcel.writeInterfaceToken("cn.norvavio.moffice.service.doc.Paragraph");
                    mRemote.transact(1, parcel, parcel1, 0);
                    parcel1.readException();
                    // ParagraphStub.asInterface yields the local object when the binder lives in
                    // this process, a new ParagraphProxy otherwise, and null for a null binder.
                    paragraphServiceInterface = cn.norvavio.moffice.service.doc.ParagraphInterface.ParagraphStub
                            .asInterface(parcel1.readStrongBinder());
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }
                return paragraphServiceInterface;
            }

            @Override
            public ParagraphInterface getPrevious() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                ParagraphInterface paragraphServiceInterface;
                try {
                    parcel.writeInterfaceToken("cn.norvavio.moffice.service.doc.Paragraph");
                    mRemote.transact(2, parcel, parcel1, 0);
                    parcel1.readException();
                    // Converted exactly as in getNext, so a missing previous paragraph comes back
                    // as null.
                    paragraphServiceInterface = cn.norvavio.moffice.service.doc.ParagraphInterface.ParagraphStub
                            .asInterface(parcel1.readStrongBinder());
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }
                return paragraphServiceInterface;
            }

            @Override
            public String getText() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                String s;
                try {
                    parcel.writeInterfaceToken("cn.norvavio.moffice.service.doc.Paragraph");
                    // Flag 0 makes the call wait for the reply; any server exception is rethrown
                    // by readException before the string is read.
                    mRemote.transact(3, parcel, parcel1, 0);
                    parcel1.readException();
                    s = parcel1.readString();
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }
                return s;
            }

            @Override
            public ParagraphFormat getRange() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                ParagraphFormat paragraphformat;
                try {
                    parcel.writeInterfaceToken("cn.norvavio.moffice.service.doc.Paragraph");
                    mRemote.transact(4, parcel, parcel1, 0);
                    parcel1.readException();
                    // ParagraphFormatStub.asInterface turns the returned binder into a
                    // ParagraphFormat.
                    paragraphformat = cn.norvavio.moffice.service.doc.ParagraphFormat.ParagraphFormatStub
                            .asInterface(parcel1.readStrongBinder());
                } finally {
                    // Recycled in finally, so the parcels are released even when the call throws.
                    parcel1.recycle();
                    parcel.recycle();
                }
                return paragraphformat;
            }
        }
    }

}

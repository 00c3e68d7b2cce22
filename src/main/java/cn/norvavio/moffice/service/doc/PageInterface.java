/*
 * Binder contract for a page object. A client can ask for its width and height, export it as a
 * picture given a string s and further values, and render it into a Bitmap, all across processes.
 * PageProxy marshals each call into a parcel under codes 1 to 4 and blocks for the reply.
 * PageStub.onTransact reads the same fields in the same order, calls the server's implementation
 * and writes the result back. Optional objects, PictureFormat in requests and Bitmap in replies,
 * travel behind an int presence flag, 1 for present and 0 for null. Reader and writer must
 * therefore agree on both the flag and the field order.
 */
package cn.norvavio.moffice.service.doc;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PageInterface extends IInterface {

    /**
     * Code 1; the reply holds one float.
     */
    public abstract float getWidth() throws RemoteException;

    /**
     * Code 2; the reply holds one float.
     */
    public abstract float getHeight() throws RemoteException;

    /**
     * Code 3. The request holds s, a presence flag with an optional PictureFormat, then i, f, f1,
     * j and k in that order. The boolean result returns as an int, where nonzero means true.
     */
    public abstract boolean exportPicture(String s, PictureFormat pictureformat, int i,
            float f, float f1, int j, int k) throws RemoteException;

    /**
     * Code 4 with f, f1, i and j. Yields null when the server returns no bitmap.
     */
    public abstract Bitmap renderBitmap(float f, float f1, int i, int j)
            throws RemoteException;

    public static abstract class PageStub extends Binder implements
            PageInterface {

        public PageStub() {
        }

        public static PageInterface asInterface(IBinder ibinder) {
            // A null binder yields null.
            if (ibinder == null)
                return null;
            IInterface iinterface = ibinder
                    .queryLocalInterface("cn.norvavio.moffice.service.doc.Page");
            if (iinterface != null && (iinterface instanceof PageInterface))
                return (PageInterface) iinterface;
            else
                return new PageProxy(ibinder);
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
                throws RemoteException {
            switch (i) {
            default:
                return super.onTransact(i, parcel, parcel1, j);
            case IBinder.INTERFACE_TRANSACTION:
                parcel1.writeString("cn.norvavio.moffice.service.doc.Page");
                return true;
            case 1:
                parcel.enforceInterface("cn.norvavio.moffice.service.doc.Page");
                float af = getWidth();
                parcel1.writeNoException();
                parcel1.writeFloat(af);
                return true;
            case 2:
                parcel.enforceInterface("cn.norvavio.moffice.service.doc.Page");
                float af1 = getHeight();
                parcel1.writeNoException();
                parcel1.writeFloat(af1);
                return true;
            case 3:
                parcel.enforceInterface("cn.norvavio.moffice.service.doc.Page");
                String s = parcel.readString();
                PictureFormat pictureformat;
                boolean flag;
                // A zero flag means the proxy sent no PictureFormat: no format bytes are read and
                // the implementation gets null. A nonzero flag builds the format with
                // PictureFormat.CREATOR from the bytes that follow.
                if (0 != parcel.readInt())
                    pictureformat = PictureFormat.CREATOR
                            .createFromParcel(parcel);
                else
                    pictureformat = null;
                // The remaining reads must follow the proxy's write order exactly (int, float,
                // float, int, int). Swapping two reads of the same type would pass wrong values
                // without any error.
                int k = parcel.readInt();
                float f2 = parcel.readFloat();
                float f3 = parcel.readFloat();
                int l = parcel.readInt();
                int i1 = parcel.readInt();
                flag = exportPicture(s, pictureformat, k, f2, f3, l, i1);
                parcel1.writeNoException();
                // Booleans cross as ints: true is sent as 1, false as 0.
                parcel1.writeInt(flag? 1 : 0);
                return true;
            case 4:
                parcel.enforceInterface("cn.norvavio.moffice.service.doc.Page");
                float f = parcel.readFloat();
                float f1 = parcel.readFloat();
                int k1 = parcel.readInt();
                int j1 = parcel.readInt();
                Bitmap bitmap = renderBitmap(f, f1, k1, j1);
                parcel1.writeNoException();
                // The stub sends flag 1 followed by the bitmap, or a lone 0 for null; renderBitmap
                // in the proxy reads them in the same way. Write flag 1 is
                // Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the bitmap as a return
                // value.
                if (bitmap != null) {
                    parcel1.writeInt(1);
                    bitmap.writeToParcel(parcel1, 1);
                } else {
                    parcel1.writeInt(0);
                }
                return true;
            }
        }

        private static class PageProxy implements PageInterface {

            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            PageProxy(IBinder ibinder) {
                mRemote = ibinder;
            }

            @Override
            public float getWidth() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                float f;
                try {
                    parcel.writeInterfaceToken("cn.norvavio.moffice.service.doc.Page");
                    // Flag 0 means the call waits for the reply. readException then rethrows any
                    // server-side exception before the float is read.
                    mRemote.transact(1, parcel, parcel1, 0);
                    parcel1.readException();
                    f = parcel1.readFloat();
                } finally {
                    // Parcels are recycled in finally so a failed call does not leak them.
                    parcel1.recycle();
                    parcel.recycle();
                }
                return f;
            }

            @Override
            public float getHeight() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                float f;
                try {
                    parcel.writeInterfaceToken("cn.norvavio.moffice.service.doc.Page");
                    mRemote.transact(2, parcel, parcel1, 0);
                    parcel1.readException();
                    f = parcel1.readFloat();
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }
                return f;
            }

            @Override
            public boolean exportPicture(String s, PictureFormat pictureformat,
                    int i, float f, float f1, int j, int k)
                    throws RemoteException {
                Parcel parcel;
                Parcel parcel1;
                boolean flag;
                parcel = Parcel.obtain();
                parcel1 = Parcel.obtain();
                // Stays false unless the reply int is nonzero.
                flag = false;
                try {
                    parcel.writeInterfaceToken("cn.norvavio.moffice.service.doc.Page");
                    parcel.writeString(s);
                    // a presence flag precedes the optional format
                    if (pictureformat != null) {
                        parcel.writeInt(1);
                        pictureformat.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    parcel.writeInt(i);
                    parcel.writeFloat(f);
                    parcel.writeFloat(f1);
                    parcel.writeInt(j);
                    parcel.writeInt(k);
                    mRemote.transact(3, parcel, parcel1, 0);
                    parcel1.readException();
                    // The parameter i is reused to hold the reply int. For example, a reply of 1
                    // sets flag to true and 0 leaves it false.
                    i = parcel1.readInt();
                    if (i != 0)
                        flag = true;
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }
                return flag;
            }

            @Override
            public Bitmap renderBitmap(float f, float f1, int i, int j)
                    throws RemoteException {
                Parcel parcel;
                Parcel parcel1;
                Bitmap bitmap;
                parcel = Parcel.obtain();
                parcel1 = Parcel.obtain();
                // Stays null when the reply's presence flag is 0.
                bitmap = null;
                try {
                    parcel.writeInterfaceToken("cn.norvavio.moffice.service.doc.Page");
                    parcel.writeFloat(f);
                    parcel.writeFloat(f1);
                    parcel.writeInt(i);
                    parcel.writeInt(j);
                    mRemote.transact(4, parcel, parcel1, 0);
                    parcel1.readException();
                    // A nonzero flag means bitmap bytes follow, which Bitmap.CREATOR turns back
                    // into a Bitmap.
                    if (0 != parcel1.readInt())
                        bitmap = Bitmap.CREATOR.createFromParcel(parcel1);
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }
                return bitmap;
            }

        }

    }
}

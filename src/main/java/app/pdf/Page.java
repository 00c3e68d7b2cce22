/*
 * Defines a Binder contract for a page. A caller can refresh it, read its width, height and X/Y
 * offsets as floats, test whether a point lies on it, and insert a picture from a file name with a
 * PictureFormat at a left/top position and a width. PageStub.asInterface yields the local object
 * or a PageProxy, and the stub's onTransact unpacks requests in the same field order the proxy
 * packs them. Booleans travel as ints, 1 for true and 0 for false, and the nullable PictureFormat
 * travels behind a presence int. Codes: refresh 1, getWidth 2, getHeight 3, getOffsetX 4,
 * getOffsetY 5, containsPoint 6, insertPicture 7.
 */
package app.pdf;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.doc.PictureFormat;

public interface Page extends IInterface {
    void refresh() throws RemoteException;

    float getWidth() throws RemoteException;

    float getHeight() throws RemoteException;

    float getOffsetX() throws RemoteException;

    float getOffsetY() throws RemoteException;

    boolean containsPoint(float x, float y) throws RemoteException;

    boolean insertPicture(String filename, PictureFormat data, float left, float top, float width) throws RemoteException;

    /**
     * Service-side base. A subclass implements the seven page methods, and onTransact routes
     * incoming codes to them.
     */
    public abstract static class PageStub extends Binder implements
            Page {
        /**
         * Client-side forwarder holding only the remote binder. Each method is one blocking
         * transaction.
         */
        private static class PageProxy implements Page {
            private IBinder remote;

            PageProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Writes the token, the file name, a presence int plus the PictureFormat fields when
             * it is non-null, then left, top and width, in the same order case 7 reads them. res
             * starts true and is set false only when the reply int is 0, so any nonzero reply,
             * such as 1, returns true.
             */
            @Override
            public boolean insertPicture(String filename, PictureFormat data, float left, float top, float width) throws RemoteException {
                boolean res = true;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.Page");
                    _data.writeString(filename);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeFloat(left);
                    _data.writeFloat(top);
                    _data.writeFloat(width);
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    res = _reply.readInt() == 0 ? false : res;
                    return res;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void refresh() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.Page");
                    // Carries no arguments and no result; the reply holds only the exception
                    // header.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public float getWidth() throws RemoteException {
                float f = 0.0f;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.Page");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // The float is read after readException. getHeight, getOffsetX and getOffsetY
                    // follow the same pattern with codes 3, 4 and 5.
                    f = reply.readFloat();
                    return f;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public float getHeight() throws RemoteException {
                float f = 0.0f;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.Page");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    f = reply.readFloat();
                    return f;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public float getOffsetX() throws RemoteException {
                float f = 0.0f;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.Page");
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    f = reply.readFloat();
                    return f;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public float getOffsetY() throws RemoteException {
                float f = 0.0f;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.Page");
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    f = reply.readFloat();
                    return f;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean containsPoint(float x, float y) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.Page");
                    // x is written before y. The stub reads the two floats in that order as the
                    // first and second arguments.
                    data.writeFloat(x);
                    data.writeFloat(y);
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    // Any nonzero reply int means true; the stub writes 1 or 0.
                    if (0 != reply.readInt()) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns null for a null binder, the in-process Page when one is registered under this
         * descriptor, and otherwise a new PageProxy.
         */
        public static Page asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("cn.norvavio.moffice.service.pdf.Page");
            if (queryLocalInterface == null || (!(queryLocalInterface instanceof Page))) {
                return new PageProxy(iBinder);
            }
            return (Page) queryLocalInterface;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            boolean RESULT = true;
            // The descriptor is held once in str and used for every token check and for the
            // interface-query reply.
            String str = "cn.norvavio.moffice.service.pdf.Page";
            switch (code) {
                case 1:
                    data.enforceInterface(str);
                    refresh();
                    reply.writeNoException();
                    break;
                case 2:
                    data.enforceInterface(str);
                    float pageWidth = getWidth();
                    reply.writeNoException();
                    reply.writeFloat(pageWidth);
                    break;
                case 3:
                    data.enforceInterface(str);
                    float pageHeight = getHeight();
                    reply.writeNoException();
                    reply.writeFloat(pageHeight);
                    break;
                case 4:
                    data.enforceInterface(str);
                    float offsetX = getOffsetX();
                    reply.writeNoException();
                    reply.writeFloat(offsetX);
                    break;
                case 5:
                    data.enforceInterface(str);
                    float offsetY = getOffsetY();
                    reply.writeNoException();
                    reply.writeFloat(offsetY);
                    break;
                case 6:
                    data.enforceInterface(str);
                    // Java evaluates arguments left to right, so the first readFloat is x and the
                    // second is y, matching the proxy.
                    boolean contains = containsPoint(data.readFloat(),
                            data.readFloat());
                    reply.writeNoException();
                    reply.writeInt(contains ? 1 : 0);
                    break;
                case 7:
                    data.enforceInterface(str);
                    String filename = data.readString();
                    PictureFormat pictureFormat = null;
                    // The presence int decides whether PictureFormat fields follow. When it is 0
                    // none were written, and the next float read is left.
                    if (data.readInt() != 0) {
                        pictureFormat = PictureFormat.CREATOR.createFromParcel(data);
                    }
                    float left = data.readFloat();
                    float top = data.readFloat();
                    float width = data.readFloat();

                    boolean res = insertPicture(filename, pictureFormat, left, top, width);
                    reply.writeNoException();
                    reply.writeInt(res ? 1 : 0);
                    break;
                // IBinder.INTERFACE_TRANSACTION: replies with the descriptor only.
                case 1598968902:
                    reply.writeString(str);
                    break;
                default:
                    RESULT = super.onTransact(code, data, reply, flags);
            }

            return RESULT;
        }
    }
}

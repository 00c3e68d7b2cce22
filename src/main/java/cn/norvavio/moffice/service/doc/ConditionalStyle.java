/*
 * Describes a remote style object over Binder IPC. It has four float edge values (top, bottom,
 * left and right), each with a getter and a setter, plus four getters that return further remote
 * objects. Stub.asInterface gives callers either the in-process object or a Proxy2. The proxy
 * packs each call into a Parcel tagged with the interface descriptor and a code from 1 to 12.
 * Stub.onTransact unpacks it on the serving side, calls the implementation and writes the result.
 * Codes 1 to 4 are the object getters. After that, each odd code reads an edge value and the even
 * code that follows it writes the same edge.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each getter's declared return type decides which stub wraps the reply binder: getBorders yields
 * a Font, getFont a ParagraphFormat, getInterior a Shading and getShading a Borders.
 */
public interface ConditionalStyle extends IInterface {
    Font getBorders() throws RemoteException;

    float getBottom() throws RemoteException;

    ParagraphFormat getFont() throws RemoteException;

    Shading getInterior() throws RemoteException;

    float getLeft() throws RemoteException;

    float getRight() throws RemoteException;

    Borders getShading() throws RemoteException;

    float getTop() throws RemoteException;

    void setBottom(float f) throws RemoteException;

    void setLeft(float f) throws RemoteException;

    void setRight(float f) throws RemoteException;

    void setTop(float f) throws RemoteException;

    public static abstract class Stub extends Binder implements ConditionalStyle {
        /**
         * A null binder gives null, and a same-process ConditionalStyle is returned directly. Any
         * other binder is wrapped in a fresh Proxy2, so two calls with the same remote binder give
         * two distinct proxy objects.
         */
        public static ConditionalStyle asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.ConditionalStyle");
            if (iInterface != null && (iInterface instanceof ConditionalStyle)) {
                return (ConditionalStyle) iInterface;
            }
            return new Proxy2(binder);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every code except IBinder.INTERFACE_TRANSACTION (1598968902) goes through the
            // switch. That one code skips it and is answered below by writing the descriptor.
            if (code != 1598968902) {
                switch (code) {
                    // Cases 1 to 4 each reply with the returned object as a binder, or with a null
                    // binder when the implementation returns null.
                    case 1:
                        data.enforceInterface("cn.norvavio.moffice.service.doc.ConditionalStyle");
                        Font borders = getBorders();
                        reply.writeNoException();
                        reply.writeStrongBinder(borders != null ? borders.asBinder() : null);
                        return true;
                    case 2:
                        data.enforceInterface("cn.norvavio.moffice.service.doc.ConditionalStyle");
                        ParagraphFormat font = getFont();
                        reply.writeNoException();
                        reply.writeStrongBinder(font != null ? font.asBinder() : null);
                        return true;
                    case 3:
                        data.enforceInterface("cn.norvavio.moffice.service.doc.ConditionalStyle");
                        Shading interior = getInterior();
                        reply.writeNoException();
                        reply.writeStrongBinder(interior != null ? interior.asBinder() : null);
                        return true;
                    case 4:
                        data.enforceInterface("cn.norvavio.moffice.service.doc.ConditionalStyle");
                        Borders shading = getShading();
                        reply.writeNoException();
                        reply.writeStrongBinder(shading != null ? shading.asBinder() : null);
                        return true;
                    // Cases 5 to 12 pair up by edge: 5 and 6 top, 7 and 8 bottom, 9 and 10 left,
                    // 11 and 12 right. The odd code writes one float back, and the even code reads
                    // one float and writes only the no-exception marker.
                    case 5:
                        data.enforceInterface("cn.norvavio.moffice.service.doc.ConditionalStyle");
                        float top = getTop();
                        reply.writeNoException();
                        reply.writeFloat(top);
                        return true;
                    case 6:
                        data.enforceInterface("cn.norvavio.moffice.service.doc.ConditionalStyle");
                        // The float is read straight after the token, matching the proxy, which
                        // writes the token and then the value.
                        setTop(data.readFloat());
                        reply.writeNoException();
                        return true;
                    case 7:
                        data.enforceInterface("cn.norvavio.moffice.service.doc.ConditionalStyle");
                        float bottom = getBottom();
                        reply.writeNoException();
                        reply.writeFloat(bottom);
                        return true;
                    case 8:
                        data.enforceInterface("cn.norvavio.moffice.service.doc.ConditionalStyle");
                        setBottom(data.readFloat());
                        reply.writeNoException();
                        return true;
                    case 9:
                        data.enforceInterface("cn.norvavio.moffice.service.doc.ConditionalStyle");
                        float left = getLeft();
                        reply.writeNoException();
                        reply.writeFloat(left);
                        return true;
                    case 10:
                        data.enforceInterface("cn.norvavio.moffice.service.doc.ConditionalStyle");
                        setLeft(data.readFloat());
                        reply.writeNoException();
                        return true;
                    case 11:
                        data.enforceInterface("cn.norvavio.moffice.service.doc.ConditionalStyle");
                        float right = getRight();
                        reply.writeNoException();
                        reply.writeFloat(right);
                        return true;
                    case 12:
                        data.enforceInterface("cn.norvavio.moffice.service.doc.ConditionalStyle");
                        setRight(data.readFloat());
                        reply.writeNoException();
                        return true;
                    // Codes above 12, or below 1, are left to Binder's own handling.
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            reply.writeString("cn.norvavio.moffice.service.doc.ConditionalStyle");
            return true;
        }

        /**
         * Client side of the contract. It holds only the remote binder, and every method blocks
         * until the server replies because transact is called with flags 0.
         */
        private static class Proxy2 implements ConditionalStyle {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // cn.norvavio.moffice.service.doc.ConditionalStyle
            public Font getBorders() throws RemoteException {
                // Both parcels come from Parcel.obtain and are recycled in the finally block,
                // reply first, whether the call returns or throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ConditionalStyle");
                    this.remote.transact(1, data, reply, 0);
                    // readException must run before the result is read, because it rethrows any
                    // exception the server wrote in place of writeNoException.
                    reply.readException();
                    // The reply binder is turned into a Font through Font.FontStub.asInterface,
                    // which decides between a local object and a proxy.
                    return Font.FontStub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.norvavio.moffice.service.doc.ConditionalStyle
            public ParagraphFormat getFont() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ConditionalStyle");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // The reply binder is wrapped through ParagraphFormat.ParagraphFormatStub, so
                    // the caller receives a ParagraphFormat handle.
                    return ParagraphFormat.ParagraphFormatStub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.norvavio.moffice.service.doc.ConditionalStyle
            public Shading getInterior() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ConditionalStyle");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    // The reply binder is read back as a Shading through Shading.Stub.asInterface.
                    return Shading.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.norvavio.moffice.service.doc.ConditionalStyle
            public Borders getShading() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ConditionalStyle");
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    // The reply binder is read back as a Borders through Borders.Stub.asInterface.
                    return Borders.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.norvavio.moffice.service.doc.ConditionalStyle
            public float getTop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ConditionalStyle");
                    // Code 5 must match case 5 in onTransact. Renumbering only one side would make
                    // the server run a different method or fall through to Binder's default.
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    // The server writes exactly one float after the no-exception marker, so a
                    // single readFloat consumes the whole reply.
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.norvavio.moffice.service.doc.ConditionalStyle
            public void setTop(float f) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ConditionalStyle");
                    // The value goes after the token, which matches case 6 reading one float once
                    // enforceInterface has passed.
                    data.writeFloat(f);
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.norvavio.moffice.service.doc.ConditionalStyle
            public float getBottom() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ConditionalStyle");
                    // Code 7 reads the bottom value, which is answered by case 7.
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.norvavio.moffice.service.doc.ConditionalStyle
            public void setBottom(float f) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ConditionalStyle");
                    data.writeFloat(f);
                    // Code 8 sets the bottom value, the partner of code 7.
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.norvavio.moffice.service.doc.ConditionalStyle
            public float getLeft() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ConditionalStyle");
                    // Code 9 reads the left value.
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.norvavio.moffice.service.doc.ConditionalStyle
            public void setLeft(float f) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ConditionalStyle");
                    data.writeFloat(f);
                    // Code 10 sets the left value, with the float written just before the call.
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.norvavio.moffice.service.doc.ConditionalStyle
            public float getRight() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ConditionalStyle");
                    // Code 11 reads the right value.
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.norvavio.moffice.service.doc.ConditionalStyle
            public void setRight(float f) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ConditionalStyle");
                    data.writeFloat(f);
                    // Code 12 is the highest code the stub knows; it sets the right value.
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

/*
 * Carries a border's visibility flag, weight and line style over Android Binder, so a client can
 * read and change them in another process. Callers get a Border from Stub.asInterface. A Proxy
 * packs each call into a Parcel and sends it with a numeric code. The server's Stub.onTransact
 * reads that code, calls its own implementation and writes the reply. Codes 1 to 6 pair the
 * getters and setters in declaration order, and for every code the proxy must write in the same
 * order that the stub reads, or values come out of step.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Border extends IInterface {
    int getVisible() throws RemoteException;

    void setVisible(int i) throws RemoteException;

    float getWeight() throws RemoteException;

    void setWeight(float f) throws RemoteException;

    LineStyle getLineStyle() throws RemoteException;

    void setLineStyle(LineStyle lineStyle) throws RemoteException;

    public static abstract class Stub extends Binder implements Border {
        private static class Proxy implements Border {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public int getVisible() throws RemoteException {
                // Both parcels come from Android's pool and go back to it in the finally block
                // even when transact or readException throws, so a failed call does not leak them.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first because the stub's enforceInterface checks it
                    // before reading any argument.
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Border");
                    // Flag 0 makes the call synchronous, so transact blocks until the server has
                    // filled reply.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the server recorded in the reply before the result is
                    // read, so a failed getter never returns a stray value.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setVisible(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Border");
                    data.writeInt(i);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public float getWeight() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Border");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setWeight(float f) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Border");
                    data.writeFloat(f);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public LineStyle getLineStyle() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Border");
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    // The leading int is a presence marker: 0 returns null, and any other value
                    // means a LineStyle follows and is rebuilt by its CREATOR.
                    return reply.readInt() != 0 ? LineStyle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setLineStyle(LineStyle lineStyle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Border");
                    // Sends 1 and then the style, or 0 alone for null, so case 6 of the stub can
                    // tell null apart from a real LineStyle.
                    if (lineStyle != null) {
                        data.writeInt(1);
                        lineStyle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns null for a null binder, and the object itself when queryLocalInterface yields a
         * Border for this descriptor. Any other binder gets a Proxy that marshals every call, and
         * callers use either result the same way.
         */
        public static Border asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Border");
            if (localInterface == null || !(localInterface instanceof Border)) {
                return new Proxy(iBinder);
            }
            return (Border) localInterface;
        }

        /**
         * Server side of the same protocol: i is the transaction code, parcel holds the arguments
         * and parcel2 receives the reply. Each handled case writes writeNoException before any
         * result, to match the proxy's readException, and returns true.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Stays null unless case 6 reads a non-zero marker, which is how a null LineStyle
            // reaches setLineStyle.
            LineStyle lineStyle = null;
            int visible;
            switch (i) {
                case 1:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.Border");
                    visible = getVisible();
                    parcel2.writeNoException();
                    parcel2.writeInt(visible);
                    return true;
                case 2:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.Border");
                    setVisible(parcel.readInt());
                    parcel2.writeNoException();
                    return true;
                case 3:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.Border");
                    float weight = getWeight();
                    parcel2.writeNoException();
                    parcel2.writeFloat(weight);
                    return true;
                case 4:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.Border");
                    setWeight(parcel.readFloat());
                    parcel2.writeNoException();
                    return true;
                case 5:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.Border");
                    LineStyle style = getLineStyle();
                    parcel2.writeNoException();
                    if (style != null) {
                        parcel2.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, because the style
                        // goes out as a return value; the proxy writes with 0 because it sends an
                        // argument.
                        style.writeToParcel(parcel2, 1);
                    } else {
                        parcel2.writeInt(0);
                    }
                    return true;
                case 6:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.Border");
                    if (parcel.readInt() != 0) {
                        lineStyle = LineStyle.CREATOR.createFromParcel(parcel);
                    }
                    setLineStyle(lineStyle);
                    parcel2.writeNoException();
                    return true;
                case 1598968902:
                    // interface descriptor query
                    parcel2.writeString("cn.norvavio.moffice.service.doc.Border");
                    return true;
                default:
                    // Codes not handled above go to Binder.onTransact, so a code outside 1 to 6 is
                    // never dispatched to a border method.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }
    }
}

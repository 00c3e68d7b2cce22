/*
 * Looks up one border of a set by its BorderType across Binder and returns a live Border object
 * rather than a copy of its values. The Proxy sends the type under code 1. The stub's onTransact
 * calls getBorder and replies with that border's binder. The proxy turns the binder back into a
 * Border through Border.Stub.asInterface, so later calls on it go straight to that border.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Borders extends IInterface {
    Border getBorder(BorderType borderType) throws RemoteException;

    public static abstract class Stub extends Binder implements Borders {
        private static class Proxy implements Borders {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * A null borderType is sent as marker 0 alone. Otherwise marker 1 comes before the
             * type's own parcel data, and the stub reads them back in the same order.
             */
            public Border getBorder(BorderType borderType) throws RemoteException {
                Border border = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Borders");
                    if (borderType != null) {
                        data.writeInt(1);
                        borderType.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    // A null binder in the reply makes Border.Stub.asInterface return null, so a
                    // missing border comes back as null rather than as a Proxy.
                    border = Border.Stub.asInterface(reply.readStrongBinder());
                    return border;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Uses the same lookup as Border.Stub.asInterface, keyed on this interface's descriptor: a
         * null binder gives null, a matching local object is returned directly, and any other
         * binder gets a Proxy.
         */
        public static Borders asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.Borders");
            if (localInterface == null || !(localInterface instanceof Borders)) {
                return new Proxy(iBinder);
            }
            return (Borders) localInterface;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Remains null when the marker read in case 1 is 0, so getBorder receives null when
            // the client sent no type.
            BorderType borderType = null;
            switch (i) {
                case 1:
                    parcel.enforceInterface("cn.norvavio.moffice.service.doc.Borders");
                    if (parcel.readInt() != 0) {
                        borderType = BorderType.CREATOR.createFromParcel(parcel);
                    }
                    Border border = getBorder(borderType);
                    parcel2.writeNoException();
                    IBinder iBinder;
                    if (border != null) {
                        iBinder = border.asBinder();
                    } else {
                        iBinder = null;
                    }
                    // Writes the border's binder, or a null binder when getBorder returned null,
                    // and the proxy maps that back to null.
                    parcel2.writeStrongBinder(iBinder);
                    return true;
                case 1598968902:
                    // interface descriptor query
                    parcel2.writeString("cn.norvavio.moffice.service.doc.Borders");
                    return true;
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }
    }
}

/*
 * Connects ShapeGroupItem to Binder under the descriptor string ending in Adjustments. Both
 * asInterface and onTransact use that string, so a peer must register and query with it too. No
 * calls are declared: the proxy only holds the binder, and the stub answers only the descriptor
 * query.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface registered under the Adjustments descriptor.
 */
public interface ShapeGroupItem extends IInterface {

    abstract class AdjustmentsStub extends Binder implements ShapeGroupItem {

        public static ShapeGroupItem asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // The lookup uses the Adjustments descriptor; a local object is returned only if it
            // also implements ShapeGroupItem.
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Adjustments");
            if (((iin != null) && (iin instanceof ShapeGroupItem))) {
                return ((ShapeGroupItem) iin);
            }
            return new ShapeGroupItem.AdjustmentsStub.BaseProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION: {
                // Clients that compare descriptors will see the Adjustments string, not the
                // interface name.
                reply.writeString("cn.norvavio.moffice.service.doc.Adjustments");
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
            }
        }

        private static class BaseProxy implements ShapeGroupItem {
            private IBinder mRemote;

            BaseProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

        }
    }
}

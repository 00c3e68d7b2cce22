/*
 * Lets a CanvasShapes object travel over Binder even though the interface adds no methods of its
 * own. Stub.asInterface turns a null binder into null and returns a local object whose descriptor
 * matches. Otherwise it builds a Proxy that merely stores the binder and hands it back from
 * asBinder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CanvasShapes extends IInterface {
    public static abstract class Stub extends Binder implements CanvasShapes {
        /**
         * Client-side holder for the remote binder; having no methods to forward, it performs no
         * transactions.
         */
        private static class Proxy implements CanvasShapes {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }
        }

        public static CanvasShapes asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.CanvasShapes");
            if (localInterface == null || !(localInterface instanceof CanvasShapes)) {
                return new Proxy(iBinder);
            }
            return (CanvasShapes) localInterface;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // only the interface descriptor query is handled here
            if (i != 1598968902) {
                // Codes other than the descriptor query go to Binder.onTransact.
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel2.writeString("cn.norvavio.moffice.service.doc.CanvasShapes");
            return true;
        }
    }
}

/*
 * Declares a method-free Binder interface, so the only transaction its stub serves is the
 * descriptor query. Stub.asInterface hands back null for null, a local CustomXMLNode directly, or
 * a new Proxy2 whose sole state is the remote binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CustomXMLNode extends IInterface {
    public static abstract class Stub extends Binder implements CustomXMLNode {
        public static CustomXMLNode asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.CustomXMLNode");
            if (iInterface != null && (iInterface instanceof CustomXMLNode)) {
                return (CustomXMLNode) iInterface;
            }
            return new Proxy2(binder);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any code other than IBinder.INTERFACE_TRANSACTION goes to Binder's default handling,
            // since this interface defines no method codes.
            if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("cn.norvavio.moffice.service.doc.CustomXMLNode");
            return true;
        }

        private static class Proxy2 implements CustomXMLNode {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}

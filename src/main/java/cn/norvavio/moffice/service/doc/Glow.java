package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A Binder interface with no methods; the Stub answers only the descriptor query and hands other
 * codes to Binder.
 */
public abstract interface Glow extends IInterface{
	
	public static abstract class Stub extends Binder implements Glow{
		
		@Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
			switch (code) {
				case IBinder.INTERFACE_TRANSACTION:
					// Must equal the descriptor in asInterface, or same-process callers are
					// wrapped in a Proxy.
					reply.writeString("cn.norvavio.moffice.service.doc.Glow");
					return true;
			}
			return super.onTransact(code, data, reply, flag);
		}
		
		public static Glow asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A local binder returns the object itself; a remote one returns null and is wrapped
            // below.
            IInterface iin = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Glow");
            if (iin != null && iin instanceof Glow) {
                return (Glow) iin;
            }
            return new Proxy(binder);
        }
		
		private static class Proxy implements Glow {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }
        }
	}
}

/*
 * Binder support for an HTMLDivisions object that declares no remote calls. The Stub replies only
 * to the descriptor query, and asInterface returns a local HTMLDivisions or a Proxy that holds the
 * binder without sending anything.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface HTMLDivisions extends IInterface{
	
	public static abstract class Stub extends Binder implements HTMLDivisions{
		
		@Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
			switch (code) {
				// Every other code falls through to Binder's handling, since this interface
				// defines no calls of its own.
				case IBinder.INTERFACE_TRANSACTION:
					reply.writeString("cn.norvavio.moffice.service.doc.HTMLDivisions");
					return true;
			}
			return super.onTransact(code, data, reply, flag);
		}
		
		public static HTMLDivisions asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.HTMLDivisions");
            if (iin != null && iin instanceof HTMLDivisions) {
                return (HTMLDivisions) iin;
            }
            return new Proxy(binder);
        }
		
		private static class Proxy implements HTMLDivisions {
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

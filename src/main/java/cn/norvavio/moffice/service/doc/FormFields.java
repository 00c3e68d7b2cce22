/*
 * Binder plumbing for a FormFields object that carries no remote calls of its own. The Stub
 * answers only the descriptor query, and asInterface gives back a local FormFields when the binder
 * reports one, or else a Proxy that just holds the binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface FormFields extends IInterface{
	
	public static abstract class Stub extends Binder implements FormFields{
		
		@Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
			switch (code) {
				// The reply string has to equal the descriptor passed to queryLocalInterface
				// below, or the two sides disagree about which interface this binder carries.
				case IBinder.INTERFACE_TRANSACTION:
					reply.writeString("cn.norvavio.moffice.service.doc.FormFields");
					return true;
			}
			return super.onTransact(code, data, reply, flag);
		}
		
		public static FormFields asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.FormFields");
            if (iin != null && iin instanceof FormFields) {
                return (FormFields) iin;
            }
            return new Proxy(binder);
        }
		
		private static class Proxy implements FormFields {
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

/*
 * Binder support for a HorizontalLineFormat object that has no calls beyond asBinder. The Stub
 * answers the descriptor query and forwards every other code to Binder, while asInterface yields a
 * local object or a binder-holding Proxy.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface HorizontalLineFormat extends IInterface{
	
	public static abstract class Stub extends Binder implements HorizontalLineFormat{
		
		@Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
			switch (code) {
				case IBinder.INTERFACE_TRANSACTION:
					// This descriptor must match the string used in asInterface, so renaming the
					// interface means changing both places together.
					reply.writeString("cn.norvavio.moffice.service.doc.HorizontalLineFormat");
					return true;
			}
			return super.onTransact(code, data, reply, flag);
		}
		
		public static HorizontalLineFormat asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.HorizontalLineFormat");
            if (iin != null && iin instanceof HorizontalLineFormat) {
                return (HorizontalLineFormat) iin;
            }
            return new Proxy(binder);
        }
		
		private static class Proxy implements HorizontalLineFormat {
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

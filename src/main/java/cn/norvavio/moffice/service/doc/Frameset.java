/*
 * Binder support for a Frameset object that defines no calls beyond asBinder. The Stub answers the
 * descriptor query, and asInterface turns an IBinder into either a local Frameset or a Proxy
 * around it.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Frameset extends IInterface{
	
	public static abstract class Stub extends Binder implements Frameset{
		
		@Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
			switch (code) {
				case IBinder.INTERFACE_TRANSACTION:
					reply.writeString("cn.norvavio.moffice.service.doc.Frameset");
					return true;
			}
			return super.onTransact(code, data, reply, flag);
		}
		
		public static Frameset asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Frameset");
            if (iin != null && iin instanceof Frameset) {
                return (Frameset) iin;
            }
            return new Proxy(binder);
        }
		
		/**
		 * The Proxy stores the binder and returns it from asBinder; with no methods declared, it
		 * never sends a transaction.
		 */
		private static class Proxy implements Frameset {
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

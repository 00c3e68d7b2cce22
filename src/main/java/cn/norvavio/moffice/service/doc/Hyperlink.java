/*
 * Binder support for a Hyperlink object with no remote methods declared. The Stub answers the
 * interface-descriptor query, and asInterface returns a local Hyperlink when one is registered on
 * the binder, or else a Proxy.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Hyperlink extends IInterface{
	
	public static abstract class Stub extends Binder implements Hyperlink{
		
		@Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
			switch (code) {
				case IBinder.INTERFACE_TRANSACTION:
					reply.writeString("cn.norvavio.moffice.service.doc.Hyperlink");
					return true;
			}
			return super.onTransact(code, data, reply, flag);
		}
		
		public static Hyperlink asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Hyperlink");
            if (iin != null && iin instanceof Hyperlink) {
                return (Hyperlink) iin;
            }
            return new Proxy(binder);
        }
		
		/**
		 * The Proxy holds only the binder and returns it from asBinder; it sends no transactions
		 * of its own.
		 */
		private static class Proxy implements Hyperlink {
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

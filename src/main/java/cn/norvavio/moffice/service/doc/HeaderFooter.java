/*
 * Binder support for a HeaderFooter object with no remote methods. onTransact answers the
 * interface-descriptor query, and asInterface converts an IBinder into a local HeaderFooter or a
 * Proxy around it.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface HeaderFooter extends IInterface{
	
    public static abstract class Stub extends Binder implements HeaderFooter{
		
		@Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
			switch (code) {
				case IBinder.INTERFACE_TRANSACTION:
					reply.writeString("cn.norvavio.moffice.service.doc.HeaderFooter");
					return true;
			}
			return super.onTransact(code, data, reply, flag);
		}
		
		/**
		 * Null in gives null out; only a queryLocalInterface result that is a HeaderFooter is
		 * returned as is, and anything else is wrapped.
		 */
		public static HeaderFooter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.HeaderFooter");
            if (iin != null && iin instanceof HeaderFooter) {
                return (HeaderFooter) iin;
            }
            return new Proxy(binder);
        }
		
		private static class Proxy implements HeaderFooter {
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

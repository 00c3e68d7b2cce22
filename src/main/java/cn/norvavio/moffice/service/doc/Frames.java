/*
 * Binder support for a Frames object with no remote methods. onTransact answers only the
 * interface-descriptor query and hands every other code to Binder, while asInterface picks a local
 * object or wraps the binder in a Proxy.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Frames extends IInterface{
	
	public static abstract class Stub extends Binder implements Frames{
		
		@Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
			switch (code) {
				case IBinder.INTERFACE_TRANSACTION:
					reply.writeString("cn.norvavio.moffice.service.doc.Frames");
					return true;
			}
			return super.onTransact(code, data, reply, flag);
		}
		
		/**
		 * A null binder yields null; a binder whose queryLocalInterface returns a Frames is used
		 * directly with no parceling.
		 */
		public static Frames asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Frames");
            if (iin != null && iin instanceof Frames) {
                return (Frames) iin;
            }
            return new Proxy(binder);
        }
		
		private static class Proxy implements Frames {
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

package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A Binder interface with no methods; only the descriptor query is handled, and any other code
 * goes to Binder.
 */
public abstract interface GlowFormat extends IInterface{
	
	public static abstract class Stub extends Binder implements GlowFormat{
		
		@Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
			switch (code) {
				case IBinder.INTERFACE_TRANSACTION:
					// Keep in step with the asInterface descriptor, or local lookups stop
					// short-circuiting to the object.
					reply.writeString("cn.norvavio.moffice.service.doc.GlowFormat");
					return true;
			}
			return super.onTransact(code, data, reply, flag);
		}
		
		public static GlowFormat asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A same-process object is returned unwrapped; a binder from another process yields a
            // Proxy.
            IInterface iin = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.GlowFormat");
            if (iin != null && iin instanceof GlowFormat) {
                return (GlowFormat) iin;
            }
            return new Proxy(binder);
        }
		
		private static class Proxy implements GlowFormat {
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

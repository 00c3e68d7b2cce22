/*
 * Binder plumbing for a Words interface with no methods of its own. asInterface returns null for a
 * null binder, an object attached under the descriptor when there is one, and otherwise a Proxy
 * that only exposes the binder. onTransact replies to the descriptor query and leaves every other
 * code to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Words extends IInterface {
	public abstract static class Stub extends Binder implements Words {
		private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.Words";
		public static cn.norvavio.moffice.service.doc.Words asInterface(android.os.IBinder obj) {
			if (obj==null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin!=null && iin instanceof cn.norvavio.moffice.service.doc.Words) {
				return (cn.norvavio.moffice.service.doc.Words)iin;
			}
			return new Words.Stub.Proxy(obj);
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			default: {
				// Binder's default handles the system-defined codes and returns false for the
				// rest.
				return super.onTransact(code, data, reply, flags);
			}
			}
		}
		
		private static class Proxy implements Words {
			private IBinder remote;   
        	Proxy(IBinder remote)   
        	{   
        		this.remote = remote;   
        	}   

        	@Override   
        	public IBinder asBinder() {   
        		return remote;   
        	}   
		}
	}
}

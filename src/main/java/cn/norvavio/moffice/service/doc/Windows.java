/*
 * Binder plumbing for a Windows interface that declares no methods of its own. asInterface returns
 * an object attached under the descriptor or wraps the binder in a Proxy whose only member is
 * asBinder. onTransact answers just the descriptor query, and every other code goes to Binder's
 * default handling.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Windows extends IInterface {
	public static abstract class Stub extends Binder implements Windows {
		private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.Windows";
		
		/**
		 * Cast an IBinder object into an Windows interface,
	     * generating a proxy if needed.
		 */
		public static cn.norvavio.moffice.service.doc.Windows asInterface(android.os.IBinder binder) {
			if(binder==null) {
				return null;
			}
			IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
			// The instanceof check guards the cast in case an object of another type was attached
			// under this descriptor.
			if(null!=iin && iin instanceof cn.norvavio.moffice.service.doc.Windows) {
				return (cn.norvavio.moffice.service.doc.Windows)iin;
			}
			return new Proxy(binder);
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				// Answering with DESCRIPTOR lets a caller confirm which interface the binder
				// serves.
				reply.writeString(DESCRIPTOR);
				return true;
			}
			
			default:{
				return super.onTransact(code, data, reply, flags);
			}
			}
		}
		
		private static class Proxy implements Windows {   
        	private IBinder mRemote;   
        	Proxy(IBinder remote)   
        	{   
        		mRemote = remote;   
        	}   

        	@Override   
        	public IBinder asBinder() {   
        		return mRemote;   
        	}   
        	
        }
 	}
}

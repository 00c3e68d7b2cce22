/*
 * Binder plumbing for a WorkflowTasks interface that declares no methods. asInterface gives null
 * for a null binder, reuses an object attached under the descriptor, or wraps the binder in a
 * Proxy holding only that binder. onTransact answers the descriptor query and passes every other
 * code on to Binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface WorkflowTasks extends IInterface{
	public static abstract class Stub extends Binder implements WorkflowTasks {
		private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.WorkflowTasks";
		
		public static cn.norvavio.moffice.service.doc.WorkflowTasks asInterface(android.os.IBinder binder) {
			if(binder==null) {
				return null;
			}
			IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
			// Only an object that really implements WorkflowTasks is returned without a Proxy.
			if(iin!=null && iin instanceof cn.norvavio.moffice.service.doc.WorkflowTasks) {
				return (cn.norvavio.moffice.service.doc.WorkflowTasks)iin;
			}
			return new WorkflowTasks.Stub.Proxy(binder);
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch(code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}
		
		private static class Proxy implements WorkflowTasks {
			private IBinder remote;
			Proxy(IBinder remote) {
				this.remote = remote;
			}
			
			@Override
			public IBinder asBinder() {
				return remote;
			}
		}
	}
}

package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A Binder interface with no methods; the Stub answers the descriptor query and defers every other
 * code to Binder.
 */
public abstract interface GradientStops extends IInterface{
	
	public static abstract class Stub extends Binder implements GradientStops{
		
		@Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
			switch (code) {
				case IBinder.INTERFACE_TRANSACTION:
					// This must stay identical to the asInterface descriptor, or local lookups
					// fall back to a Proxy.
					reply.writeString("cn.norvavio.moffice.service.doc.GradientStops");
					return true;
			}
			return super.onTransact(code, data, reply, flag);
		}
		
		public static GradientStops asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Local binders resolve to the object directly; a null binder already returned null
            // before this lookup.
            IInterface iin = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.GradientStops");
            if (iin != null && iin instanceof GradientStops) {
                return (GradientStops) iin;
            }
            return new Proxy(binder);
        }
		
		private static class Proxy implements GradientStops {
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

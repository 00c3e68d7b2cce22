/*
 * Binder interface for a group of shapes with six remote calls. They read a count, an id and a
 * Variant property, fetch a Shape or a ShapeRange by int index, and return a DocApplication from
 * getShape. The Proxy turns each call into a transaction whose code comes from the nested Constant
 * table, and the Stub's onTransact decodes that code, calls the subclass's method and writes the
 * result. Object results travel as strong binders and are rewrapped on the client by the matching
 * Stub.asInterface. The Variant travels as a presence flag followed by its parceled fields.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.Variant;

public abstract interface GroupShapes extends IInterface{
	
	/**
	 * Carried by the getApplication transaction code, which has no method of its own name here.
	 */
	public DocApplication getShape() throws RemoteException;
	/**
	 * The index crosses unchanged under TRANSACTION_item; neither Proxy nor Stub checks its range.
	 */
	public Shape getShapeAt(int index) throws RemoteException;
	public long getCount() throws RemoteException;
	public ShapeRange getRangeAt(int index) throws RemoteException;
	public long getId() throws RemoteException;
	public Variant getProperty() throws RemoteException;
	
	public static abstract class Stub extends Binder implements GroupShapes{
		
		@Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
			switch (code) {
			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString("cn.norvavio.moffice.service.doc.GroupShapes");
				return true;
			// The getApplication code runs getShape; its result is sent as a binder, or as null
			// when getShape returns null.
			case Constant.TRANSACTION_getApplication:
			{
				data.enforceInterface("cn.norvavio.moffice.service.doc.GroupShapes");
				DocApplication result = this.getShape();
				reply.writeNoException();
				reply.writeStrongBinder((result != null) ? result.asBinder() : null);
				return true;
			}
			case Constant.TRANSACTION_getCount:
			{
				data.enforceInterface("cn.norvavio.moffice.service.doc.GroupShapes");
				// The count is a long on the wire, so Proxy must read it with readLong, not
				// readInt.
				long result = this.getCount();
				reply.writeNoException();
				reply.writeLong(result);
				return true;
			}
			case Constant.TRANSACTION_getId:
			{
				data.enforceInterface("cn.norvavio.moffice.service.doc.GroupShapes");
				long result = this.getId();
				reply.writeNoException();
				reply.writeLong(result);
				return true;
			}
			case Constant.TRANSACTION_getProperty:
			{
				data.enforceInterface("cn.norvavio.moffice.service.doc.GroupShapes");
				Variant result = this.getProperty();
				reply.writeNoException();
				// The leading int tells the reader whether a Variant follows: 1 means its fields
				// come next, 0 stands for null. Flag 1 passed to writeToParcel is
				// PARCELABLE_WRITE_RETURN_VALUE, marking it as a return value.
				if (result != null) {
					reply.writeInt(1);
					result.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case Constant.TRANSACTION_item:
			{
				data.enforceInterface("cn.norvavio.moffice.service.doc.GroupShapes");
				// The index is read right after the token, the same position where the Proxy wrote
				// it.
				int index = data.readInt();
				Shape result = this.getShapeAt(index);
				reply.writeNoException();
				reply.writeStrongBinder((result != null) ? result.asBinder() : null);
				return true;
			}
			case Constant.TRANSACTION_range:
			{
				data.enforceInterface("cn.norvavio.moffice.service.doc.GroupShapes");
				int index = data.readInt();
				ShapeRange result = this.getRangeAt(index);
				reply.writeNoException();
				reply.writeStrongBinder((result != null) ? result.asBinder() : null);
				return true;
			}
			}
			// Codes outside the Constant table go to Binder's default handling.
			return super.onTransact(code, data, reply, flag);
		}
		
		public static GroupShapes asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A null binder gives null; a local GroupShapes found by queryLocalInterface is used
            // directly, and any other binder gets a new Proxy.
            IInterface iin = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.GroupShapes");
            if (iin != null && iin instanceof GroupShapes) {
                return (GroupShapes) iin;
            }
            return new Proxy(binder);
        }
	    
	    private static class Proxy implements GroupShapes {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }
            
            @Override
            public DocApplication getShape() throws RemoteException {
				// Both parcels are pooled and released in finally, even when transact or
				// readException throws.
				Parcel data = Parcel.obtain();
            	Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.GroupShapes");
                    // Sent with the getApplication code, the one onTransact maps to getShape.
                    remote.transact(Constant.TRANSACTION_getApplication, data, reply, 0);
                    reply.readException();
                    return DocApplication.Stub.asInterface(reply.readStrongBinder());
				} finally {
                    reply.recycle();
                    data.recycle();
                }
			}
			
			@Override
			public Shape getShapeAt(int index) throws RemoteException {
				Parcel data = Parcel.obtain();
            	Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.GroupShapes");
					// The index must come right after the token, because onTransact reads it
					// there; anything written in between would be read as the index.
					data.writeInt(index);
                    remote.transact(Constant.TRANSACTION_item, data, reply, 0);
                    // readException comes first because the Stub writes its no-exception marker
                    // before the binder.
                    reply.readException();
                    return Shape.Stub.asInterface(reply.readStrongBinder());
				} finally {
                    reply.recycle();
                    data.recycle();
                }
			}
			
			@Override
			public long getCount() throws RemoteException {
				Parcel data = Parcel.obtain();
            	Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.GroupShapes");
                    remote.transact(Constant.TRANSACTION_getCount, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
				} finally {
                    reply.recycle();
                    data.recycle();
                }
			}
			
			@Override
			public ShapeRange getRangeAt(int index) throws RemoteException {
				Parcel data = Parcel.obtain();
            	Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.GroupShapes");
					data.writeInt(index);
                    remote.transact(Constant.TRANSACTION_range, data, reply, 0);
                    reply.readException();
                    return ShapeRange.Stub.asInterface(reply.readStrongBinder());
				} finally {
                    reply.recycle();
                    data.recycle();
                }
			}
			
			@Override
			public long getId() throws RemoteException {
				Parcel data = Parcel.obtain();
            	Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.GroupShapes");
                    remote.transact(Constant.TRANSACTION_getId, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
				} finally {
                    reply.recycle();
                    data.recycle();
                }
			}
			
			@Override
			public Variant getProperty() throws RemoteException {
				Parcel data = Parcel.obtain();
            	Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.GroupShapes");
                    remote.transact(Constant.TRANSACTION_getProperty, data, reply, 0);
                    reply.readException();
                    Variant _result = null;
		            // Mirrors the Stub's presence flag: 0 returns null, and any other value means
		            // the Variant's fields follow and CREATOR reads them.
		            if (reply.readInt() != 0) {
		                _result = Variant.CREATOR.createFromParcel(reply);
		            }
		            return _result;
				} finally {
                    reply.recycle();
                    data.recycle();
                }
			}
	    }
	    
	    /**
	     * Codes shared by Proxy and Stub, so each Proxy method and its onTransact case must name
	     * the same constant; for example, getCount is FIRST_CALL_TRANSACTION + 1, which is 2
	     * because FIRST_CALL_TRANSACTION is 1.
	     */
	    static class Constant {
	    	static final int TRANSACTION_getApplication = IBinder.FIRST_CALL_TRANSACTION + 0;
	    	static final int TRANSACTION_getCount = IBinder.FIRST_CALL_TRANSACTION + 1;
	    	static final int TRANSACTION_getId = IBinder.FIRST_CALL_TRANSACTION + 2;
	    	static final int TRANSACTION_getProperty = IBinder.FIRST_CALL_TRANSACTION + 3;
	    	static final int TRANSACTION_item = IBinder.FIRST_CALL_TRANSACTION + 4;
	    	static final int TRANSACTION_range = IBinder.FIRST_CALL_TRANSACTION + 5;
	    }
	}
}

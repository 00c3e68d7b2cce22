/*
 * Defines a Binder interface for a single table column, together with the code that carries its
 * calls between processes. TableColumnStub is the receiving side: onTransact unpacks each incoming
 * Parcel and calls the abstract methods that a concrete subclass implements. TableColumnProxy is
 * the calling side: it packs arguments into a Parcel, sends them under a numeric code through the
 * remote IBinder and unpacks the reply. asInterface picks between the two, returning a local
 * object found under DESCRIPTOR and wrapping anything else in a proxy. Proxy and stub must agree
 * on each method's code and on the order in which values are written and read, since a Parcel is
 * read sequentially.
 */
package app.table;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.doc.ct_2;

public abstract interface TableColumn extends IInterface {
	/**
	 * Subclasses supply the column behaviour. Because the stub is a Binder, an instance can be
	 * handed to other processes, and its onTransact runs their calls.
	 */
	public static abstract class TableColumnStub extends Binder implements
			TableColumn {
		/**
		 * Every method follows the same steps. It obtains a request Parcel and a reply Parcel,
		 * writes DESCRIPTOR and then the arguments, and calls transact. Next, readException
		 * rethrows any failure reported by the other side, and the result is read. Both Parcels
		 * are recycled in finally, so they go back to the pool even when an exception is thrown.
		 */
		private static class TableColumnProxy implements TableColumn {
			/**
			 * All calls are sent through this binder. asBinder returns this same object, so the
			 * proxy can itself be written into another Parcel.
			 */
			private IBinder remote;

			TableColumnProxy(IBinder iBinder) {
				this.remote = iBinder;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public boolean applyFixed(boolean fixed) throws RemoteException {
				// The flag travels as an int, 1 for true and 0 for false. On the way back, any
				// nonzero int reads as true: a reply of 0 gives false, and a reply of 1 or 2 gives
				// true.
				boolean bool = true;
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					obtain.writeInt(fixed ? 1 : 0);
					// Code 13 must match the applyFixed case in onTransact. A flags value of 0
					// makes this a blocking call that waits for the reply.
					this.remote.transact(13, obtain, obtain2, 0);
					// readException must come before the result is read, because the stub writes
					// the no-exception marker ahead of the return value.
					obtain2.readException();
					if (obtain2.readInt() == 0) {
						bool = false;
					}
					return bool;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public float convertWidth(float value) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					obtain.writeFloat(value);
					this.remote.transact(15, obtain, obtain2, 0);
					obtain2.readException();
					// The argument variable is reused to hold the converted width read back from
					// the reply.
					value = obtain2.readFloat();
					return value;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public void delete() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					// Only the interface token is sent, and only the exception marker comes back.
					this.remote.transact(2, obtain, obtain2, 0);
					obtain2.readException();
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public Cells getBorder() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					this.remote.transact(3, obtain, obtain2, 0);
					obtain2.readException();
					Cells asInterface = Cells.Stub
							.asInterface(obtain2.readStrongBinder());
					return asInterface;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public TableColumn getNext() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					this.remote.transact(4, obtain, obtain2, 0);
					obtain2.readException();
					// When the stub had no column to return, it wrote a null binder, and
					// TableColumnStub.asInterface turns that into a null result.
					TableColumn asInterface = TableColumnStub
							.asInterface(obtain2.readStrongBinder());
					return asInterface;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public TableColumn getPrevious() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					this.remote.transact(5, obtain, obtain2, 0);
					obtain2.readException();
					TableColumn asInterface = TableColumnStub
							.asInterface(obtain2.readStrongBinder());
					return asInterface;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public Table getShading() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					this.remote.transact(8, obtain, obtain2, 0);
					obtain2.readException();
					Table asInterface = Table.Stub
							.asInterface(obtain2.readStrongBinder());
					return asInterface;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public ct_2 getTable() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					// Code 17 is the one case handled after the switch in onTransact. The returned
					// binder is wrapped through ct_2.a_2.a.
					this.remote.transact(17, obtain, obtain2, 0);
					obtain2.readException();
					ct_2 asInterface = ct_2.a_2
							.a(obtain2.readStrongBinder());
					return asInterface;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public float getWidth() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					this.remote.transact(7, obtain, obtain2, 0);
					obtain2.readException();
					float readFloat = obtain2.readFloat();
					return readFloat;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public boolean isLocked() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					this.remote.transact(16, obtain, obtain2, 0);
					obtain2.readException();
					// As with every boolean in this protocol, any nonzero int counts as true.
					boolean readInt = obtain2.readInt() != 0;
					return readInt;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public boolean isMerged() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					this.remote.transact(12, obtain, obtain2, 0);
					obtain2.readException();
					boolean readInt = obtain2.readInt() != 0;
					return readInt;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public void reset() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					this.remote.transact(1, obtain, obtain2, 0);
					obtain2.readException();
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public void setAlignment(int value) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					obtain.writeInt(value);
					this.remote.transact(14, obtain, obtain2, 0);
					obtain2.readException();
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public void setHidden(boolean hidden) throws RemoteException {
				// i stays 0 unless hidden is true, so the Parcel only ever receives 0 or 1 for
				// this flag.
				int i = 0;
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					if (hidden) {
						i = 1;
					}
					obtain.writeInt(i);
					this.remote.transact(11, obtain, obtain2, 0);
					obtain2.readException();
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public void setWidth(float width) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					obtain.writeFloat(width);
					this.remote.transact(6, obtain, obtain2, 0);
					obtain2.readException();
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public TableColumn split(boolean before) throws RemoteException {
				// before is encoded as 1 or 0. The reply holds the binder of the resulting column,
				// and a null binder yields null.
				int i = 0;
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					if (before) {
						i = 1;
					}
					obtain.writeInt(i);
					this.remote.transact(9, obtain, obtain2, 0);
					obtain2.readException();
					TableColumn asInterface = TableColumnStub
							.asInterface(obtain2.readStrongBinder());
					return asInterface;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			@Override
			public TableColumns splitInto(boolean before, int number)
					throws RemoteException {
				int i = 0;
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(DESCRIPTOR);
					if (before) {
						i = 1;
					}
					// The order matters: the stub reads the flag first and the count second, so
					// writing them the other way round would swap their meanings.
					obtain.writeInt(i);
					obtain.writeInt(number);
					this.remote.transact(10, obtain, obtain2, 0);
					obtain2.readException();
					TableColumns asInterface = TableColumns.TableColumnsStub
							.asInterface(obtain2.readStrongBinder());
					return asInterface;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}
		}

		private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.table.Column";

		/**
		 * A null binder gives null. If the binder reports a local TableColumn under DESCRIPTOR,
		 * that object is returned as is, and calls reach it without any parceling. Otherwise the
		 * binder is wrapped in a proxy. The instanceof check keeps an object registered under the
		 * same descriptor but of another type from being cast.
		 */
		public static TableColumn asInterface(IBinder iBinder) {
			if (iBinder == null)
				return null;
			IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
			if ((localInterface != null)
					&& ((localInterface instanceof TableColumn)))
				return (TableColumn) localInterface;
			return new TableColumnProxy(iBinder);
		}

		/**
		 * Each handled case first checks the request's token with enforceInterface, which throws
		 * SecurityException when it differs from DESCRIPTOR. It then reads arguments in the order
		 * the proxy wrote them, calls the implementation, writes the no-exception marker followed
		 * by the result, and returns true to report the call as handled.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			// mergedData is one scratch boolean shared by all cases. It starts false, holds the
			// decoded argument in cases 9 to 11, and holds the boolean result in cases 12, 13 and
			// 16.
			boolean mergedData = false;
			Cells result;
			Table shading;
			ct_2 table;
			float width;
			TableColumn column;

			switch (code) {
			default:
				// Codes not listed here fall back to the base Binder handling.
				return super.onTransact(code, data, reply, flags);
			// interface descriptor query
			case 1598968902:
				// This request is answered without enforceInterface, because the descriptor query
				// carries no interface token.
				reply.writeString(DESCRIPTOR);
				return true;
			case 1:
				data.enforceInterface(DESCRIPTOR);
				reset();
				reply.writeNoException();
				return true;
			case 2:
				data.enforceInterface(DESCRIPTOR);
				delete();
				reply.writeNoException();
				return true;
			case 3:
				data.enforceInterface(DESCRIPTOR);
				result = getBorder();
				reply.writeNoException();
				// A non-null result is sent as its binder, and a null result is sent as a null
				// binder.
				reply.writeStrongBinder(result != null ? result.asBinder() : null);
				return true;
			case 4:
				data.enforceInterface(DESCRIPTOR);
				column = getNext();
				reply.writeNoException();
				reply.writeStrongBinder(column != null ? column.asBinder() : null);
				return true;
			case 5:
				data.enforceInterface(DESCRIPTOR);
				column = getPrevious();
				reply.writeNoException();
				reply.writeStrongBinder(column != null ? column.asBinder() : null);
				return true;
			case 6:
				data.enforceInterface(DESCRIPTOR);
				setWidth(data.readFloat());
				reply.writeNoException();
				return true;
			case 7:
				data.enforceInterface(DESCRIPTOR);
				width = getWidth();
				reply.writeNoException();
				reply.writeFloat(width);
				return true;
			case 8:
				data.enforceInterface(DESCRIPTOR);
				shading = getShading();
				reply.writeNoException();
				reply.writeStrongBinder(shading != null ? shading.asBinder() : null);
				return true;
			case 9:
				data.enforceInterface(DESCRIPTOR);
				// Boolean arguments arrive as ints, and any nonzero value sets the flag to true.
				if (data.readInt() != 0)
					mergedData = true;
				column = split(mergedData);
				reply.writeNoException();
				reply.writeStrongBinder(column != null ? column.asBinder() : null);
				return true;
			case 10:
				data.enforceInterface(DESCRIPTOR);
				if (data.readInt() != 0) {
					mergedData =true;
				}
				// This readInt runs after the flag was read above, so the second int in the Parcel
				// becomes the count, matching the order splitInto writes in the proxy.
				TableColumns columns = splitInto(mergedData,
						data.readInt());
				reply.writeNoException();
				reply.writeStrongBinder(columns != null ? columns.asBinder() : null);
				return true;
			case 11:
				data.enforceInterface(DESCRIPTOR);
				if (data.readInt() != 0)
					mergedData = true;
				setHidden(mergedData);
				reply.writeNoException();
				return true;
			case 12:
				data.enforceInterface(DESCRIPTOR);
				mergedData = isMerged();
				reply.writeNoException();
				// Booleans go back as 1 or 0, which the proxy reads with a nonzero test.
				reply.writeInt(mergedData == true ? 1 : 0);
				return true;
			case 13:
				data.enforceInterface(DESCRIPTOR);
				mergedData = applyFixed(data.readInt() != 0);
				reply.writeNoException();
				reply.writeInt(mergedData == true ? 1 : 0);
				return true;
			case 14:
				data.enforceInterface(DESCRIPTOR);
				setAlignment(data.readInt());
				reply.writeNoException();
				return true;
			case 15:
				data.enforceInterface(DESCRIPTOR);
				width = convertWidth(data.readFloat());
				reply.writeNoException();
				reply.writeFloat(width);
				return true;
			case 16:
				data.enforceInterface(DESCRIPTOR);
				mergedData = isLocked();
				reply.writeNoException();
				reply.writeInt(mergedData == true ? 1 : 0);
				return true;
			// Case 17 has no body and simply leaves the switch. Every other case returns, so the
			// code after the switch runs only for code 17, the getTable request.
			case 17:
			}
			data.enforceInterface(DESCRIPTOR);
			table = getTable();
			reply.writeNoException();
			reply.writeStrongBinder(table != null ? table.asBinder() : null);
			return true;
		}
	}

	public abstract boolean applyFixed(boolean paramBoolean)
			throws RemoteException;

	public abstract float convertWidth(float paramFloat) throws RemoteException;

	public abstract void delete() throws RemoteException;

	public abstract Cells getBorder() throws RemoteException;

	public abstract TableColumn getNext() throws RemoteException;

	public abstract TableColumn getPrevious() throws RemoteException;

	public abstract Table getShading() throws RemoteException;

	public abstract ct_2 getTable() throws RemoteException;

	public abstract float getWidth() throws RemoteException;

	public abstract boolean isLocked() throws RemoteException;

	public abstract boolean isMerged() throws RemoteException;

	public abstract void reset() throws RemoteException;

	public abstract void setAlignment(int paramInt) throws RemoteException;

	public abstract void setHidden(boolean paramBoolean) throws RemoteException;

	public abstract void setWidth(float paramFloat) throws RemoteException;

	public abstract TableColumn split(boolean paramBoolean)
			throws RemoteException;

	public abstract TableColumns splitInto(boolean paramBoolean, int paramInt)
			throws RemoteException;
}

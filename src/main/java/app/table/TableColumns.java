/*
 * Defines a Binder interface for a collection of table columns, built the same way as the
 * single-column interface. TableColumnsStub runs incoming calls in onTransact against a subclass's
 * implementation. TableColumnsProxy sends calls through a remote IBinder under the codes that the
 * TRANSACTION_ constants name. Single columns come back wrapped by
 * TableColumn.TableColumnStub.asInterface, and addColumns returns another TableColumns, so callers
 * move between the two interfaces.
 */
package app.table;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.doc.ct_2;

public abstract interface TableColumns extends IInterface {
	public static abstract class TableColumnsStub extends Binder implements
			TableColumns {
		/**
		 * Each call writes DESCRIPTOR and any arguments, transacts, lets readException rethrow a
		 * failure reported by the stub, reads the reply and recycles both Parcels in finally.
		 */
		private static class TableColumnsProxy implements TableColumns {
			private IBinder remote;

			TableColumnsProxy(IBinder b) {
				this.remote = b;
			}

			@Override
			public TableColumn add(boolean before) throws RemoteException {
				// before is sent as 1 or 0. The literal code 3 here equals TRANSACTION_add, and
				// the two must stay equal.
				int i = 0;
				Parcel data = Parcel.obtain();
				Parcel localParcel1 = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (before)
						i = 1;
					data.writeInt(i);
					this.remote.transact(3, data, localParcel1, 0);
					localParcel1.readException();
					TableColumn column = TableColumn.TableColumnStub.asInterface(localParcel1
							.readStrongBinder());
					return column;
				} finally {
					localParcel1.recycle();
					data.recycle();
				}
			}

			@Override
			public TableColumns addColumns(boolean addToRight, int number)
					throws RemoteException {
				int i = 0;
				Parcel data = Parcel.obtain();
				Parcel localParcel1 = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (addToRight)
						i = 1;
					data.writeInt(i);
					// addToRight is written before number, matching the order in which the stub
					// reads them.
					data.writeInt(number);
					this.remote.transact(4, data, localParcel1, 0);
					localParcel1.readException();
					TableColumns columns = TableColumnsStub.asInterface(localParcel1
							.readStrongBinder());
					return columns;
				} finally {
					localParcel1.recycle();
					data.recycle();
				}
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public int getCount() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel localParcel1 = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.remote.transact(1, data, localParcel1, 0);
					localParcel1.readException();
					// The count is read as a plain int, with no check on its value.
					int i = localParcel1.readInt();
					return i;
				} finally {
					localParcel1.recycle();
					data.recycle();
				}
			}

			@Override
			public TableColumn getColumn(int index) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel localParcel1 = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// The index is sent as is. A null binder in the reply gives a null column,
					// because TableColumnStub.asInterface maps null to null.
					data.writeInt(index);
					this.remote.transact(2, data, localParcel1, 0);
					localParcel1.readException();
					TableColumn column = TableColumn.TableColumnStub.asInterface(localParcel1
							.readStrongBinder());
					return column;
				} finally {
					localParcel1.recycle();
					data.recycle();
				}
			}

			@Override
			public ct_2 getTable() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel localParcel1 = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.remote.transact(5, data, localParcel1, 0);
					localParcel1.readException();
					ct_2 table = ct_2.a_2
							.a(localParcel1.readStrongBinder());
					return table;
				} finally {
					localParcel1.recycle();
					data.recycle();
				}
			}
		}

		private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.table.Columns";
		/**
		 * The proxy uses these same numbers as literals, so changing a constant means changing the
		 * matching transact call as well.
		 */
		static final int TRANSACTION_add = 3;
		static final int TRANSACTION_addColumns = 4;
		static final int TRANSACTION_getColumn = 2;
		static final int TRANSACTION_getCount = 1;
		static final int TRANSACTION_getTable = 5;

		/**
		 * A null binder gives null. A local TableColumns found under DESCRIPTOR is returned
		 * directly, and anything else is wrapped in a proxy.
		 */
		public static TableColumns asInterface(IBinder object) {
			if (object == null)
				return null;
			IInterface localInterface = object
					.queryLocalInterface(DESCRIPTOR);
			if ((localInterface != null)
					&& ((localInterface instanceof TableColumns))) {
				return (TableColumns) localInterface;
			}
			return new TableColumnsProxy(object);
		}
		
		/**
		 * Handled cases break out of the switch and share the final return true. Only the default
		 * case returns what the base Binder decides.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			int mCount;
			TableColumns mColumns;
			switch (code) {
			// The descriptor query is answered without enforceInterface, because it carries no
			// interface token.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				break;
			case TRANSACTION_getCount:
				data.enforceInterface(DESCRIPTOR);
				mCount = getCount();
				reply.writeNoException();
				reply.writeInt(mCount);
				break;
			case TRANSACTION_getColumn: {
				data.enforceInterface(DESCRIPTOR);
				// A null column is written as a null binder, which the proxy turns back into null.
				TableColumn tableColumn = getColumn(data.readInt());
				reply.writeNoException();
				reply.writeStrongBinder(tableColumn != null ? tableColumn.asBinder() : null);
				break;
			}
			case TRANSACTION_add: {
				data.enforceInterface(DESCRIPTOR);
				TableColumn tableColumn = add((data.readInt()) != 0);
				reply.writeNoException();
				reply.writeStrongBinder(tableColumn != null ? tableColumn.asBinder() : null);
				break;
			}
			case TRANSACTION_addColumns: {
				data.enforceInterface(DESCRIPTOR);
				// Java evaluates arguments left to right, so the flag is read before the count,
				// matching the proxy's write order.
				mColumns = addColumns(
						(0 != data.readInt()) ? true : false,
						data.readInt());
				reply.writeNoException();
				reply.writeStrongBinder(mColumns != null ? mColumns.asBinder() : null);
				break;
			}
			case TRANSACTION_getTable: {
				data.enforceInterface(DESCRIPTOR);
				ct_2 mTable =	getTable();
				reply.writeNoException();
				reply.writeStrongBinder(mTable != null ? mTable.asBinder() : null);
				break;
			}
			// Unknown codes fall back to the base Binder handling.
			default:
				return super.onTransact(code, data, reply, flags);
			}
			return true;
		}
	}

	public abstract TableColumn add(boolean paramBoolean) throws RemoteException;

	public abstract TableColumns addColumns(boolean paramBoolean, int paramInt)
			throws RemoteException;

	public abstract TableColumn getColumn(int paramInt) throws RemoteException;

	public abstract int getCount() throws RemoteException;

	public abstract ct_2 getTable() throws RemoteException;
}

/*
 * Exposes six on/off table appearance flags through Binder, so a caller can read and change them
 * on an object that may live in another process: first row, last row, first column, last column,
 * banded rows and banded columns. An implementation extends TableLookStub, whose onTransact
 * decodes each incoming call by its code and forwards it to the matching method. TableLookProxy
 * does the reverse on the caller's side: each method packs an interface token and its argument
 * into a Parcel, calls transact with the matching code and unpacks the reply. asInterface chooses
 * between a local object and a proxy, and both sides rely on the same descriptor and transaction
 * codes, so they must change together.
 */
package app.table;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * the look of table
 */
public interface TableLook extends IInterface {
    /**
     * Each flag crosses the process boundary as an int, 1 for true and 0 for false, and every
     * method here, getters included, may throw RemoteException when the call to the other side
     * fails.
     */
    public void setFirstRow(boolean FirstRow) throws RemoteException;

    /**
     * The stub has no fields, so whether a getter returns what an earlier setter sent depends
     * entirely on the class that extends TableLookStub.
     */
    public boolean isFirstRow() throws RemoteException;

    public void setLastRow(boolean LastRow) throws RemoteException;

    public boolean isLastRow() throws RemoteException;

    public void setFirstColumn(boolean FirstColumn) throws RemoteException;

    public boolean isFirstColumn() throws RemoteException;

    public void setLastColumn(boolean LastColumn) throws RemoteException;

    public boolean isLastColumn() throws RemoteException;

    public void setBandedRows(boolean BandedRows) throws RemoteException;

    public boolean isBandedRows() throws RemoteException;

    public void setBandedColumns(boolean BandedColumns) throws RemoteException;

    public boolean isBandedColumns() throws RemoteException;

    /**
     * Abstract because it only routes calls: a concrete subclass supplies the twelve flag methods,
     * and Binder delivers each incoming call to onTransact below.
     */
    public static abstract class TableLookStub extends Binder implements TableLook {
        /**
         * The proxy writes this token at the start of every request and each case of onTransact
         * checks it with enforceInterface; asInterface also uses it to look for a local
         * implementation, so it must be identical on both sides.
         */
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.table.TableLook";

        /**
         * Each code is FIRST_CALL_TRANSACTION plus a fixed index from 0 to 11, and the proxy sends
         * these same constants; reordering or inserting entries would make an older peer run the
         * wrong method, for example index 1 reaching whatever now sits there instead of
         * isFirstRow.
         */
        private static final int TRANSACTION_setFirstRow = (IBinder.FIRST_CALL_TRANSACTION + 0);
        private static final int TRANSACTION_isFirstRow = (IBinder.FIRST_CALL_TRANSACTION + 1);
        private static final int TRANSACTION_setLastRow = (IBinder.FIRST_CALL_TRANSACTION + 2);
        private static final int TRANSACTION_isLastRow = (IBinder.FIRST_CALL_TRANSACTION + 3);
        private static final int TRANSACTION_setFirstColumn = (IBinder.FIRST_CALL_TRANSACTION + 4);
        private static final int TRANSACTION_isFirstColumn = (IBinder.FIRST_CALL_TRANSACTION + 5);
        private static final int TRANSACTION_setLastColumn = (IBinder.FIRST_CALL_TRANSACTION + 6);
        private static final int TRANSACTION_isLastColumn = (IBinder.FIRST_CALL_TRANSACTION + 7);
        private static final int TRANSACTION_setBandedRows = (IBinder.FIRST_CALL_TRANSACTION + 8);
        private static final int TRANSACTION_isBandedRows = (IBinder.FIRST_CALL_TRANSACTION + 9);
        private static final int TRANSACTION_setBandedColumns = (IBinder.FIRST_CALL_TRANSACTION + 10);
        private static final int TRANSACTION_isBandedColumns = (IBinder.FIRST_CALL_TRANSACTION + 11);

        public static TableLook asInterface(IBinder obj) {
            // A null binder gives a null result rather than a proxy around nothing.
            if (obj == null) {
                return null;
            }
            // When the binder belongs to this process and was registered under the descriptor,
            // queryLocalInterface returns the implementation itself, so calls go straight to it
            // with no parcelling.
            IInterface iin = (IInterface) obj
                    .queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && ((iin instanceof TableLook))) {
                return ((TableLook) iin);
            }
            // Otherwise the binder is wrapped in a proxy; each call to asInterface creates a new
            // one.
            return new TableLookProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            // Each case follows the same order: check the token, read any argument, call the
            // implementation, then write the no-exception header followed by any result; the proxy
            // reads the reply in exactly that order.
            switch (code) {
                // Answers the framework's descriptor query; nothing is read from data, and the
                // reply holds only the descriptor string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setFirstRow: {
                    // enforceInterface throws SecurityException when the caller's token does not
                    // match the descriptor, so a parcel built for another interface never reaches
                    // setFirstRow.
                    data.enforceInterface(DESCRIPTOR);
                    boolean FirstRow;
                    // Any non-zero int counts as true, so a caller writing 2 still turns the flag
                    // on; the proxy only ever writes 1 or 0.
                    FirstRow = (0 != data.readInt());
                    this.setFirstRow(FirstRow);
                    // writeNoException puts a zero header at the front of the reply, which the
                    // proxy's readException consumes before anything else; setters write nothing
                    // after it.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isFirstRow: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isFirstRow();
                    reply.writeNoException();
                    // The double negation reduces to result itself, so true goes out as 1 and
                    // false as 0, matching the proxy's 0 != readInt() test.
                    reply.writeInt(!((!result)) ? (1) : (0));
                    return true;
                }
                case TRANSACTION_setLastRow: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean LastRow;
                    // Decoded the same way as the first-row flag: any non-zero int sets the
                    // last-row flag to true.
                    LastRow = (0 != data.readInt());
                    this.setLastRow(LastRow);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isLastRow: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isLastRow();
                    reply.writeNoException();
                    reply.writeInt(!((!result)) ? (1) : (0));
                    return true;
                }
                case TRANSACTION_setFirstColumn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean FirstColumn;
                    FirstColumn = (0 != data.readInt());
                    this.setFirstColumn(FirstColumn);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isFirstColumn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isFirstColumn();
                    reply.writeNoException();
                    reply.writeInt(!((!result)) ? (1) : (0));
                    return true;
                }
                case TRANSACTION_setLastColumn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean LastColumn;
                    LastColumn = (0 != data.readInt());
                    this.setLastColumn(LastColumn);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isLastColumn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isLastColumn();
                    reply.writeNoException();
                    reply.writeInt(!((!result)) ? (1) : (0));
                    return true;
                }
                case TRANSACTION_setBandedRows: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean BandedRows;
                    BandedRows = (0 != data.readInt());
                    this.setBandedRows(BandedRows);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isBandedRows: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isBandedRows();
                    reply.writeNoException();
                    reply.writeInt(!((!result)) ? (1) : (0));
                    return true;
                }
                case TRANSACTION_setBandedColumns: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean BandedColumns;
                    BandedColumns = (0 != data.readInt());
                    this.setBandedColumns(BandedColumns);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isBandedColumns: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isBandedColumns();
                    reply.writeNoException();
                    // Index 11 is the last code in use; a new flag needs new codes after it rather
                    // than reusing one.
                    reply.writeInt(!((!result)) ? (1) : (0));
                    return true;
                }
            }
            // Codes not matched above fall through to Binder's default handling, which covers the
            // framework's own codes and returns false for unknown ones.
            return super.onTransact(code, data, reply, flags);
        }

        private static class TableLookProxy implements TableLook {
            private IBinder binder;

            TableLookProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder, which lets this proxy be passed on in another call
                // and resolved back to the same remote object.
                return this.binder;
            }

            @Override
            public void setFirstRow(boolean FirstRow)
                    throws RemoteException {
                // Both parcels come from a pool and must be handed back with recycle, which the
                // finally block does even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first because the stub's enforceInterface reads it before
                    // anything else in the parcel.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((FirstRow) ? (1) : (0)));
                    // Flags 0 make this a blocking two-way call, so the reply parcel is filled by
                    // the time transact returns.
                    binder.transact(
                            TableLookStub.TRANSACTION_setFirstRow, _data,
                            _reply, 0);
                    // readException throws if the reply header reports an exception from the other
                    // side; after the zero header written by writeNoException it returns quietly.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isFirstRow() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Declared outside the try so it can be returned after the parcels are recycled;
                // it is assigned only when the whole exchange succeeds, since any exception leaves
                // the method first.
                boolean result;
				try {
				    _data.writeInterfaceToken(DESCRIPTOR);
				    binder.transact(
				            TableLookStub.TRANSACTION_isFirstRow, _data,
				            _reply, 0);
				    _reply.readException();
				    // Read only after readException because the header comes before the int in the
				    // reply; for example, a reply of header 0 followed by 1 yields true.
				    result = (0 != _reply.readInt());
				} finally {
				    _reply.recycle();
				    _data.recycle();
				}
				return result;
            }

            @Override
            public void setLastRow(boolean LastRow) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The flag follows the token, the only order in which the stub's last-row case
                    // reads it back.
                    _data.writeInt(((LastRow) ? (1) : (0)));
                    binder.transact(TableLookStub.TRANSACTION_setLastRow,
                            _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isLastRow() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
				try {
				    _data.writeInterfaceToken(DESCRIPTOR);
				    binder.transact(
				            TableLookStub.TRANSACTION_isLastRow, _data,
				            _reply, 0);
				    _reply.readException();
				    result = (0 != _reply.readInt());
				} finally {
				    _reply.recycle();
				    _data.recycle();
				}
				return result;
            }

            @Override
            public void setFirstColumn(boolean FirstColumn)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((FirstColumn) ? (1) : (0)));
                    binder.transact(
                            TableLookStub.TRANSACTION_setFirstColumn, _data,
                            _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isFirstColumn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
				try {
				    _data.writeInterfaceToken(DESCRIPTOR);
				    binder.transact(
				            TableLookStub.TRANSACTION_isFirstColumn, _data,
				            _reply, 0);
				    _reply.readException();
				    result = (0 != _reply.readInt());
				} finally {
				    _reply.recycle();
				    _data.recycle();
				}
				return result;
            }

            @Override
            public void setLastColumn(boolean LastColumn)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((LastColumn) ? (1) : (0)));
                    binder.transact(
                            TableLookStub.TRANSACTION_setLastColumn, _data,
                            _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isLastColumn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
				try {
				    _data.writeInterfaceToken(DESCRIPTOR);
				    binder.transact(
				            TableLookStub.TRANSACTION_isLastColumn, _data,
				            _reply, 0);
				    _reply.readException();
				    result = (0 != _reply.readInt());
				} finally {
				    _reply.recycle();
				    _data.recycle();
				}
				return result;
            }

            @Override
            public void setBandedRows(boolean BandedRows)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((BandedRows) ? (1) : (0)));
                    binder.transact(
                            TableLookStub.TRANSACTION_setBandedRows, _data,
                            _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isBandedRows() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
				try {
				    _data.writeInterfaceToken(DESCRIPTOR);
				    binder.transact(
				            TableLookStub.TRANSACTION_isBandedRows, _data,
				            _reply, 0);
				    _reply.readException();
				    result = (0 != _reply.readInt());
				} finally {
				    _reply.recycle();
				    _data.recycle();
				}
				return result;
            }

            @Override
            public void setBandedColumns(boolean BandedColumns)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((BandedColumns) ? (1) : (0)));
                    binder.transact(
                            TableLookStub.TRANSACTION_setBandedColumns,
                            _data, _reply, 0);
                    // Returns normally only after the zero header; any other header makes
                    // readException throw, and the finally block still recycles both parcels.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isBandedColumns() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
				try {
				    _data.writeInterfaceToken(DESCRIPTOR);
				    binder.transact(
				            TableLookStub.TRANSACTION_isBandedColumns,
				            _data, _reply, 0);
				    _reply.readException();
				    result = (0 != _reply.readInt());
				} finally {
				    _reply.recycle();
				    _data.recycle();
				}
				return result;
            }
        }

    }
}

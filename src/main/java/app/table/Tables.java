/*
 * Defines a Binder contract that reports how many tables there are and hands back one table by
 * index. TablesStub.asInterface gives the local object or a TablesProxy. The proxy sends code 1
 * for getTableCount and code 2 with the index for getTable, and the stub's onTransact maps those
 * codes back. A table crosses the boundary as a strong binder and is rebuilt with
 * Table.Stub.asInterface, with null carried as a null binder.
 */
package app.table;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Tables extends IInterface {
    int getTableCount() throws RemoteException;

    Table getTable(int index) throws RemoteException;

    /**
     * Service-side base. A subclass implements getTableCount and getTable and receives calls
     * through onTransact.
     */
    public abstract static class TablesStub extends Binder implements
            Tables {
        private static class TablesProxy implements Tables {
            private IBinder remote;

            TablesProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public int getTableCount() throws RemoteException {
                int i = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Tables");
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    i = reply.readInt();
                    return i;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The index is sent unchecked. A null binder in the reply gives null; otherwise
             * Table.Stub.asInterface builds the result.
             */
            public Table getTable(int index) throws RemoteException {
                Table table = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Tables");
                    data.writeInt(index);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    table = Table.Stub.asInterface(reply
                            .readStrongBinder());
                    return table;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns null for a null binder, the local Tables when one is registered under this
         * descriptor in this process, and otherwise a new TablesProxy.
         */
        public static Tables asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder
                    .queryLocalInterface("cn.norvavio.moffice.service.doc.table.Tables");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof Tables)) {
                return new TablesProxy(iBinder);
            }
            return (Tables) queryLocalInterface;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            Table table = null;
            boolean RESULT = true;
            int count;
            switch (code) {
                case 1:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.table.Tables");
                    count = this.getTableCount();
                    reply.writeNoException();
                    reply.writeInt(count);
                    break;
                case 2:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.table.Tables");
                    // The index is the only argument read. A null table is written as a null
                    // binder, so getTable on the proxy returns null.
                    table = this.getTable(data.readInt());
                    reply.writeNoException();
                    reply.writeStrongBinder(table != null ? table.asBinder() : null);
                    break;
                // IBinder.INTERFACE_TRANSACTION: replies with the descriptor only, with no token
                // check.
                case 1598968902:
                    reply.writeString("cn.norvavio.moffice.service.doc.table.Tables");
                    break;
                default:
                    RESULT = super.onTransact(code, data, reply, flags);
            }

            return RESULT;
        }
    }
}

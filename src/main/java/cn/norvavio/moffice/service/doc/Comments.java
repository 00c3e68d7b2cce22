/*
 * Declares a Binder IPC contract for a remote set of document comments: count them, fetch one by
 * index, add one over a Range with some text, and set an author string. Callers turn an IBinder
 * into this interface through Stub.asInterface. It returns the object itself when it lives in the
 * same process, and otherwise a Proxy2 that packs each call into a Parcel. On the serving side,
 * Stub.onTransact unpacks the parcel, calls the concrete implementation and writes the result
 * back. Both sides must agree on transaction codes 1 to 4 and on the order of the fields in each
 * parcel.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Comments extends IInterface {
    Comment addComment(Range range, String str) throws RemoteException;

    Comment getComment(int i) throws RemoteException;

    int getCount() throws RemoteException;

    void setAuthor(String str) throws RemoteException;

    public static abstract class Stub extends Binder implements Comments {
        /**
         * A null binder gives null. A local object that implements Comments is returned as is, so
         * in-process calls skip marshalling. Any other binder gets a new Proxy2.
         */
        public static Comments asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Comments");
            if (iInterface != null && (iInterface instanceof Comments)) {
                return (Comments) iInterface;
            }
            return new Proxy2(binder);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION. Answering it with the descriptor lets
            // the framework ask which interface this binder serves.
            if (code == 1598968902) {
                reply.writeString("cn.norvavio.moffice.service.doc.Comments");
                return true;
            } else if (code == 1) {
                // enforceInterface checks the token the proxy wrote first, and throws before the
                // implementation runs if it does not match.
                data.enforceInterface("cn.norvavio.moffice.service.doc.Comments");
                int count = getCount();
                reply.writeNoException();
                reply.writeInt(count);
                return true;
            } else if (code == 2) {
                data.enforceInterface("cn.norvavio.moffice.service.doc.Comments");
                setAuthor(data.readString());
                reply.writeNoException();
                return true;
            } else if (code == 3) {
                data.enforceInterface("cn.norvavio.moffice.service.doc.Comments");
                Comment comment = getComment(data.readInt());
                reply.writeNoException();
                // A Comment crosses the process boundary as a binder, not as data. A null result
                // is sent as a null binder, and the proxy's Comment.Stub.asInterface reads it back
                // as null.
                reply.writeStrongBinder(comment != null ? comment.asBinder() : null);
                return true;
            } else if (code != 4) {
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface("cn.norvavio.moffice.service.doc.Comments");
                // Fields are read in the order the proxy writes them: the range binder first, then
                // the text.
                Comment addComment = addComment(Range.Stub.asInterface(data.readStrongBinder()), data.readString());
                reply.writeNoException();
                reply.writeStrongBinder(addComment != null ? addComment.asBinder() : null);
                return true;
            }
        }

        /**
         * Client-side implementation whose only state is the remote binder. Every method forwards
         * to that binder.
         */
        private static class Proxy2 implements Comments {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // cn.norvavio.moffice.service.doc.Comments
            public int getCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Each call writes the token, transacts with flags 0 and so blocks until the reply
                // arrives. readException then rethrows any exception the server reported. The
                // finally block recycles both parcels even when transact or readException throws.
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Comments");
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.norvavio.moffice.service.doc.Comments
            public void setAuthor(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Comments");
                    data.writeString(str);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.norvavio.moffice.service.doc.Comments
            public Comment getComment(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Comments");
                    data.writeInt(i);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    return Comment.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.norvavio.moffice.service.doc.Comments
            public Comment addComment(Range range, String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Comments");
                    // A null range is sent as a null binder rather than failing here.
                    data.writeStrongBinder(range != null ? range.asBinder() : null);
                    data.writeString(str);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    return Comment.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

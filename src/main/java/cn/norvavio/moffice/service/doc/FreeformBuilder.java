/*
 * Binder interface for a remote object with five argument-free calls: four return nothing, and
 * getValue returns a long. A client gets one from asInterface, either a local FreeformBuilder or a
 * Proxy that writes the descriptor token, sends the call's transaction code and reads the reply.
 * On the service side, onTransact checks the token, runs the subclass's method and writes a
 * no-exception marker before any result. The Proxy reads them back in that same order.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface FreeformBuilder extends IInterface {

    void apply() throws RemoteException;

    long getValue() throws RemoteException;

    void reset() throws RemoteException;

    void commit() throws RemoteException;

    void close() throws RemoteException;

    public static abstract class Stub extends Binder implements FreeformBuilder {
        /**
         * Written by every Proxy call and checked by every onTransact branch; changing it on one
         * side only makes each call fail the token check.
         */
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.FreeformBuilder";

        static private class Proxy implements FreeformBuilder {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void apply() throws RemoteException {
                // Parcels come from a shared pool and are recycled in finally, so they go back to
                // it even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous: transact waits until the service has
                    // filled _reply.
                    mRemote.transact(Stub.TRANSACTION_apply, _data, _reply, 0);
                    // readException rethrows here any exception the service side recorded in the
                    // reply; without it, a remote failure would look like a normal return.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getValue() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getValue, _data, _reply, 0);
                    _reply.readException();
                    // The long is read only after the exception marker, matching the Stub's
                    // writeNoException followed by writeLong.
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void commit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_commit, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The Stub is its own binder, so the object handed to other processes is this instance.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns null for a null binder. When queryLocalInterface yields a FreeformBuilder it is
         * used directly, and any other binder is wrapped in a new Proxy that parcels each call.
         */
        public static FreeformBuilder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof FreeformBuilder) {
                return (FreeformBuilder) iin;
            }
            return new Proxy(binder);
        }

        /**
         * Only the code tells onTransact which method to run, so Proxy and Stub must use these
         * same constants; a new call needs the next unused offset, here FIRST_CALL_TRANSACTION +
         * 5.
         */
        static final int TRANSACTION_apply = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getValue = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_commit = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 4;

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the descriptor query that Binder clients use to learn which interface
                // this object carries.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_apply: {
                    // enforceInterface throws if the caller's token differs from DESCRIPTOR, so a
                    // parcel built for another interface never reaches apply.
                    data.enforceInterface(DESCRIPTOR);
                    apply();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getValue: {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = getValue();
                    reply.writeNoException();
                    // The result follows the no-exception marker; that order is what lets the
                    // Proxy call readException before readLong.
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    reset();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_commit: {
                    data.enforceInterface(DESCRIPTOR);
                    commit();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    close();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed here go to Binder's own handling, which covers system codes and
            // otherwise returns false.
            return super.onTransact(code, data, reply, flags);
        }
    }

}

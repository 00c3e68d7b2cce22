/*
 * Carries two string lookups, by property name and by index, over Binder under the
 * DocumentProperties descriptor. On the client, the proxy writes the interface token and one
 * argument, transacts with a fixed code, then reads an exception marker and a string. On the
 * server, onTransact checks the token, reads the argument, calls the implementation, and writes a
 * no-exception marker and the result. Both sides must agree on the transaction codes and on the
 * order of every write and read.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * <p>
 * Binder interface registered under the DocumentProperties descriptor. It
 * retrieves property values of the document.
 * </p>
 */
public interface Slide extends IInterface {

    /**
     * <p>
     * Returns the property value when the property name is passed.
     * </p>
     * 
     * @category property
     * @param propertyName
     *            the property name is used to retrieve the property
     * @return returns the the property value
     */
    public String getProperty(String propertyName) throws RemoteException;

    /**
     * <p>
     * Returns the property value at the given index.
     * </p>
     * 
     * @category property
     * @param index
     *            the index is used to retrieve the property
     * @return returns the the property value
     */
    public String getPropertyByIndex(int index) throws RemoteException;

    /**
     * Interface for the Stub.
     */
    abstract class SlideStub extends Binder implements Slide {

        /**
         * Returns null for null, the registered local object when the binder is in this process,
         * and otherwise a DocumentPropertiesProxy.
         */
        public static Slide asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.DocumentProperties");
            if (((iin != null) && (iin instanceof Slide))) {
                return ((Slide) iin);
            }
            return new Slide.SlideStub.DocumentPropertiesProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("cn.norvavio.moffice.service.doc.DocumentProperties");
                return true;
            }
            // enforceInterface throws SecurityException if the caller's token differs from this
            // descriptor, so it must run before any argument is read.
            case TRANSACTION_getProperty_0: {
                data.enforceInterface("cn.norvavio.moffice.service.doc.DocumentProperties");
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _result = this.getProperty(_arg0);
                // The marker goes before the result because the proxy calls readException before
                // readString; swapping them would misread the reply.
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            // The index arrives as any int, and its range is left to the getPropertyByIndex
            // implementation.
            case TRANSACTION_getPropertyByIndex_0: {
                data.enforceInterface("cn.norvavio.moffice.service.doc.DocumentProperties");
                int _arg0;
                _arg0 = data.readInt();
                java.lang.String _result = this.getPropertyByIndex(_arg0);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
            }
        }

        private static class DocumentPropertiesProxy implements Slide {
            private IBinder mRemote;

            DocumentPropertiesProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public java.lang.String getProperty(java.lang.String propertyName) throws android.os.RemoteException {
                // Both parcels come from Parcel's pool and are recycled in the finally block, even
                // when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.doc.DocumentProperties");
                    _data.writeString(propertyName);
                    // Flags 0 makes this a synchronous call that blocks until the remote side has
                    // filled _reply.
                    mRemote.transact(TRANSACTION_getProperty_0, _data, _reply, 0);
                    // Rethrows any exception the server wrote into the reply before the result is
                    // read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getPropertyByIndex(int index) throws android.os.RemoteException {
                // Same marshalling as getProperty, but with an int argument and the second
                // transaction code.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.doc.DocumentProperties");
                    _data.writeInt(index);
                    // Uses FIRST_CALL_TRANSACTION + 1, the value the stub's second case expects.
                    mRemote.transact(TRANSACTION_getPropertyByIndex_0, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes count up from FIRST_CALL_TRANSACTION. Reordering or renumbering them breaks calls
         * between a client and service built with different values.
         */
        private static final int TRANSACTION_getProperty_0 = (IBinder.FIRST_CALL_TRANSACTION + 0);

        private static final int TRANSACTION_getPropertyByIndex_0 = (IBinder.FIRST_CALL_TRANSACTION + 1);

    }
}

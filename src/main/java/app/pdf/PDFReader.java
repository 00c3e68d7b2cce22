/*
 * Defines a Binder contract for a reader object with lifecycle calls (start, pause, stop) and
 * queries for a file path, a version string and a page count. Callers turn an IBinder into this
 * type with PDFReaderStub.asInterface, which gives back the object itself when it is registered in
 * the same process, or a PDFReaderProxy otherwise. Each proxy method writes the descriptor token
 * into a request Parcel, sends it under a fixed transaction code, rethrows any remote exception
 * and then reads the result. The service side subclasses PDFReaderStub, and its onTransact maps
 * the same codes back onto the abstract methods. The codes on both sides must stay paired: start
 * 1, getFilePath 2, getVersion 3, getPageCount 4, pause 5, stop 6.
 */
package app.pdf;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PDFReader extends IInterface {
    void start() throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    String getFilePath() throws RemoteException;

    String getVersion() throws RemoteException;

    int getPageCount() throws RemoteException;

    /**
     * Base class for the service side. A subclass implements the six methods, and Binder delivers
     * incoming calls to onTransact, which dispatches them.
     */
    public abstract static class PDFReaderStub extends Binder implements
            PDFReader {
        /**
         * Client-side forwarder used when the binder is not a local PDFReader. It holds only the
         * remote handle and caches nothing, so every call is a full round trip.
         */
        private static class PDFReaderProxy implements
                PDFReader {
            private IBinder remote;

            PDFReaderProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Sends code 1 with only the token. Flags 0 make the call synchronous, so it blocks
             * until the remote start returns, and readException rethrows any failure the service
             * wrote into the reply.
             */
            public void start() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.PDFReader");
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are taken from a pool and handed back in finally, so an
                    // exception from transact or readException does not keep them out of the pool.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void pause() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.PDFReader");
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.PDFReader");
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The reply holds the exception header first and the string after it, so readException
             * must run before readString. The value is null if the service returned null.
             */
            public String getFilePath() throws RemoteException {
                String str = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.PDFReader");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    str = reply.readString();
                    return str;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getVersion() throws RemoteException {
                String str = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.PDFReader");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    str = reply.readString();
                    return str;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int getPageCount() throws RemoteException {
                int i = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.PDFReader");
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    i = reply.readInt();
                    return i;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns null for a null binder. queryLocalInterface finds an object only when one was
         * attached under the same descriptor in this process, so in-process callers get the
         * implementation directly and skip marshalling. Any other binder, including one whose
         * local interface is of another type, is wrapped in a new proxy on each call.
         */
        public static PDFReader asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder
                    .queryLocalInterface("cn.norvavio.moffice.service.pdf.PDFReader");
            if (queryLocalInterface == null
                    || (!(queryLocalInterface instanceof PDFReader))) {
                return new PDFReaderProxy(iBinder);
            }
            return (PDFReader) queryLocalInterface;
        }

        /**
         * Each known code first checks the token with enforceInterface, which throws if the caller
         * wrote a different descriptor. It then calls the method and writes the no-exception
         * header before any result, in the same order the proxy reads them. Returning true marks
         * the code as handled; unknown codes go to Binder.onTransact, whose result is passed back.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            boolean RESULT = true;
            String value;
            switch (code) {
                case 1:
                    data.enforceInterface("cn.norvavio.moffice.service.pdf.PDFReader");
                    this.start();
                    reply.writeNoException();
                    break;
                case 2:
                    data.enforceInterface("cn.norvavio.moffice.service.pdf.PDFReader");
                    value = this.getFilePath();
                    reply.writeNoException();
                    reply.writeString(value);
                    break;
                case 3:
                    data.enforceInterface("cn.norvavio.moffice.service.pdf.PDFReader");
                    value = this.getVersion();
                    reply.writeNoException();
                    reply.writeString(value);
                    break;
                case 4:
                    data.enforceInterface("cn.norvavio.moffice.service.pdf.PDFReader");
                    int pageCount = this.getPageCount();
                    reply.writeNoException();
                    reply.writeInt(pageCount);
                    break;
                case 5:
                    data.enforceInterface("cn.norvavio.moffice.service.pdf.PDFReader");
                    this.pause();
                    reply.writeNoException();
                    break;
                case 6:
                    data.enforceInterface("cn.norvavio.moffice.service.pdf.PDFReader");
                    this.stop();
                    reply.writeNoException();
                    break;
                // This value is IBinder.INTERFACE_TRANSACTION. The reply is the descriptor alone,
                // with no token check and no exception header.
                case 1598968902:
                    reply.writeString("cn.norvavio.moffice.service.pdf.PDFReader");
                    break;
                default:
                    RESULT = super.onTransact(code, data, reply, flags);
            }

            return RESULT;
        }
    }
}

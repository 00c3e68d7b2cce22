/*
 * Defines a Binder contract for a collection of readers. Callers can register a PDFReader, count
 * the readers and fetch one by index, open a reader for a file name with or without an app id and
 * an extra Intent, ask for an Intent for a file, and close the collection.
 * PDFReadersStub.asInterface returns the local object or a PDFReadersProxy; the proxy marshals
 * arguments in a fixed order, and the stub's onTransact reads them back in that same order before
 * calling the abstract method. PDFReader handles cross the boundary as strong binders and are
 * rebuilt with PDFReader.PDFReaderStub.asInterface, so a reader returned here may itself be a
 * proxy into another process. Codes: registerReader 1, openReaderWith 2, close 3, getReaderCount
 * 4, getReaderAt 5, queryReaderIntent 6, openReader 7.
 */
package app.pdf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PDFReaders extends IInterface {
    void registerReader(PDFReader pdfReader) throws RemoteException;

    void close() throws RemoteException;

    int getReaderCount() throws RemoteException;

    PDFReader getReaderAt(int index) throws RemoteException;

    Intent queryReaderIntent(String filename, String appid, Intent intent) throws RemoteException;

    PDFReader openReader(String filename) throws RemoteException;

    PDFReader openReaderWith(String filename, String appid, Intent extras) throws RemoteException;

    /**
     * Service-side base. A subclass supplies the seven methods and receives calls through
     * onTransact.
     */
    public abstract static class PDFReadersStub extends Binder implements
            PDFReaders {
        /**
         * Client-side forwarder that holds only the remote binder. Each call is a blocking round
         * trip with flags 0.
         */
        private static class PDFReadersProxy implements PDFReaders {
            private IBinder remote;

            PDFReadersProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void registerReader(PDFReader pdfReader)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.PDFReaders");
                    // The reader travels as its binder. A null reader is sent as a null binder,
                    // which the stub's asInterface turns back into null.
                    data.writeStrongBinder(pdfReader != null ? pdfReader.asBinder() : null);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public PDFReader openReaderWith(String filename, String appid, Intent extras) throws RemoteException {
                PDFReader pdfReader = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.PDFReaders");
                    data.writeString(filename);
                    data.writeString(appid);
                    // A nullable Parcelable is sent behind a presence int: 1 followed by the
                    // Intent's fields, or just 0. The stub checks this int before calling
                    // Intent.CREATOR. For example, openReaderWith("a.pdf", id, null) sends the
                    // token, "a.pdf", id and then 0.
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // A null binder in the reply yields null here. Otherwise the result is either
                    // the local reader or a new PDFReaderProxy.
                    pdfReader = PDFReader.PDFReaderStub.asInterface(reply.readStrongBinder());
                    return pdfReader;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void close() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.PDFReaders");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int getReaderCount() throws RemoteException {
                int i = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.PDFReaders");
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    i = reply.readInt();
                    return i;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Only the index is sent, and this side does no range check on it.
             */
            public PDFReader getReaderAt(int index)
                    throws RemoteException {
                PDFReader pdfReader = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.PDFReaders");
                    data.writeInt(index);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    pdfReader = PDFReader.PDFReaderStub.asInterface(reply
                            .readStrongBinder());
                    return pdfReader;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Intent queryReaderIntent(String filename, String appid, Intent intent) throws RemoteException {
                Intent res = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.PDFReaders");
                    data.writeString(filename);
                    data.writeString(appid);
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    // Mirrors the flag the stub writes in case 6: 0 means the service returned
                    // null, and any other value means an Intent follows.
                    if (reply.readInt() == 0) {
                        res = null;
                    } else {
                        res = Intent.CREATOR.createFromParcel(reply);
                    }
                    return res;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public PDFReader openReader(String filename) throws RemoteException {
                PDFReader res = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.pdf.PDFReaders");
                    data.writeString(filename);
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    res = PDFReader.PDFReaderStub.asInterface(reply.readStrongBinder());
                    return res;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static PDFReaders asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder
                    .queryLocalInterface("cn.norvavio.moffice.service.pdf.PDFReaders");
            if (queryLocalInterface == null
                    || !(queryLocalInterface instanceof PDFReaders)) {
                return new PDFReadersProxy(iBinder);
            }
            return (PDFReaders) queryLocalInterface;
        }

        /**
         * Reads the request fields in exactly the order the matching proxy method wrote them;
         * reading them in another order would misparse the Parcel. The local filename is shared by
         * cases 2, 6 and 7, while cases 2 and 6 use braces so each can declare its own appid and
         * extras.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            boolean RESULT = true;
            String filename;
            switch (code) {
                case 1:
                    data.enforceInterface("cn.norvavio.moffice.service.pdf.PDFReaders");
                    // A null binder becomes a null reader. Otherwise asInterface gives the local
                    // object or a proxy, so registerReader may receive a reader that lives in
                    // another process.
                    this.registerReader(PDFReader.PDFReaderStub.asInterface(data
                            .readStrongBinder()));
                    reply.writeNoException();
                    break;
                case 2: {
                    data.enforceInterface("cn.norvavio.moffice.service.pdf.PDFReaders");
                    filename = data.readString();
                    String appid = data.readString();

                    Intent extras = null;
                    if (0 != data.readInt()) {
                        extras = Intent.CREATOR.createFromParcel(data);
                    }

                    PDFReader pdfReader = this.openReaderWith(filename, appid, extras);
                    reply.writeNoException();
                    // A null reader is written as a null binder, so the proxy's asInterface
                    // returns null.
                    reply.writeStrongBinder(pdfReader == null ? null : pdfReader.asBinder());
                    break;
                }
                case 3:
                    data.enforceInterface("cn.norvavio.moffice.service.pdf.PDFReaders");
                    this.close();
                    reply.writeNoException();
                    break;
                case 4:
                    data.enforceInterface("cn.norvavio.moffice.service.pdf.PDFReaders");
                    int readerCount = this.getReaderCount();
                    reply.writeNoException();
                    reply.writeInt(readerCount);
                    break;
                case 5:
                    data.enforceInterface("cn.norvavio.moffice.service.pdf.PDFReaders");
                    PDFReader pdfReader2 = this.getReaderAt(data
                            .readInt());
                    reply.writeNoException();
                    reply.writeStrongBinder(pdfReader2 == null ? null
                            : pdfReader2.asBinder());
                    break;
                case 6: {
                    data.enforceInterface("cn.norvavio.moffice.service.pdf.PDFReaders");
                    filename = data.readString();
                    String appid = data.readString();

                    Intent extras = null;
                    if (data.readInt() != 0) {
                        extras = Intent.CREATOR.createFromParcel(data);
                    }

                    Intent res = this.queryReaderIntent(filename, appid, extras);
                    reply.writeNoException();
                    if (res != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                        // Intent as a return value.
                        res.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                }
                case 7:
                    data.enforceInterface("cn.norvavio.moffice.service.pdf.PDFReaders");
                    filename = data.readString();
                    PDFReader pdfReader3 = this.openReader(filename);
                    reply.writeNoException();
                    reply.writeStrongBinder(pdfReader3 == null ? null
                            : pdfReader3.asBinder());
                    break;
                // IBinder.INTERFACE_TRANSACTION: replies with the descriptor only, with no token
                // check.
                case 1598968902:
                    reply.writeString("cn.norvavio.moffice.service.pdf.PDFReaders");
                    break;
                default:
                    RESULT = super.onTransact(code, data, reply, flags);
            }

            return RESULT;
        }
    }
}

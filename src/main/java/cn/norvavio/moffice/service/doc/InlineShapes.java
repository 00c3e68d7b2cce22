/*
 * Defines a Binder IPC contract for a collection of inline shapes: removing, counting, sizing,
 * looking up and inserting shapes, with inserted shapes returned as InsertedShape binders. A
 * caller gets an InlineShapes from Stub.asInterface. For a remote binder that is a Proxy2, which
 * packs each call's arguments into a Parcel under a numeric transaction code and blocks for the
 * reply. On the serving side, a Stub subclass receives the same code in onTransact, unpacks the
 * arguments in the same order, calls its own implementation and writes back a status header and
 * the result. Proxy and Stub share no state, only the wire format: descriptor token, code numbers
 * 1 to 16, and the exact order and width of every value.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every operation may throw RemoteException, both when the binder link fails and when the serving
 * side reports an exception through the reply.
 */
public interface InlineShapes extends IInterface {

    /**
     * Server-side base: a concrete subclass supplies the interface methods, and onTransact turns
     * incoming Parcels into calls on them.
     */
    public static abstract class Stub extends Binder implements InlineShapes {

        /**
         * Client-side implementation: each method writes the descriptor and its arguments, makes a
         * synchronous transact with flags 0, rethrows any remote exception, then reads the result
         * if there is one.
         */
        private static class Proxy2 implements InlineShapes {
            /**
             * All calls on this proxy go through this one binder, and asBinder hands it back, so
             * passing the proxy on to another call sends the same remote object.
             */
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void removeByName(String sName) throws RemoteException {
                // Both Parcels come from Android's pool and must be recycled exactly once, which
                // the finally block does.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The server's enforceInterface compares this token with its own descriptor
                    // and rejects the call on a mismatch, so it must be the first thing written.
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShapes");
                    data.writeString(sName);
                    // Code 1 must match case 1 in onTransact; flags 0 makes this a blocking
                    // two-way call that waits for the reply.
                    this.remote.transact(1, data, reply, 0);
                    // Consumes the status header the server writes with writeNoException, or
                    // rethrows the exception it wrote instead; it must come before any result is
                    // read.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void clearAll() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShapes");
                    // Only the token is written, so the stub's case 2 reads nothing beyond
                    // enforceInterface.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getSize() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShapes");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    // The long is read inside try, so the returned value is already copied out
                    // before finally recycles the reply.
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShapes");
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    // Width must match the server: getCount reads an int here because case 4
                    // writes one, while getSize reads the long that case 3 writes.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public InlineShapes getRange() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShapes");
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    // The server sends back a binder, not data; this file's asInterface maps a
                    // null binder to null and otherwise yields a Proxy2 or a local object.
                    return Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public InsertedShape addChart(long jType, XlChartType chartType, int nLeft, int nTop, int nWidth, int nHeight, boolean zLinkToFile, boolean zSaveWithDocument) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShapes");
                    data.writeLong(jType);
                    // A nullable Parcelable travels as a marker int followed by its fields; case 6
                    // reads the marker first and builds an XlChartType only when it is non-zero.
                    if (chartType != null) {
                        data.writeInt(1);
                        chartType.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Position and size go as four ints in the order left, top, width, height,
                    // which case 6 reads in the same order.
                    data.writeInt(nLeft);
                    data.writeInt(nTop);
                    data.writeInt(nWidth);
                    data.writeInt(nHeight);
                    // Booleans are encoded as 1 or 0; with both flags false and chartType null,
                    // the Parcel holds token, jType, 0, the four ints, 0, 0.
                    data.writeInt(zLinkToFile ? 1 : 0);
                    data.writeInt(zSaveWithDocument ? 1 : 0);
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    // The reply binder is wrapped through InsertedShape's own Stub.asInterface, so
                    // the caller gets an InsertedShape rather than a raw IBinder.
                    return InsertedShape.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public InsertedShape importFile(String sFileName, Range range) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShapes");
                    data.writeString(sFileName);
                    // The Range object is passed as its binder, and a null range is sent as a null
                    // binder rather than being skipped, so the server's read count stays the same.
                    data.writeStrongBinder(range != null ? range.asBinder() : null);
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    return InsertedShape.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public InsertedShape addShape(Range range) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShapes");
                    data.writeStrongBinder(range != null ? range.asBinder() : null);
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    return InsertedShape.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public InsertedShape findShapeByName(String sName, Range range) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShapes");
                    data.writeString(sName);
                    data.writeStrongBinder(range != null ? range.asBinder() : null);
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    return InsertedShape.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public InsertedShape insertField(String sFieldCategory, String sField, boolean zPreserveFormatting, boolean zInsertPictureAsImage, String sPaperSize, int nOrientation, String sLeftMargin, Range range) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShapes");
                    data.writeString(sFieldCategory);
                    data.writeString(sField);
                    // For zPreserveFormatting true and zInsertPictureAsImage false these two ints
                    // are 1 then 0.
                    data.writeInt(zPreserveFormatting ? 1 : 0);
                    data.writeInt(zInsertPictureAsImage ? 1 : 0);
                    // Paper size and left margin are written as strings, while orientation is an
                    // int; their positions between the flags and the range are fixed by case 10.
                    data.writeString(sPaperSize);
                    data.writeInt(nOrientation);
                    data.writeString(sLeftMargin);
                    data.writeStrongBinder(range != null ? range.asBinder() : null);
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                    return InsertedShape.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public InsertedShape addOleObject(String sProgID, boolean zIconLabel, boolean zLinkToFile, Range range) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShapes");
                    data.writeString(sProgID);
                    // The two flags are written icon label first, then link to file; case 11 reads
                    // them in that order.
                    data.writeInt(zIconLabel ? 1 : 0);
                    data.writeInt(zLinkToFile ? 1 : 0);
                    data.writeStrongBinder(range != null ? range.asBinder() : null);
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                    return InsertedShape.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public InsertedShape findShapeByTitle(String sAlternativeText, Range range) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShapes");
                    data.writeString(sAlternativeText);
                    data.writeStrongBinder(range != null ? range.asBinder() : null);
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                    return InsertedShape.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public InsertedShape addShapeFromSource(SmartArtLayout smartArtLayout, Range range) throws RemoteException {
                // Starts as null so a null range leaves a null binder to be written below.
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShapes");
                    // The SmartArtLayout binder goes first and the range second; case 13 reads
                    // them in that order.
                    data.writeStrongBinder(smartArtLayout != null ? smartArtLayout.asBinder() : null);
                    if (range != null) {
                        iBinder = range.asBinder();
                    }
                    // Written even when null, so the server always finds two binders in the
                    // Parcel.
                    data.writeStrongBinder(iBinder);
                    this.remote.transact(13, data, reply, 0);
                    reply.readException();
                    return InsertedShape.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public InsertedShape addImage(String sFileName, int nLinkToFile, int nSaveWithDocument, String sRangeStart, String sRangeEnd, Range range) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShapes");
                    data.writeString(sFileName);
                    // Both ints are passed through unchanged, so any value the caller picks
                    // reaches the server as is.
                    data.writeInt(nLinkToFile);
                    data.writeInt(nSaveWithDocument);
                    data.writeString(sRangeStart);
                    data.writeString(sRangeEnd);
                    data.writeStrongBinder(range != null ? range.asBinder() : null);
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                    return InsertedShape.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public InsertedShape getShape(long index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShapes");
                    // The index goes as a full 64-bit long, and case 15 reads it with readLong.
                    data.writeLong(index);
                    this.remote.transact(15, data, reply, 0);
                    reply.readException();
                    return InsertedShape.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public InsertedShape findShape(Range range) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShapes");
                    data.writeStrongBinder(range != null ? range.asBinder() : null);
                    this.remote.transact(16, data, reply, 0);
                    reply.readException();
                    return InsertedShape.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Maps a null binder to null instead of a proxy.
         */
        public static InlineShapes asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.InlineShapes");
            // A local object that implements InlineShapes is used directly; otherwise, including
            // when the binder returns something of another type, calls go through a new Proxy2
            // over the binder.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof InlineShapes)) ? new Proxy2(iBinder) : (InlineShapes) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Used only by case 16 and stays null when no shape is found, so a null binder is
            // written.
            IBinder shapeBinder = null;
            // Holds the second boolean read in cases 10 and 11; it is set by each case before use,
            // so the value never carries over between calls.
            boolean secondFlag;
            switch (code) {
                case 1 :
                    // Throws if the caller's token differs from this descriptor, so no argument is
                    // read from a Parcel meant for another interface.
                    data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShapes");
                    removeByName(data.readString());
                    // Written only after the implementation returns; if it throws, control leaves
                    // onTransact before this line, so no success header is written.
                    reply.writeNoException();
                    return true;
                case 2 :
                    data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShapes");
                    clearAll();
                    reply.writeNoException();
                    return true;
                case 3 :
                    data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShapes");
                    long size = getSize();
                    reply.writeNoException();
                    // The result follows the status header because the proxy reads the header
                    // through readException before the value.
                    reply.writeLong(size);
                    return true;
                case 4 :
                    data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShapes");
                    int count = getCount();
                    reply.writeNoException();
                    reply.writeInt(count);
                    return true;
                case 5 :
                    data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShapes");
                    InlineShapes range = getRange();
                    reply.writeNoException();
                    // A null result is sent as a null binder, which the proxy turns back into
                    // null.
                    reply.writeStrongBinder(range != null ? range.asBinder() : null);
                    return true;
                case 6 :
                    XlChartType chartType;
                    data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShapes");
                    long type = data.readLong();
                    // Mirrors the proxy's marker: 0 means no chart type was sent and none of its
                    // fields follow.
                    if (data.readInt() != 0) {
                        chartType = XlChartType.CREATOR.createFromParcel(data);
                    } else {
                        chartType = null;
                    }
                    // Java evaluates arguments left to right, so the four ints and two flags are
                    // read in the order the proxy wrote them; any non-zero flag counts as true.
                    InsertedShape addChart = addChart(type, chartType, data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt() != 0, data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeStrongBinder(addChart != null ? addChart.asBinder() : null);
                    return true;
                case 7 :
                    data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShapes");
                    InsertedShape importFile = importFile(data.readString(), Range.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeStrongBinder(importFile != null ? importFile.asBinder() : null);
                    return true;
                case 8 :
                    data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShapes");
                    InsertedShape addShape = addShape(Range.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeStrongBinder(addShape != null ? addShape.asBinder() : null);
                    return true;
                case 9 :
                    data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShapes");
                    InsertedShape findShapeByName = findShapeByName(data.readString(), Range.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeStrongBinder(findShapeByName != null ? findShapeByName.asBinder() : null);
                    return true;
                case 10 :
                    data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShapes");
                    String fieldCategory = data.readString();
                    String fieldName = data.readString();
                    boolean preserveFormatting = data.readInt() != 0;
                    // The second flag is read before the call's remaining arguments so that it
                    // keeps its place between the first flag and the paper size.
                    if (data.readInt() != 0) {
                        secondFlag = true;
                    } else {
                        secondFlag = false;
                    }
                    // Arguments are read left to right: paper size string, orientation int, left
                    // margin string, then the range binder, matching the proxy's write order.
                    InsertedShape insertField = insertField(fieldCategory, fieldName, preserveFormatting, secondFlag, data.readString(), data.readInt(), data.readString(), Range.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeStrongBinder(insertField != null ? insertField.asBinder() : null);
                    return true;
                case 11 :
                    data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShapes");
                    String progId = data.readString();
                    boolean iconLabel = data.readInt() != 0;
                    // The link-to-file flag follows the icon label flag, as the proxy wrote them.
                    if (data.readInt() != 0) {
                        secondFlag = true;
                    } else {
                        secondFlag = false;
                    }
                    InsertedShape addOleObject = addOleObject(progId, iconLabel, secondFlag, Range.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeStrongBinder(addOleObject != null ? addOleObject.asBinder() : null);
                    return true;
                case 12 :
                    data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShapes");
                    InsertedShape findShapeByTitle = findShapeByTitle(data.readString(), Range.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeStrongBinder(findShapeByTitle != null ? findShapeByTitle.asBinder() : null);
                    return true;
                case 13 :
                    data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShapes");
                    // The layout binder is read before the range binder; swapping them would hand
                    // each argument the other's object.
                    InsertedShape addShapeFromSource = addShapeFromSource(SmartArtLayout.Stub.asInterface(data.readStrongBinder()), Range.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeStrongBinder(addShapeFromSource != null ? addShapeFromSource.asBinder() : null);
                    return true;
                case 14 :
                    data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShapes");
                    // The two ints are read between the file name and the range start, and the
                    // range binder comes last, as in the proxy.
                    InsertedShape addImage = addImage(data.readString(), data.readInt(), data.readInt(), data.readString(), data.readString(), Range.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeStrongBinder(addImage != null ? addImage.asBinder() : null);
                    return true;
                case 15 :
                    data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShapes");
                    // The index is read as a long, matching the proxy's writeLong.
                    InsertedShape shape = getShape(data.readLong());
                    reply.writeNoException();
                    reply.writeStrongBinder(shape != null ? shape.asBinder() : null);
                    return true;
                case 16 :
                    data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShapes");
                    InsertedShape findShape = findShape(Range.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // Same null handling as the other cases, written out with a local variable: no
                    // shape means a null binder in the reply.
                    if (findShape != null) {
                        shapeBinder = findShape.asBinder();
                    }
                    reply.writeStrongBinder(shapeBinder);
                    return true;
                // IBinder.INTERFACE_TRANSACTION: report the interface descriptor
                case 1598968902 :
                    reply.writeString("cn.norvavio.moffice.service.doc.InlineShapes");
                    return true;
                default :
                    // Binder's base handler covers the other system codes and returns false for
                    // any code it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Sent as code 6; chartType may be null, and left, top, width and height are plain ints with
     * no range check in the shown code.
     */
    InsertedShape addChart(long type, XlChartType chartType, int left, int top, int width, int height, boolean linkToFile, boolean saveWithDocument) throws RemoteException;

    /**
     * Sent as code 14; the two ints are passed through as is and are not reduced to true or false.
     */
    InsertedShape addImage(String fileName, int linkToFile, int saveWithDocument, String rangeStart, String rangeEnd, Range range) throws RemoteException;

    InsertedShape addOleObject(String progId, boolean iconLabel, boolean linkToFile, Range range) throws RemoteException;

    InsertedShape addShape(Range range) throws RemoteException;

    /**
     * Sent as code 13; either argument may be null and is then sent as a null binder.
     */
    InsertedShape addShapeFromSource(SmartArtLayout smartArtLayout, Range range) throws RemoteException;

    void clearAll() throws RemoteException;

    /**
     * Sent as code 16; the result may be null, which reaches the caller as null.
     */
    InsertedShape findShape(Range range) throws RemoteException;

    InsertedShape findShapeByName(String name, Range range) throws RemoteException;

    InsertedShape findShapeByTitle(String title, Range range) throws RemoteException;

    /**
     * Sent as code 5; it returns another InlineShapes rather than a Range, rebuilt through this
     * interface's own asInterface.
     */
    InlineShapes getRange() throws RemoteException;

    /**
     * Sent as code 15 with a long index.
     */
    InsertedShape getShape(long index) throws RemoteException;

    /**
     * Sent as code 4; its int result differs in width from getSize's long.
     */
    int getCount() throws RemoteException;

    long getSize() throws RemoteException;

    InsertedShape importFile(String fileName, Range range) throws RemoteException;

    /**
     * Sent as code 10 with eight arguments whose order on the wire is fixed by the proxy and case
     * 10.
     */
    InsertedShape insertField(String fieldCategory, String field, boolean preserveFormatting, boolean insertPictureAsImage, String paperSize, int orientation, String leftMargin, Range range) throws RemoteException;

    /**
     * Sent as code 1; nothing is returned beyond the status header.
     */
    void removeByName(String name) throws RemoteException;
}

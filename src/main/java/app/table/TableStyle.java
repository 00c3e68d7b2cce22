/*
 * Exposes a table style through Binder, so a caller can work with a style object that may live in
 * another process. The style's borders, cell paragraph format, shading, font and per-condition
 * styles come back as further Binder interfaces, while four cell margins and the cell spacing are
 * plain floats that can be read and set. An implementation extends TableStyleStub, whose
 * onTransact decodes each call by its code and writes the result back. TableStyleProxy does the
 * reverse on the caller's side: it packs a token and arguments, calls transact and rebuilds the
 * result, turning returned binders into objects through each type's own asInterface. Stub and
 * proxy share the descriptor and the fifteen transaction codes, so both must change together.
 */
package app.table;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.doc.Borders;
import cn.norvavio.moffice.service.doc.ConditionCode;
import cn.norvavio.moffice.service.doc.ConditionalStyle;
import cn.norvavio.moffice.service.doc.Font;
import cn.norvavio.moffice.service.doc.ParagraphFormat;
import cn.norvavio.moffice.service.doc.Shading;

/**
 * The five object getters return Binder-backed interfaces rather than parcelled copies, and the
 * five margin and spacing setters take any float, which this layer passes on unchecked; every
 * method may throw RemoteException.
 */
public interface TableStyle extends IInterface {
    /**
     *
     * @param conditionCode        condition code
     * @return the conditional style for the given condition code
     */
    public ConditionalStyle getConditionalStyle(ConditionCode conditionCode) throws RemoteException;

    /**
     * @return border's format of this table style
     */
    public Borders getBorders() throws RemoteException;

    /**
     * @return paragraph format of this table style
     */
    public ParagraphFormat getCellStyle() throws RemoteException;

    /**
     * @return shading of this table style
     */
    public Shading getShading() throws RemoteException;

    /**
     * @return character format of this table style
     */
    public Font getFont() throws RemoteException;

    /**
     * @return left margin of cell
     */
    public float getLeftMargin() throws RemoteException;

    /**
     * @param LeftMargin        left margin of cell
     */
    public void setLeftMargin(float LeftMargin) throws RemoteException;

    /**
     * @return top margin of cell
     */
    public float getTopMargin() throws RemoteException;

    /**
     * @param TopMargin        top margin of cell
     */
    public void setTopMargin(float TopMargin) throws RemoteException;

    /**
     * @return right margin of cell
     */
    public float getRightMargin() throws RemoteException;

    /**
     * @param RightMargin        right margin of cell
     */
    public void setRightMargin(float RightMargin) throws RemoteException;

    /**
     * @return bottom margin of cell
     */
    public float getBottomMargin() throws RemoteException;

    /**
     * Sets the bottom cell margin; the float crosses the Binder bit for bit, so its unit and
     * allowed range are whatever the implementation uses.
     */
    public void setBottomMargin(float BottomMargin) throws RemoteException;

    /**
     * @return cellspacing of cell
     */
    public float getCellSpacing() throws RemoteException;

    /**
     * Sets the value getCellSpacing returns; it travels as a raw float under index 14, the last
     * code in use.
     */
    public void setCellSpacing(float CellSpacing) throws RemoteException;

    /**
     * Abstract: a subclass supplies the fifteen style methods, and this class only decodes
     * incoming calls and encodes their results.
     */
    public static abstract class TableStyleStub extends Binder implements TableStyle {
        /**
         * The proxy writes this token first in every request and enforceInterface checks it in
         * each case; asInterface uses it to find a local implementation.
         */
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.table.TableStyle";

        /**
         * Indexes 0 to 14 are added to FIRST_CALL_TRANSACTION and shared with the proxy; changing
         * an index or the order breaks any peer built with the old numbering.
         */
        private static final int TRANSACTION_getConditionalStyle = (IBinder.FIRST_CALL_TRANSACTION + 0);
        private static final int TRANSACTION_getBorders = (IBinder.FIRST_CALL_TRANSACTION + 1);
        private static final int TRANSACTION_getCellStyle = (IBinder.FIRST_CALL_TRANSACTION + 2);
        private static final int TRANSACTION_getShading = (IBinder.FIRST_CALL_TRANSACTION + 3);
        private static final int TRANSACTION_getFont = (IBinder.FIRST_CALL_TRANSACTION + 4);
        private static final int TRANSACTION_getLeftMargin = (IBinder.FIRST_CALL_TRANSACTION + 5);
        private static final int TRANSACTION_setLeftMargin = (IBinder.FIRST_CALL_TRANSACTION + 6);
        private static final int TRANSACTION_getTopMargin = (IBinder.FIRST_CALL_TRANSACTION + 7);
        private static final int TRANSACTION_setTopMargin = (IBinder.FIRST_CALL_TRANSACTION + 8);
        private static final int TRANSACTION_getRightMargin = (IBinder.FIRST_CALL_TRANSACTION + 9);
        private static final int TRANSACTION_setRightMargin = (IBinder.FIRST_CALL_TRANSACTION + 10);
        private static final int TRANSACTION_getBottomMargin = (IBinder.FIRST_CALL_TRANSACTION + 11);
        private static final int TRANSACTION_setBottomMargin = (IBinder.FIRST_CALL_TRANSACTION + 12);
        private static final int TRANSACTION_getCellSpacing = (IBinder.FIRST_CALL_TRANSACTION + 13);
        private static final int TRANSACTION_setCellSpacing = (IBinder.FIRST_CALL_TRANSACTION + 14);

        public static TableStyle asInterface(IBinder obj) {
            // A null binder gives null; a binder registered in this process under the descriptor
            // yields the implementation itself, with no parcelling.
            if (obj == null) {
                return null;
            }
            IInterface iin = (IInterface) obj
                    .queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && ((iin instanceof TableStyle))) {
                return ((TableStyle) iin);
            }
            // Any other binder is wrapped in a new proxy on each call.
            return new TableStyleProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            // Each case checks the token, reads any argument, calls the implementation, then
            // writes the zero exception header before the result; the proxy reads in that same
            // order.
            switch (code) {
                // Framework descriptor query: reads nothing and replies with the descriptor string
                // only.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getConditionalStyle: {
                    // A token mismatch makes enforceInterface throw SecurityException before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    ConditionCode conditionCode;
                    // A leading int marks whether a ConditionCode follows: 0 means the caller
                    // passed null, and any non-zero value means ConditionCode.CREATOR rebuilds the
                    // object from the bytes that come next, which must match what its
                    // writeToParcel wrote.
                    if ((0 != data.readInt())) {
                        conditionCode = ConditionCode.CREATOR
                                .createFromParcel(data);
                    } else {
                        conditionCode = null;
                    }

                    // The implementation may therefore receive null here and has to handle it.
                    ConditionalStyle result = this
                            .getConditionalStyle(conditionCode);
                    reply.writeNoException();
                    // Interface results go back as strong binders rather than flattened data, so
                    // the caller holds a reference to the object on this side; a null result is
                    // written as a null binder.
                    reply.writeStrongBinder((result != null) ? result.asBinder()
                            : null);
                    return true;
                }
                case TRANSACTION_getBorders: {
                    data.enforceInterface(DESCRIPTOR);
                    // The borders are passed on as a binder, and the proxy rebuilds them with
                    // Borders.Stub, so both sides depend on this type staying the same.
                    Borders result = this.getBorders();
                    reply.writeNoException();
                    reply.writeStrongBinder((result != null) ? result.asBinder()
                            : null);
                    return true;
                }
                case TRANSACTION_getCellStyle: {
                    data.enforceInterface(DESCRIPTOR);
                    // The cell style's paragraph format goes back as a binder, and the proxy
                    // rebuilds it with ParagraphFormat.ParagraphFormatStub.
                    ParagraphFormat result = this.getCellStyle();
                    reply.writeNoException();
                    reply.writeStrongBinder((result != null) ? result.asBinder()
                            : null);
                    return true;
                }
                case TRANSACTION_getShading: {
                    data.enforceInterface(DESCRIPTOR);
                    // Shading is returned the same way, as a binder the proxy resolves with
                    // Shading.Stub.
                    Shading result = this.getShading();
                    reply.writeNoException();
                    reply.writeStrongBinder((result != null) ? result.asBinder()
                            : null);
                    return true;
                }
                case TRANSACTION_getFont: {
                    data.enforceInterface(DESCRIPTOR);
                    // The font is passed on as a binder, and the proxy rebuilds it with
                    // Font.FontStub. A type change must be made on both sides together.
                    Font result = this.getFont();
                    reply.writeNoException();
                    reply.writeStrongBinder((result != null) ? result.asBinder()
                            : null);
                    return true;
                }
                case TRANSACTION_getLeftMargin: {
                    data.enforceInterface(DESCRIPTOR);
                    // The float is written raw after the header, with no rounding or unit change.
                    float result = this.getLeftMargin();
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case TRANSACTION_setLeftMargin: {
                    data.enforceInterface(DESCRIPTOR);
                    float LeftMargin;
                    // readFloat takes the value exactly as the proxy's writeFloat sent it; for
                    // example, 12.5f arrives as 12.5f.
                    LeftMargin = data.readFloat();
                    this.setLeftMargin(LeftMargin);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTopMargin: {
                    data.enforceInterface(DESCRIPTOR);
                    float result = this.getTopMargin();
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case TRANSACTION_setTopMargin: {
                    data.enforceInterface(DESCRIPTOR);
                    float TopMargin;
                    TopMargin = data.readFloat();
                    this.setTopMargin(TopMargin);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getRightMargin: {
                    data.enforceInterface(DESCRIPTOR);
                    float result = this.getRightMargin();
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case TRANSACTION_setRightMargin: {
                    data.enforceInterface(DESCRIPTOR);
                    float RightMargin;
                    RightMargin = data.readFloat();
                    this.setRightMargin(RightMargin);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getBottomMargin: {
                    data.enforceInterface(DESCRIPTOR);
                    float result = this.getBottomMargin();
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case TRANSACTION_setBottomMargin: {
                    data.enforceInterface(DESCRIPTOR);
                    float BottomMargin;
                    BottomMargin = data.readFloat();
                    this.setBottomMargin(BottomMargin);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCellSpacing: {
                    data.enforceInterface(DESCRIPTOR);
                    float result = this.getCellSpacing();
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case TRANSACTION_setCellSpacing: {
                    data.enforceInterface(DESCRIPTOR);
                    float CellSpacing;
                    // Cell spacing uses the same float encoding as the margins, under index 14.
                    CellSpacing = data.readFloat();
                    this.setCellSpacing(CellSpacing);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unmatched codes go to Binder's default handling, which covers framework codes and
            // returns false for unknown ones.
            return super.onTransact(code, data, reply, flags);
        }

        private static class TableStyleProxy implements TableStyle {
            private IBinder binder;

            TableStyleProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder, so this proxy can be passed on and resolved to the
                // same remote object.
                return this.binder;
            }

            @Override
            public ConditionalStyle getConditionalStyle(
                    ConditionCode conditionType) throws RemoteException {
                // Both parcels are pooled and are recycled in the finally block whether or not the
                // call throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ConditionalStyle result;
				try {
				    // The token must come first, since enforceInterface on the stub side reads it
				    // before the argument.
				    data.writeInterfaceToken(DESCRIPTOR);
				    // The parameter carries the same value the stub side calls conditionCode; a
				    // null sends only the 0 marker, and a non-null value sends 1 followed by its
				    // own fields.
				    if ((conditionType != null)) {
				        data.writeInt(1);
				        // Flags 0 is used when writing an argument; PARCELABLE_WRITE_RETURN_VALUE
				        // is the flag for return values.
				        conditionType.writeToParcel(data, 0);
				    } else {
				        data.writeInt(0);
				    }
				    // Flags 0 make this a blocking two-way call, so the reply is complete when
				    // transact returns.
				    binder.transact(
				            TableStyleStub.TRANSACTION_getConditionalStyle,
				            data, reply, 0);
				    // The exception header comes before the binder in the reply, so it must be
				    // consumed first; a non-zero header makes readException throw.
				    reply.readException();
				    // The returned binder is turned into a ConditionalStyle through
				    // ConditionalStyle.Stub.asInterface rather than used raw.
				    result = ConditionalStyle.Stub.asInterface(reply
				            .readStrongBinder());
				} finally {
				    reply.recycle();
				    data.recycle();
				}
				return result;
            }

            @Override
            public Borders getBorders() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Declared outside the try so it can be returned after recycling; an exception
                // skips the return altogether.
                Borders result;
				try {
				    data.writeInterfaceToken(DESCRIPTOR);
				    binder.transact(
				            TableStyleStub.TRANSACTION_getBorders, data,
				            reply, 0);
				    reply.readException();
				    result = Borders.Stub.asInterface(reply
				            .readStrongBinder());
				} finally {
				    reply.recycle();
				    data.recycle();
				}
				return result;
            }

            @Override
            public ParagraphFormat getCellStyle() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ParagraphFormat result;
				try {
					// Same request shape as getBorders: only the token, no argument.
					data.writeInterfaceToken(DESCRIPTOR);
				    binder.transact(
				            TableStyleStub.TRANSACTION_getCellStyle, data,
				            reply, 0);
				    reply.readException();
				    result = ParagraphFormat.ParagraphFormatStub.asInterface(reply
				            .readStrongBinder());
				} finally {
				    reply.recycle();
				    data.recycle();
				}
				return result;
            }

            @Override
            public Shading getShading() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Shading result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
				    binder.transact(
				            TableStyleStub.TRANSACTION_getShading, data,
				            reply, 0);
				    reply.readException();
				    result = Shading.Stub.asInterface(reply
				            .readStrongBinder());
				} finally {
				    reply.recycle();
				    data.recycle();
				}
				return result;
            }

            @Override
            public Font getFont() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Font result;
				try {
				    data.writeInterfaceToken(DESCRIPTOR);
				    binder.transact(
				            TableStyleStub.TRANSACTION_getFont, data,
				            reply, 0);
				    reply.readException();
				    result = Font.FontStub.asInterface(reply
				            .readStrongBinder());
				} finally {
				    reply.recycle();
				    data.recycle();
				}
				return result;
            }

            @Override
            public float getLeftMargin() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                float result;
				try {
				    data.writeInterfaceToken(DESCRIPTOR);
				    binder.transact(
				            TableStyleStub.TRANSACTION_getLeftMargin, data,
				            reply, 0);
				    reply.readException();
				    // The float follows the exception header, so it is read only after
				    // readException returns.
				    result = reply.readFloat();
				} finally {
				    reply.recycle();
				    data.recycle();
				}
				return result;
            }

            @Override
            public void setLeftMargin(float LeftMargin)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sent as a raw float after the token; for example, 12.5f is read back by the
                    // stub as 12.5f.
                    data.writeFloat(LeftMargin);
                    binder.transact(
                            TableStyleStub.TRANSACTION_setLeftMargin, data,
                            reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public float getTopMargin() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                float result;
				try {
				    data.writeInterfaceToken(DESCRIPTOR);
				    binder.transact(
				            TableStyleStub.TRANSACTION_getTopMargin, data,
				            reply, 0);
				    reply.readException();
				    result = reply.readFloat();
				} finally {
				    reply.recycle();
				    data.recycle();
				}
				return result;
            }

            @Override
            public void setTopMargin(float TopMargin) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The top margin uses the same single-float request as the left margin.
                    data.writeFloat(TopMargin);
                    binder.transact(
                            TableStyleStub.TRANSACTION_setTopMargin, data,
                            reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public float getRightMargin() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                float result;
				try {
				    data.writeInterfaceToken(DESCRIPTOR);
				    binder.transact(
				            TableStyleStub.TRANSACTION_getRightMargin, data,
				            reply, 0);
				    reply.readException();
				    result = reply.readFloat();
				} finally {
				    reply.recycle();
				    data.recycle();
				}
				return result;
            }

            @Override
            public void setRightMargin(float RightMargin)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeFloat(RightMargin);
                    binder.transact(
                            TableStyleStub.TRANSACTION_setRightMargin, data,
                            reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public float getBottomMargin() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                float result;
				try {
				    data.writeInterfaceToken(DESCRIPTOR);
				    binder.transact(
				            TableStyleStub.TRANSACTION_getBottomMargin,
				            data, reply, 0);
				    reply.readException();
				    result = reply.readFloat();
				} finally {
				    reply.recycle();
				    data.recycle();
				}
				return result;
            }

            @Override
            public void setBottomMargin(float BottomMargin)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The bottom margin uses index 12, between its getter at 11 and getCellSpacing
                    // at 13.
                    data.writeFloat(BottomMargin);
                    binder.transact(
                            TableStyleStub.TRANSACTION_setBottomMargin,
                            data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public float getCellSpacing() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                float result;
				try {
				    data.writeInterfaceToken(DESCRIPTOR);
				    binder.transact(
				            TableStyleStub.TRANSACTION_getCellSpacing,
				            data, reply, 0);
				    reply.readException();
				    // The cell spacing is read like the margins, after the header.
				    result = reply.readFloat();
				} finally {
				    reply.recycle();
				    data.recycle();
				}
				return result;
            }

            @Override
            public void setCellSpacing(float CellSpacing)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Index 14 is the highest code the stub handles.
                    data.writeFloat(CellSpacing);
                    binder.transact(
                            TableStyleStub.TRANSACTION_setCellSpacing,
                            data, reply, 0);
                    // A non-zero reply header throws here, and both parcels are still recycled by
                    // the finally block.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

    }
}

/*
 * Binder glue that lets a client read and change picture formatting held in another process:
 * brightness, contrast, crop edges, height and width, flip, transparency, rotation, colour type
 * and picture data, plus two object-valued properties passed as binders. PictureFormatStub is the
 * receiving end; a service subclasses it, implements the abstract getters and setters, and
 * onTransact unpacks each numbered call and dispatches to them. asInterface gives clients either a
 * local implementation or a PictureFormatProxy, whose methods write the token and arguments into
 * pooled Parcels, transact synchronously, then read the status and the result. Proxy and stub must
 * agree on every transaction code, on the descriptor string and on the order and width of each
 * value written.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.Variant;

/**
 * Every method declares RemoteException because a proxy call crosses a process boundary and fails
 * if the remote side dies or rejects the call.
 */
public interface PictureFormat2 extends IInterface {

    /**
     * Abstract: subclasses supply the property values and behaviour, while this class only
     * unmarshals arguments, dispatches to them and marshals the results.
     */
    public static abstract class PictureFormatStub extends Binder implements PictureFormat2 {
        /**
         * Written by the proxy as the interface token and checked by enforceInterface in every
         * numbered case; it is not the Java interface name, so any other client must send this
         * exact string to be accepted.
         */
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.IPictureFormat";
        /**
         * Transaction codes are the wire identifiers of the methods; here they are unique and run
         * from 1 to 25, and both sides must use identical numbers, so renumbering one breaks any
         * peer built with the old value.
         */
        static final int TRANSACTION_getBrightness = 2;
        static final int TRANSACTION_getColorType = 4;
        static final int TRANSACTION_getContrast = 6;
        static final int TRANSACTION_getCropBottom = 13;
        static final int TRANSACTION_getCropRight = 8;
        static final int TRANSACTION_getCropTop = 11;
        static final int TRANSACTION_getFlip = 22;
        static final int TRANSACTION_getHeight = 15;
        static final int TRANSACTION_getLine = 9;
        static final int TRANSACTION_getPictureData = 19;
        static final int TRANSACTION_getShadow = 1;
        static final int TRANSACTION_getTransparency = 20;
        static final int TRANSACTION_getWidth = 17;
        static final int TRANSACTION_setBrightness = 3;
        static final int TRANSACTION_setColorType = 5;
        static final int TRANSACTION_setContrast = 7;
        static final int TRANSACTION_setCropBottom = 14;
        static final int TRANSACTION_setCropLeft = 24;
        static final int TRANSACTION_setCropTop = 12;
        static final int TRANSACTION_setFlip = 23;
        static final int TRANSACTION_setHeight = 16;
        static final int TRANSACTION_setLine = 10;
        static final int TRANSACTION_setRotation = 25;
        static final int TRANSACTION_setTransparency = 21;
        static final int TRANSACTION_setWidth = 18;

        private static class PictureFormatProxy implements PictureFormat2 {
            /**
             * Binder of the remote stub; every method sends its transaction through it, and
             * asBinder returns it so the proxy can itself be passed on to other processes.
             */
            private IBinder remote;

            PictureFormatProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Reads a binder from the reply and wraps it with DocApplication.Stub.asInterface; a
             * null binder written by the stub comes back as null.
             */
            @Override
            public DocApplication getShadow() throws RemoteException {
                DocApplication _result = null;
                // Both parcels come from the platform pool and go back through recycle in the
                // finally block, even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be written first, because the stub's enforceInterface reads
                    // it before any argument.
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    // Flags 0 makes a synchronous call, so this thread waits until the remote
                    // onTransact has filled _reply.
                    this.remote.transact(TRANSACTION_getShadow, _data, _reply, 0);
                    // Must come before reading the result: it consumes the status the stub wrote
                    // with writeNoException, and rethrows instead if the reply records an
                    // exception.
                    _reply.readException();
                    _result = DocApplication.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Brightness travels as a plain int; neither this proxy nor the stub checks its range.
             */
            @Override
            public int getBrightness() throws RemoteException {
                int _result = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getBrightness, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the value after the token, matching the single readInt in the stub's case for
             * code 3; the reply holds only the status.
             */
            @Override
            public void setBrightness(int brightness) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    _data.writeInt(brightness);
                    this.remote.transact(TRANSACTION_setBrightness, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Parcelable results arrive as an int presence flag followed by the object itself.
             */
            @Override
            public MsoPictureColorType getColorType() throws RemoteException {
                MsoPictureColorType _result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getColorType, _data, _reply, 0);
                    _reply.readException();
                    // Zero means the stub had a null result and wrote nothing after the flag; any
                    // other value means MsoPictureColorType data follows and is read by its
                    // CREATOR.
                    if (_reply.readInt() != 0) {
                        _result = MsoPictureColorType.CREATOR.createFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Encodes null as a lone 0 and a value as 1 followed by its data; for example
             * setColorType(null) sends only the token and 0, and the stub then calls
             * setColorType(null).
             */
            @Override
            public void setColorType(MsoPictureColorType Type) throws RemoteException {
                int i = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    if (Type != null) {
                        i = 1;
                    }
                    _data.writeInt(i);
                    if (Type != null) {
                        // Flag 0 here, unlike the 1 the stub uses for replies, marks the object as
                        // an argument rather than a return value.
                        Type.writeToParcel(_data, 0);
                    }
                    this.remote.transact(TRANSACTION_setColorType, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same int round trip as getBrightness, under code 6.
             */
            @Override
            public int getContrast() throws RemoteException {
                int _result = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getContrast, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setContrast(int contrast) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    _data.writeInt(contrast);
                    this.remote.transact(TRANSACTION_setContrast, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * This crop edge is read as a long, to match the stub's writeLong under code 8; if the
             * widths differed, every later read in the reply would be shifted.
             */
            @Override
            public long getCropRight() throws RemoteException {
                long _result = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getCropRight, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns a binder-backed Crop rather than a copy, so later calls on the result go to
             * the object held by the remote side.
             */
            @Override
            public Crop getLine() throws RemoteException {
                Crop _result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getLine, _data, _reply, 0);
                    _reply.readException();
                    // The binder is wrapped through Crop.Stub. A Crop returned from the same
                    // process therefore comes back as the original object, not a proxy.
                    _result = Crop.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the argument as its binder, or a null binder when the argument is null. The
             * receiving stub turns it back into a Crop via Crop.Stub.asInterface.
             */
            @Override
            public void setLine(Crop _half) throws RemoteException {
                IBinder iBinder = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    if (_half != null) {
                        iBinder = _half.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    // Only a binder reference crosses, so the receiver works with the same Crop
                    // object, not a snapshot of it.
                    this.remote.transact(TRANSACTION_setLine, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Unlike getCropRight, the top edge comes back as an int, matching writeInt in case
             * 11.
             */
            @Override
            public int getCropTop() throws RemoteException {
                int _result = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getCropTop, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCropTop(int CropTop) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    // Sent as an int, which the stub's case for code 12 reads with readInt before
                    // calling setCropTop.
                    _data.writeInt(CropTop);
                    this.remote.transact(TRANSACTION_setCropTop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Pairs with setCropBottom: code 13 reads the value as an int, code 14 writes one.
             */
            @Override
            public int getCropBottom() throws RemoteException {
                int _result = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getCropBottom, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCropBottom(int CropBottom) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    // The stub reads exactly this one int, so the argument order here is the whole
                    // message layout after the token.
                    _data.writeInt(CropBottom);
                    this.remote.transact(TRANSACTION_setCropBottom, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Height is exchanged as a plain int with no unit or range conversion on either side.
             */
            @Override
            public int getHeight() throws RemoteException {
                int _result = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getHeight, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setHeight(int Height) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    // For example, setHeight(300) sends code 16 with the token and 300; case 16
                    // reads 300 and passes it unchanged to the subclass's setHeight.
                    _data.writeInt(Height);
                    this.remote.transact(TRANSACTION_setHeight, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same shape as getHeight under code 17; width and height are fetched in separate
             * round trips, so a caller reading both does not get them from one atomic call.
             */
            @Override
            public int getWidth() throws RemoteException {
                int _result = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getWidth, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setWidth(int Width) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    // Code 18 carries only this int after the token.
                    _data.writeInt(Width);
                    this.remote.transact(TRANSACTION_setWidth, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Picture data comes back as a Variant using the presence-flag convention, so null is
             * returned when the stub's getPictureData returns null.
             */
            @Override
            public Variant getPictureData() throws RemoteException {
                Variant _result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getPictureData, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        // Reads the Variant fields right after the flag; the reply holds nothing
                        // after them.
                        _result = Variant.CREATOR.createFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Transparency is a long in both directions, readLong here and writeLong in the stub's
             * case for code 20.
             */
            @Override
            public long getTransparency() throws RemoteException {
                long _result = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getTransparency, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setTransparency(long Transparency) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    // Must be written with writeLong, because the stub reads it under code 21 with
                    // readLong; an int here would misalign the read.
                    _data.writeLong(Transparency);
                    this.remote.transact(TRANSACTION_setTransparency, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Flip state returns as an MsoTriState behind a presence flag; a zero flag gives null.
             */
            @Override
            public MsoTriState getFlip() throws RemoteException {
                MsoTriState _result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getFlip, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = MsoTriState.CREATOR.createFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setFlip(MsoTriState Flip) throws RemoteException {
                int i = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    // Same null encoding as setColorType: 0 alone for null, otherwise 1 then the
                    // object's data.
                    if (Flip != null) {
                        i = 1;
                    }
                    _data.writeInt(i);
                    if (Flip != null) {
                        Flip.writeToParcel(_data, 0);
                    }
                    this.remote.transact(TRANSACTION_setFlip, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 24: the stub reads one int and hands it to setCropLeft.
             */
            @Override
            public void setCropLeft(int CropLeft) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    _data.writeInt(CropLeft);
                    this.remote.transact(TRANSACTION_setCropLeft, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 25: rotation is set here but this interface declares no matching getter.
             */
            @Override
            public void setRotation(int Rotation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PictureFormatStub.DESCRIPTOR);
                    _data.writeInt(Rotation);
                    this.remote.transact(TRANSACTION_setRotation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Returns null for a null binder, the binder's local PictureFormat2 when
         * queryLocalInterface yields one, and otherwise a new proxy, so each call for a remote
         * binder creates another proxy object.
         */
        public static PictureFormat2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check stops a local interface of another type registered under the
            // same descriptor from being cast to PictureFormat2.
            if (iin == null || !(iin instanceof PictureFormat2)) {
                return new PictureFormatProxy(obj);
            }
            return (PictureFormat2) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Holds the unmarshalled argument for the colour-type case; the flip case declares its
            // own holder.
            MsoPictureColorType _arg0;
            // Each numbered case checks the token, reads arguments in the order the proxy wrote
            // them, calls the subclass method, then writes the status before any result, which is
            // the order the proxy reads them back.
            switch (code) {
                case TRANSACTION_getShadow /*1*/:
                    // Throws SecurityException when the caller's token is not DESCRIPTOR, before
                    // any subclass code runs.
                    data.enforceInterface(DESCRIPTOR);
                    DocApplication _result = getShadow();
                    reply.writeNoException();
                    // Object results go back as binders, with null sent as a null binder that the
                    // proxy turns back into null.
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                case TRANSACTION_getBrightness /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    int _result2 = getBrightness();
                    reply.writeNoException();
                    reply.writeInt(_result2);
                    return true;
                case TRANSACTION_setBrightness /*3*/:
                    data.enforceInterface(DESCRIPTOR);
                    setBrightness(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getColorType /*4*/:
                    data.enforceInterface(DESCRIPTOR);
                    MsoPictureColorType _result3 = getColorType();
                    reply.writeNoException();
                    if (_result3 != null) {
                        reply.writeInt(1);
                        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, telling the object it is being
                        // written as a return value.
                        _result3.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_setColorType /*5*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence flag the proxy wrote; 0 means the subclass receives a
                    // null colour type.
                    if (data.readInt() != 0) {
                        _arg0 = MsoPictureColorType.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    setColorType(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getContrast /*6*/:
                    data.enforceInterface(DESCRIPTOR);
                    int _result4 = getContrast();
                    reply.writeNoException();
                    reply.writeInt(_result4);
                    return true;
                case TRANSACTION_setContrast /*7*/:
                    data.enforceInterface(DESCRIPTOR);
                    setContrast(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCropRight /*8*/:
                    data.enforceInterface(DESCRIPTOR);
                    long _result5 = getCropRight();
                    reply.writeNoException();
                    // Written as a long to match the readLong in the proxy's getCropRight.
                    reply.writeLong(_result5);
                    return true;
                case TRANSACTION_getLine /*9*/:
                    data.enforceInterface(DESCRIPTOR);
                    Crop _result6 = getLine();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result6 != null ? _result6.asBinder() : null);
                    return true;
                case TRANSACTION_setLine /*10*/:
                    data.enforceInterface(DESCRIPTOR);
                    // The received binder is turned back into a Crop; a null binder gives a null
                    // argument.
                    setLine(Crop.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCropTop /*11*/:
                    data.enforceInterface(DESCRIPTOR);
                    int _result7 = getCropTop();
                    reply.writeNoException();
                    reply.writeInt(_result7);
                    return true;
                case TRANSACTION_setCropTop /*12*/:
                    data.enforceInterface(DESCRIPTOR);
                    setCropTop(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCropBottom /*13*/:
                    data.enforceInterface(DESCRIPTOR);
                    int _result8 = getCropBottom();
                    reply.writeNoException();
                    reply.writeInt(_result8);
                    return true;
                case TRANSACTION_setCropBottom /*14*/:
                    data.enforceInterface(DESCRIPTOR);
                    setCropBottom(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getHeight /*15*/:
                    data.enforceInterface(DESCRIPTOR);
                    int _result9 = getHeight();
                    reply.writeNoException();
                    reply.writeInt(_result9);
                    return true;
                case TRANSACTION_setHeight /*16*/:
                    data.enforceInterface(DESCRIPTOR);
                    setHeight(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getWidth /*17*/:
                    data.enforceInterface(DESCRIPTOR);
                    int _result10 = getWidth();
                    reply.writeNoException();
                    reply.writeInt(_result10);
                    return true;
                case TRANSACTION_setWidth /*18*/:
                    data.enforceInterface(DESCRIPTOR);
                    setWidth(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getPictureData /*19*/:
                    data.enforceInterface(DESCRIPTOR);
                    Variant _result11 = getPictureData();
                    reply.writeNoException();
                    if (_result11 != null) {
                        reply.writeInt(1);
                        // Same flag-then-data layout the proxy's getPictureData expects.
                        _result11.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getTransparency /*20*/:
                    data.enforceInterface(DESCRIPTOR);
                    long _result12 = getTransparency();
                    reply.writeNoException();
                    reply.writeLong(_result12);
                    return true;
                case TRANSACTION_setTransparency /*21*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Read as a long to match the proxy's writeLong under code 21.
                    setTransparency(data.readLong());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getFlip /*22*/:
                    data.enforceInterface(DESCRIPTOR);
                    MsoTriState _result13 = getFlip();
                    reply.writeNoException();
                    if (_result13 != null) {
                        reply.writeInt(1);
                        // Written with the return-value flag, like the other Parcelable results.
                        _result13.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_setFlip /*23*/:
                    MsoTriState _arg02;
                    data.enforceInterface(DESCRIPTOR);
                    // A nonzero flag means MsoTriState data follows; 0 passes null to setFlip.
                    if (data.readInt() != 0) {
                        _arg02 = MsoTriState.CREATOR.createFromParcel(data);
                    } else {
                        _arg02 = null;
                    }
                    setFlip(_arg02);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setCropLeft /*24*/:
                    data.enforceInterface(DESCRIPTOR);
                    setCropLeft(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setRotation /*25*/:
                    data.enforceInterface(DESCRIPTOR);
                    setRotation(data.readInt());
                    reply.writeNoException();
                    return true;
                // Answers a descriptor query without enforceInterface, since such queries carry no
                // token.
                case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Codes not listed go to Binder.onTransact, which handles the remaining system
                // codes and returns false for unknown ones.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * These declarations are implemented twice: by the stub subclass with real behaviour and by
     * the proxy as remote calls; only the types and their order matter on the wire, not the
     * parameter names.
     */
    int getBrightness() throws RemoteException;

    MsoPictureColorType getColorType() throws RemoteException;

    int getContrast() throws RemoteException;

    int getCropBottom() throws RemoteException;

    /**
     * Declared long, so it crosses the binder as a 64-bit value while the other crop edges use
     * int.
     */
    long getCropRight() throws RemoteException;

    int getCropTop() throws RemoteException;

    MsoTriState getFlip() throws RemoteException;

    int getHeight() throws RemoteException;

    /**
     * Crop values travel as live binder references in both getLine and setLine, not by value.
     */
    Crop getLine() throws RemoteException;

    Variant getPictureData() throws RemoteException;

    /**
     * Returns a binder-backed DocApplication; null is allowed and travels as a null binder.
     */
    DocApplication getShadow() throws RemoteException;

    long getTransparency() throws RemoteException;

    int getWidth() throws RemoteException;

    void setBrightness(int i) throws RemoteException;

    void setColorType(MsoPictureColorType msoPictureColorType) throws RemoteException;

    void setContrast(int i) throws RemoteException;

    void setCropBottom(int i) throws RemoteException;

    void setCropLeft(int i) throws RemoteException;

    void setCropTop(int i) throws RemoteException;

    void setFlip(MsoTriState msoTriState) throws RemoteException;

    void setHeight(int i) throws RemoteException;

    void setLine(Crop crop) throws RemoteException;

    void setRotation(int i) throws RemoteException;

    /**
     * Takes a long, matching getTransparency, unlike the int-valued setters around it.
     */
    void setTransparency(long j) throws RemoteException;

    void setWidth(int i) throws RemoteException;
}

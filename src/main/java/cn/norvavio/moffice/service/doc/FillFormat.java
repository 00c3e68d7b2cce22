/*
 * Exposes a set of fill properties (colours, gradient, texture, pattern, transparency, offsets,
 * scale, rotation, visibility) as getters and setters that can be called across processes through
 * Android Binder. A caller turns an IBinder into a FillFormat with Stub.asInterface, which returns
 * a local implementation when the binder carries one and otherwise wraps the binder in Proxy.
 * Proxy writes the interface token and the arguments into a Parcel, sends a numbered transaction
 * and decodes the reply. On the serving side, Stub.onTransact checks the token, reads the same
 * fields in the same order, calls the concrete implementation and writes the result. Both sides
 * must agree on every code and on field order, or values are misread.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.Variant;

/**
 * Extending IInterface obliges each implementation to supply asBinder, which lets a FillFormat be
 * sent through a Parcel as a binder reference and rebuilt on the other side.
 */
public interface FillFormat extends IInterface
{
    /**
     * Base class for the serving side. A concrete class extends Stub and supplies the interface
     * methods. Binder delivers each incoming call to onTransact, which decodes the arguments and
     * invokes those methods on that class.
     */
    public static abstract class Stub extends Binder implements FillFormat
    {
        /**
         * Client-side implementation used when asInterface finds no usable local object. Each
         * method builds a request parcel, makes a blocking transact call with a fixed code and
         * unpacks the reply. Its codes and field order must stay aligned with the matching case in
         * onTransact.
         */
        private static class Proxy implements FillFormat
        {
            /**
             * The binder that leads to the serving object; every call goes through it, and
             * asBinder hands it back so the proxy can itself be passed on as that binder.
             */
            private IBinder remote;

            /**
             * Stores the binder without checking it; asInterface only constructs a Proxy after
             * ruling out a null binder.
             */
            Proxy(IBinder remote)
            {
                this.remote = remote;
            }

            public IBinder asBinder()
            {
                return this.remote;
            }

            /**
             * Sends transaction 5 with no arguments; the reply holds an exception header followed
             * by a single int written by case 5.
             */
            public int getFlipCount()
                throws RemoteException
            {
                int result = 0;
                // Both parcels come from Android's shared pool and must be returned; the finally
                // block recycles them even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    // The token comes first so that enforceInterface on the serving side can
                    // reject a parcel meant for another interface before any argument is read.
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    // Flag 0 makes the call synchronous: this thread waits until the serving
                    // side's onTransact has filled the reply.
                    this.remote.transact(5, data, reply, 0);
                    // Reads the status header written by writeNoException; if the serving side
                    // reported an exception instead, it is rethrown here and the int below is
                    // never read.
                    reply.readException();
                    result = reply.readInt();
                    return result;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 14. The reply holds a strong binder rather than a value;
             * PictureEffects.Stub.asInterface turns it into an object the caller can invoke. Case
             * 14 writes a null binder when the implementation returns null.
             */
            public PictureEffects getShadow()
                throws RemoteException
            {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                    binder = reply.readStrongBinder();
                    return PictureEffects.Stub.asInterface(binder);
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 33 returns an int; setScale uses code 34 to send the same kind of value
             * back.
             */
            public int getScale()
                throws RemoteException
            {
                int result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(33, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                    return result;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 24 returns a 64-bit value read with readLong, matching the writeLong in
             * case 24; reading it as an int would misalign any later fields.
             */
            public long getTransparency()
                throws RemoteException
            {
                long result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(24, data, reply, 0);
                    reply.readException();
                    result = reply.readLong();
                    return result;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 2 returns a binder converted by ColorFormat.Stub.asInterface;
             * getForeColor uses the same pattern with code 4.
             */
            public ColorFormat getBackColor()
                throws RemoteException
            {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    binder = reply.readStrongBinder();
                    return ColorFormat.Stub.asInterface(binder);
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 7. Parcelable results travel behind a presence flag: case 7 writes 1 and
             * then the object's fields, or a lone 0 for null.
             */
            public MsoGradientColorType getGradientColorType()
                throws RemoteException
            {
                MsoGradientColorType msoGradientColorType = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    // A 0 flag leaves the result null and nothing more is read; any other value
                    // means the object's fields follow in the reply.
                    if (0 != reply.readInt())
                    {
                        msoGradientColorType = MsoGradientColorType.CREATOR.createFromParcel(reply);
                    }
                    return msoGradientColorType;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 37 carries a nullable Parcelable argument with the same flag scheme used
             * for results, which case 37 decodes in the same order.
             */
            public void setRotateWithShape(MsoTriState msoTriState)
                throws RemoteException
            {
                // Starts at 1 and drops to 0 only for a null argument, so a null value is sent as
                // a lone 0 and is never dereferenced.
                int hasValue = 1;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    if (msoTriState == null)
                    {
                        hasValue = 0;
                    }
                    data.writeInt(hasValue);
                    if (hasValue != 0)
                    {
                        // Flag 0 marks an ordinary argument, as opposed to the return-value flag 1
                        // used by onTransact when writing results.
                        msoTriState.writeToParcel(data, 0);
                    }
                    this.remote.transact(37, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 9; the reply holds a binder that GradientStops.Stub.asInterface
             * converts, and case 9 sends null when the implementation's getTexture returns null.
             */
            public GradientStops getTexture()
                throws RemoteException
            {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    binder = reply.readStrongBinder();
                    return GradientStops.Stub.asInterface(binder);
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 26 returns a long; setRotation writes a long with code 27.
             */
            public long getRotation()
                throws RemoteException
            {
                long result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(26, data, reply, 0);
                    reply.readException();
                    result = reply.readLong();
                    return result;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 36; the flag-then-object reply is decoded through MsoTriState.CREATOR,
             * and a 0 flag gives null.
             */
            public MsoTriState getRotateWithShape()
                throws RemoteException
            {
                MsoTriState msoTriState = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(36, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt())
                    {
                        msoTriState = MsoTriState.CREATOR.createFromParcel(reply);
                    }
                    return msoTriState;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 38 sends three fields in a fixed order: the style's presence flag and
             * fields, then the long, then the int.
             */
            public void setGradientAngle(MsoGradientStyle msoGradientStyle, long value, int index)
                throws RemoteException
            {
                int hasValue = 1;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    if (msoGradientStyle == null)
                    {
                        hasValue = 0;
                    }
                    data.writeInt(hasValue);
                    if (hasValue != 0)
                    {
                        msoGradientStyle.writeToParcel(data, 0);
                    }
                    // The long and the int must follow the style in this exact order; case 38
                    // reads them by calling readLong and readInt inside one argument list, which
                    // Java evaluates left to right.
                    data.writeLong(value);
                    data.writeInt(index);
                    this.remote.transact(38, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 10; a 0 flag in the reply means the serving side returned no style and
             * null is passed to the caller.
             */
            public MsoGradientStyle getGradientStyle()
                throws RemoteException
            {
                MsoGradientStyle msoGradientStyle = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt())
                    {
                        msoGradientStyle = MsoGradientStyle.CREATOR.createFromParcel(reply);
                    }
                    return msoGradientStyle;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 34 sends a single int; case 34 passes it straight to the
             * implementation's setScale.
             */
            public void setScale(int value)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    data.writeInt(value);
                    this.remote.transact(34, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 23. Parcel.readString returns null when the serving side wrote a null
             * string, so callers must allow a null name.
             */
            public String getTextureName()
                throws RemoteException
            {
                String result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(23, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                    return result;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 45 sends the string as written, null included; case 45 reads it back
             * with readString and passes it unchanged.
             */
            public void setTextureFile(String fileName)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    data.writeString(fileName);
                    this.remote.transact(45, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 25 sends a long; case 25 reads it with readLong, so the width on both
             * sides must stay 64 bits.
             */
            public void setTransparency(long value)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    data.writeLong(value);
                    this.remote.transact(25, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 3 returns a long written by case 3.
             */
            public long getGradientDegree()
                throws RemoteException
            {
                long result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readLong();
                    return result;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 29 uses the presence-flag scheme, so calling setVisible(null) reaches
             * the implementation as null rather than failing on the client.
             */
            public void setVisible(MsoTriState msoTriState)
                throws RemoteException
            {
                int hasValue = 1;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    if (msoTriState == null)
                    {
                        hasValue = 0;
                    }
                    data.writeInt(hasValue);
                    if (hasValue != 0)
                    {
                        msoTriState.writeToParcel(data, 0);
                    }
                    this.remote.transact(29, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 30; the reply is decoded through MsoTextureType.CREATOR only when the
             * flag is non-zero.
             */
            public MsoTextureType getTextureType()
                throws RemoteException
            {
                MsoTextureType msoTextureType = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(30, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt())
                    {
                        msoTextureType = MsoTextureType.CREATOR.createFromParcel(reply);
                    }
                    return msoTextureType;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 39 with one nullable Parcelable argument behind a presence flag.
             */
            public void setPattern(MsoPatternType msoPatternType)
                throws RemoteException
            {
                int hasValue = 1;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    if (msoPatternType == null)
                    {
                        hasValue = 0;
                    }
                    data.writeInt(hasValue);
                    if (hasValue != 0)
                    {
                        msoPatternType.writeToParcel(data, 0);
                    }
                    this.remote.transact(39, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 19; a 0 flag yields null, otherwise MsoTextureAlignment.CREATOR reads
             * the object.
             */
            public MsoTextureAlignment getTextureAlignment()
                throws RemoteException
            {
                MsoTextureAlignment msoTextureAlignment = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(19, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt())
                    {
                        msoTextureAlignment = MsoTextureAlignment.CREATOR.createFromParcel(reply);
                    }
                    return msoTextureAlignment;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 22 sends one int; getOffsetX reads the value with code 21.
             */
            public void setOffsetX(int value)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    data.writeInt(value);
                    this.remote.transact(22, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 35; a null fill type on the serving side arrives here as null.
             */
            public MsoFillType getType()
                throws RemoteException
            {
                MsoFillType msoFillType = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(35, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt())
                    {
                        msoFillType = MsoFillType.CREATOR.createFromParcel(reply);
                    }
                    return msoFillType;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 8 returns an int written by case 8.
             */
            public int getStopCount()
                throws RemoteException
            {
                int result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                    return result;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 18; case 18 turns a 0 flag back into a null argument before calling
             * setTiled.
             */
            public void setTiled(MsoTriState msoTriState)
                throws RemoteException
            {
                int hasValue = 1;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    if (msoTriState == null)
                    {
                        hasValue = 0;
                    }
                    data.writeInt(hasValue);
                    if (hasValue != 0)
                    {
                        msoTriState.writeToParcel(data, 0);
                    }
                    this.remote.transact(18, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 6 sends one int; case 6 reads it inline and passes it to the
             * implementation.
             */
            public void setGradientVariant(int value)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    data.writeInt(value);
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 42 sends only the token. The reply carries only the exception header,
             * yet the call still waits for the serving side to finish.
             */
            public void reset()
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(42, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 4; the reply binder is converted with ColorFormat.Stub.asInterface, as
             * in getBackColor.
             */
            public ColorFormat getForeColor()
                throws RemoteException
            {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    binder = reply.readStrongBinder();
                    return ColorFormat.Stub.asInterface(binder);
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 20 with a nullable MsoTextureAlignment behind a presence flag.
             */
            public void setTextureAlignment(MsoTextureAlignment msoTextureAlignment)
                throws RemoteException
            {
                int hasValue = 1;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    if (msoTextureAlignment == null)
                    {
                        hasValue = 0;
                    }
                    data.writeInt(hasValue);
                    if (hasValue != 0)
                    {
                        msoTextureAlignment.writeToParcel(data, 0);
                    }
                    this.remote.transact(20, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 12; the Variant comes back behind a presence flag and is rebuilt through
             * Variant.CREATOR.
             */
            public Variant getTextureData()
                throws RemoteException
            {
                Variant variant = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt())
                    {
                        variant = Variant.CREATOR.createFromParcel(reply);
                    }
                    return variant;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 44 sends one string, which may be null.
             */
            public void setTextureName(String name)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    data.writeString(name);
                    this.remote.transact(44, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 21 returns an int.
             */
            public int getOffsetX()
                throws RemoteException
            {
                int result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(21, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                    return result;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 31 returns an int; setOffsetY writes with code 32.
             */
            public int getOffsetY()
                throws RemoteException
            {
                int result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(31, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                    return result;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 41 with a nullable MsoPresetTexture behind a presence flag.
             */
            public void setPresetTexture(MsoPresetTexture msoPresetTexture)
                throws RemoteException
            {
                int hasValue = 1;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    if (msoPresetTexture == null)
                    {
                        hasValue = 0;
                    }
                    data.writeInt(hasValue);
                    if (hasValue != 0)
                    {
                        msoPresetTexture.writeToParcel(data, 0);
                    }
                    this.remote.transact(41, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 32 sends one int.
             */
            public void setOffsetY(int value)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    data.writeInt(value);
                    this.remote.transact(32, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 13; a 0 flag gives null.
             */
            public MsoPatternType getPattern()
                throws RemoteException
            {
                MsoPatternType msoPatternType = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(13, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt())
                    {
                        msoPatternType = MsoPatternType.CREATOR.createFromParcel(reply);
                    }
                    return msoPatternType;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 27 sends one long.
             */
            public void setRotation(long value)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    data.writeLong(value);
                    this.remote.transact(27, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 28; the reply is decoded with MsoTriState.CREATOR when the flag is
             * non-zero.
             */
            public MsoTriState getVisible()
                throws RemoteException
            {
                MsoTriState msoTriState = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(28, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt())
                    {
                        msoTriState = MsoTriState.CREATOR.createFromParcel(reply);
                    }
                    return msoTriState;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 43 sends the style's flag and fields followed by one long; case 43 reads
             * them back in that order.
             */
            public void setGradient(MsoGradientStyle msoGradientStyle, long value)
                throws RemoteException
            {
                int hasValue = 1;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    if (msoGradientStyle == null)
                    {
                        hasValue = 0;
                    }
                    data.writeInt(hasValue);
                    if (hasValue != 0)
                    {
                        msoGradientStyle.writeToParcel(data, 0);
                    }
                    data.writeLong(value);
                    this.remote.transact(43, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 15; a 0 flag gives null.
             */
            public MsoPresetGradientType getPresetGradientType()
                throws RemoteException
            {
                MsoPresetGradientType msoPresetGradientType = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(15, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt())
                    {
                        msoPresetGradientType = MsoPresetGradientType.CREATOR.createFromParcel(reply);
                    }
                    return msoPresetGradientType;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 11 returns a long.
             */
            public long getGradientAngle()
                throws RemoteException
            {
                long result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                    result = reply.readLong();
                    return result;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 40 carries two separate presence flags with the long between them. For
             * example, (null, 5, type) is written as 0, 5L, 1 and then the type's fields.
             */
            public void setPresetGradient(MsoGradientStyle msoGradientStyle, long value,
                    MsoPresetGradientType msoPresetGradientType)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    if (msoGradientStyle != null)
                    {
                        data.writeInt(1);
                        msoGradientStyle.writeToParcel(data, 0);
                    } else
                    {
                        data.writeInt(0);
                    }
                    data.writeLong(value);
                    if (msoPresetGradientType != null)
                    {
                        data.writeInt(1);
                        msoPresetGradientType.writeToParcel(data, 0);
                    } else
                    {
                        data.writeInt(0);
                    }
                    this.remote.transact(40, data, reply, 0);
                    reply.readException();
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 16; a 0 flag gives null.
             */
            public MsoPresetTexture getPresetTexture()
                throws RemoteException
            {
                MsoPresetTexture msoPresetTexture = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(16, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt())
                    {
                        msoPresetTexture = MsoPresetTexture.CREATOR.createFromParcel(reply);
                    }
                    return msoPresetTexture;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 17; a 0 flag gives null.
             */
            public MsoTriState getTiled()
                throws RemoteException
            {
                MsoTriState msoTriState = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(17, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt())
                    {
                        msoTriState = MsoTriState.CREATOR.createFromParcel(reply);
                    }
                    return msoTriState;
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 1; the reply binder is converted with DocApplication.Stub.asInterface,
             * and case 1 writes a null binder when the implementation returns null.
             */
            public DocApplication getGradientStops()
                throws RemoteException
            {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.FillFormat");
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    binder = reply.readStrongBinder();
                    return DocApplication.Stub.asInterface(binder);
                } finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * A null binder gives null. A binder that carries a local FillFormat for this descriptor
         * is returned as is, so calls run as plain Java calls without parcels. Any other binder is
         * wrapped in a new Proxy.
         */
        public static FillFormat asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            // queryLocalInterface only returns an object when one was attached to this binder
            // under the same descriptor string used in every token below.
            IInterface localInterface = binder
                    .queryLocalInterface("cn.norvavio.moffice.service.doc.FillFormat");
            // The instanceof test guards the cast below; a local object of another type is not
            // cast but falls back to a Proxy.
            if (localInterface == null || !(localInterface instanceof FillFormat))
            {
                return new Proxy(binder);
            }
            return (FillFormat) localInterface;
        }

        /**
         * Dispatches one incoming transaction. Each numbered case checks the token, reads the
         * arguments in the order Proxy wrote them, calls the implementation and writes the
         * exception header followed by any result. It returns true once a code has been handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            // Shared by the cases that return an interface. It stays null unless the returned
            // object is non-null, so writeStrongBinder sends a null reference that the client
            // reads back as null. Only one case runs per call, so no value carries over.
            IBinder binder = null;
            // Declared once for the whole switch and assigned in both branches of each flag check
            // before use, which satisfies Java's definite-assignment rule.
            MsoTriState msoTriState;
            MsoTextureAlignment msoTextureAlignment;
            MsoGradientStyle msoGradientStyle;
            MsoPatternType msoPatternType;
            MsoPresetTexture msoPresetTexture;
            MsoPresetGradientType msoPresetGradientType;
            switch (code)
            {
            case 1:
                // enforceInterface throws SecurityException when the token does not match, so no
                // implementation method runs for a parcel meant for another interface.
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                DocApplication docApplication = getGradientStops();
                // The header must be written before the result, because Proxy calls readException
                // before reading any value.
                reply.writeNoException();
                if (docApplication != null)
                {
                    binder = docApplication.asBinder();
                }
                reply.writeStrongBinder(binder);
                return true;
            case 2:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                ColorFormat backColor = getBackColor();
                reply.writeNoException();
                if (backColor != null)
                {
                    binder = backColor.asBinder();
                }
                reply.writeStrongBinder(binder);
                return true;
            case 3:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                // If the implementation throws before writeNoException, no header or result is
                // written here, and the exception handling inherited from Binder decides what the
                // caller sees.
                long gradientDegree = getGradientDegree();
                reply.writeNoException();
                reply.writeLong(gradientDegree);
                return true;
            case 4:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                ColorFormat foreColor = getForeColor();
                reply.writeNoException();
                if (foreColor != null)
                {
                    binder = foreColor.asBinder();
                }
                reply.writeStrongBinder(binder);
                return true;
            case 5:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                int flipCount = getFlipCount();
                reply.writeNoException();
                reply.writeInt(flipCount);
                return true;
            case 6:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                // The int is read inline and handed to setGradientVariant; nothing beyond the
                // exception header is written back.
                setGradientVariant(data.readInt());
                reply.writeNoException();
                return true;
            case 7:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                MsoGradientColorType msoGradientColorType = getGradientColorType();
                reply.writeNoException();
                if (msoGradientColorType != null)
                {
                    reply.writeInt(1);
                    // Flag 1 marks the object as a return value; the reply layout is the same
                    // presence flag followed by the object's fields that Proxy expects.
                    msoGradientColorType.writeToParcel(reply, 1);
                } else
                {
                    // A null result is sent as a lone 0, which Proxy turns back into null without
                    // reading further.
                    reply.writeInt(0);
                }
                return true;
            case 8:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                int stopCount = getStopCount();
                reply.writeNoException();
                reply.writeInt(stopCount);
                return true;
            case 9:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                // Calls the implementation's getTexture, and the GradientStops it returns is sent
                // as a binder reference rather than copied.
                GradientStops gradientStops = getTexture();
                reply.writeNoException();
                if (gradientStops != null)
                {
                    binder = gradientStops.asBinder();
                }
                reply.writeStrongBinder(binder);
                return true;
            case 10:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                MsoGradientStyle gradientStyle = getGradientStyle();
                reply.writeNoException();
                if (gradientStyle != null)
                {
                    reply.writeInt(1);
                    gradientStyle.writeToParcel(reply, 1);
                } else
                {
                    reply.writeInt(0);
                }
                return true;
            case 11:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                long gradientAngle = getGradientAngle();
                reply.writeNoException();
                reply.writeLong(gradientAngle);
                return true;
            case 12:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                // Sent with the same flag-and-fields layout; getTextureData on the client rebuilds
                // it through Variant.CREATOR.
                Variant variant = getTextureData();
                reply.writeNoException();
                if (variant != null)
                {
                    reply.writeInt(1);
                    variant.writeToParcel(reply, 1);
                } else
                {
                    reply.writeInt(0);
                }
                return true;
            case 13:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                MsoPatternType pattern = getPattern();
                reply.writeNoException();
                if (pattern != null)
                {
                    reply.writeInt(1);
                    pattern.writeToParcel(reply, 1);
                } else
                {
                    reply.writeInt(0);
                }
                return true;
            case 14:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                PictureEffects pictureEffects = getShadow();
                reply.writeNoException();
                if (pictureEffects != null)
                {
                    binder = pictureEffects.asBinder();
                }
                reply.writeStrongBinder(binder);
                return true;
            case 15:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                MsoPresetGradientType presetGradientType = getPresetGradientType();
                reply.writeNoException();
                if (presetGradientType != null)
                {
                    reply.writeInt(1);
                    presetGradientType.writeToParcel(reply, 1);
                } else
                {
                    reply.writeInt(0);
                }
                return true;
            case 16:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                MsoPresetTexture presetTexture = getPresetTexture();
                reply.writeNoException();
                if (presetTexture != null)
                {
                    reply.writeInt(1);
                    presetTexture.writeToParcel(reply, 1);
                } else
                {
                    reply.writeInt(0);
                }
                return true;
            case 17:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                MsoTriState tiled = getTiled();
                reply.writeNoException();
                if (tiled != null)
                {
                    reply.writeInt(1);
                    tiled.writeToParcel(reply, 1);
                } else
                {
                    reply.writeInt(0);
                }
                return true;
            case 18:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                // Reads the presence flag written by setTiled in Proxy; a non-zero flag means the
                // object's fields follow in data.
                if (0 != data.readInt())
                {
                    msoTriState = MsoTriState.CREATOR.createFromParcel(data);
                } else
                {
                    msoTriState = null;
                }
                // A caller that passed null reaches the implementation with null, so
                // implementations must accept it.
                setTiled(msoTriState);
                reply.writeNoException();
                return true;
            case 19:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                MsoTextureAlignment textureAlignment = getTextureAlignment();
                reply.writeNoException();
                if (textureAlignment != null)
                {
                    reply.writeInt(1);
                    textureAlignment.writeToParcel(reply, 1);
                } else
                {
                    reply.writeInt(0);
                }
                return true;
            case 20:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                if (0 != data.readInt())
                {
                    msoTextureAlignment = MsoTextureAlignment.CREATOR.createFromParcel(data);
                } else
                {
                    msoTextureAlignment = null;
                }
                setTextureAlignment(msoTextureAlignment);
                reply.writeNoException();
                return true;
            case 21:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                int offsetX = getOffsetX();
                reply.writeNoException();
                reply.writeInt(offsetX);
                return true;
            case 22:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                // Reads one int for setOffsetX; this must match the single writeInt in
                // Proxy.setOffsetX.
                setOffsetX(data.readInt());
                reply.writeNoException();
                return true;
            case 23:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                // The name may be null; writeString sends it so that readString on the client
                // returns null.
                String textureName = getTextureName();
                reply.writeNoException();
                reply.writeString(textureName);
                return true;
            case 24:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                long transparency = getTransparency();
                reply.writeNoException();
                reply.writeLong(transparency);
                return true;
            case 25:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                // Reads a long; if Proxy wrote an int here instead, the value would be misread.
                setTransparency(data.readLong());
                reply.writeNoException();
                return true;
            case 26:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                long rotation = getRotation();
                reply.writeNoException();
                reply.writeLong(rotation);
                return true;
            case 27:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                setRotation(data.readLong());
                reply.writeNoException();
                return true;
            case 28:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                MsoTriState visible = getVisible();
                reply.writeNoException();
                if (visible != null)
                {
                    reply.writeInt(1);
                    visible.writeToParcel(reply, 1);
                } else
                {
                    reply.writeInt(0);
                }
                return true;
            case 29:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                // Same flag decoding as case 18, reusing the shared msoTriState variable for
                // setVisible.
                if (0 != data.readInt())
                {
                    msoTriState = MsoTriState.CREATOR.createFromParcel(data);
                } else
                {
                    msoTriState = null;
                }
                setVisible(msoTriState);
                reply.writeNoException();
                return true;
            case 30:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                MsoTextureType textureType = getTextureType();
                reply.writeNoException();
                if (textureType != null)
                {
                    reply.writeInt(1);
                    textureType.writeToParcel(reply, 1);
                } else
                {
                    reply.writeInt(0);
                }
                return true;
            case 31:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                int offsetY = getOffsetY();
                reply.writeNoException();
                reply.writeInt(offsetY);
                return true;
            case 32:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                setOffsetY(data.readInt());
                reply.writeNoException();
                return true;
            case 33:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                int scale = getScale();
                reply.writeNoException();
                reply.writeInt(scale);
                return true;
            case 34:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                // Reads one int and passes it to setScale; the range of the value is left to the
                // implementation.
                setScale(data.readInt());
                reply.writeNoException();
                return true;
            case 35:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                MsoFillType fillType = getType();
                reply.writeNoException();
                if (fillType != null)
                {
                    reply.writeInt(1);
                    fillType.writeToParcel(reply, 1);
                } else
                {
                    reply.writeInt(0);
                }
                return true;
            case 36:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                MsoTriState rotateWithShape = getRotateWithShape();
                reply.writeNoException();
                if (rotateWithShape != null)
                {
                    reply.writeInt(1);
                    rotateWithShape.writeToParcel(reply, 1);
                } else
                {
                    reply.writeInt(0);
                }
                return true;
            case 37:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                // Same flag decoding as cases 18 and 29, this time for setRotateWithShape.
                if (0 != data.readInt())
                {
                    msoTriState = MsoTriState.CREATOR.createFromParcel(data);
                } else
                {
                    msoTriState = null;
                }
                setRotateWithShape(msoTriState);
                reply.writeNoException();
                return true;
            case 38:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                if (0 != data.readInt())
                {
                    msoGradientStyle = MsoGradientStyle.CREATOR.createFromParcel(data);
                } else
                {
                    msoGradientStyle = null;
                }
                // readLong runs before readInt because Java evaluates arguments left to right,
                // which matches Proxy writing the long and then the int.
                setGradientAngle(msoGradientStyle, data.readLong(), data.readInt());
                reply.writeNoException();
                return true;
            case 39:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                if (0 != data.readInt())
                {
                    msoPatternType = MsoPatternType.CREATOR.createFromParcel(data);
                } else
                {
                    msoPatternType = null;
                }
                setPattern(msoPatternType);
                reply.writeNoException();
                return true;
            case 40:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                if (0 != data.readInt())
                {
                    msoGradientStyle = MsoGradientStyle.CREATOR.createFromParcel(data);
                } else
                {
                    msoGradientStyle = null;
                }
                // Read into a local before the second flag because the long sits between the two
                // Parcelables; reading the flag first would consume part of the long.
                long presetValue = data.readLong();
                if (0 != data.readInt())
                {
                    msoPresetGradientType = MsoPresetGradientType.CREATOR.createFromParcel(data);
                } else
                {
                    msoPresetGradientType = null;
                }
                // Each of the two Parcelable arguments may be null on its own, independently of
                // the other.
                setPresetGradient(msoGradientStyle, presetValue, msoPresetGradientType);
                reply.writeNoException();
                return true;
            case 41:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                if (0 != data.readInt())
                {
                    msoPresetTexture = MsoPresetTexture.CREATOR.createFromParcel(data);
                } else
                {
                    msoPresetTexture = null;
                }
                setPresetTexture(msoPresetTexture);
                reply.writeNoException();
                return true;
            case 42:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                // No arguments to read; the reply carries only the exception header written next.
                reset();
                reply.writeNoException();
                return true;
            case 43:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                if (0 != data.readInt())
                {
                    msoGradientStyle = MsoGradientStyle.CREATOR.createFromParcel(data);
                } else
                {
                    msoGradientStyle = null;
                }
                // The style and then the long are read in the order Proxy.setGradient wrote them.
                setGradient(msoGradientStyle, data.readLong());
                reply.writeNoException();
                return true;
            case 44:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                // Reads the string written by Proxy.setTextureName; a null written there arrives
                // as null.
                setTextureName(data.readString());
                reply.writeNoException();
                return true;
            case 45:
                data.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
                // Reads the string written by Proxy.setTextureFile; a null written there arrives
                // as null.
                setTextureFile(data.readString());
                reply.writeNoException();
                return true;
            // This value is IBinder.INTERFACE_TRANSACTION. It answers with the descriptor and
            // skips enforceInterface, so a client can ask which interface a binder serves without
            // sending a token.
            case 1598968902:
                reply.writeString("cn.norvavio.moffice.service.doc.FillFormat");
                return true;
            default:
                // Any code not listed above goes to Binder's own handler, which deals with
                // framework-defined codes and reports the rest as unhandled.
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Sent as transaction 5 and returned as a 32-bit int.
     */
    int getFlipCount()
        throws RemoteException;

    /**
     * Sent as transaction 14. The returned object crosses as a binder, so a remote caller invokes
     * it through its own interface rather than holding a copy.
     */
    PictureEffects getShadow()
        throws RemoteException;

    /**
     * Transaction 33; an int result.
     */
    int getScale()
        throws RemoteException;

    /**
     * Transaction 24; a 64-bit result.
     */
    long getTransparency()
        throws RemoteException;

    /**
     * Transaction 2; returned as a binder, and null is allowed.
     */
    ColorFormat getBackColor()
        throws RemoteException;

    /**
     * Transaction 7; may return null, which the caller then receives as null.
     */
    MsoGradientColorType getGradientColorType()
        throws RemoteException;

    /**
     * Transaction 37; implementations may receive null.
     */
    void setRotateWithShape(MsoTriState msoTriState)
        throws RemoteException;

    /**
     * Transaction 9; returned as a binder to a GradientStops object, and null is allowed.
     */
    GradientStops getTexture()
        throws RemoteException;

    /**
     * Transaction 26; a 64-bit result.
     */
    long getRotation()
        throws RemoteException;

    /**
     * Transaction 36; may return null.
     */
    MsoTriState getRotateWithShape()
        throws RemoteException;

    /**
     * Transaction 38; the style may be null, while the long and the int always arrive as sent.
     */
    void setGradientAngle(MsoGradientStyle msoGradientStyle, long value, int index)
        throws RemoteException;

    /**
     * Transaction 10; may return null.
     */
    MsoGradientStyle getGradientStyle()
        throws RemoteException;

    /**
     * Transaction 34; receives the int exactly as sent.
     */
    void setScale(int value)
        throws RemoteException;

    /**
     * Transaction 23; a null return reaches the caller as null.
     */
    String getTextureName()
        throws RemoteException;

    /**
     * Transaction 45; may receive null.
     */
    void setTextureFile(String fileName)
        throws RemoteException;

    /**
     * Transaction 25; receives a 64-bit value.
     */
    void setTransparency(long value)
        throws RemoteException;

    /**
     * Transaction 3; a 64-bit result.
     */
    long getGradientDegree()
        throws RemoteException;

    /**
     * Transaction 28; may return null.
     */
    MsoTriState getVisible()
        throws RemoteException;

    /**
     * Transaction 29; may receive null.
     */
    void setVisible(MsoTriState msoTriState)
        throws RemoteException;

    /**
     * Transaction 30; may return null.
     */
    MsoTextureType getTextureType()
        throws RemoteException;

    /**
     * Transaction 39; may receive null.
     */
    void setPattern(MsoPatternType msoPatternType)
        throws RemoteException;

    /**
     * Transaction 19; may return null.
     */
    MsoTextureAlignment getTextureAlignment()
        throws RemoteException;

    /**
     * Transaction 22; receives the int exactly as sent.
     */
    void setOffsetX(int value)
        throws RemoteException;

    /**
     * Transaction 35; may return null.
     */
    MsoFillType getType()
        throws RemoteException;

    /**
     * Transaction 8; an int result.
     */
    int getStopCount()
        throws RemoteException;

    /**
     * Transaction 18; may receive null.
     */
    void setTiled(MsoTriState msoTriState)
        throws RemoteException;

    /**
     * Transaction 6; receives the int exactly as sent.
     */
    void setGradientVariant(int value)
        throws RemoteException;

    /**
     * Transaction 42; takes no arguments and returns nothing, though a remote caller still waits
     * for it to finish.
     */
    void reset()
        throws RemoteException;

    /**
     * Transaction 4; returned as a binder, and null is allowed.
     */
    ColorFormat getForeColor()
        throws RemoteException;

    /**
     * Transaction 20; may receive null.
     */
    void setTextureAlignment(MsoTextureAlignment msoTextureAlignment)
        throws RemoteException;

    /**
     * Transaction 12; may return null.
     */
    Variant getTextureData()
        throws RemoteException;

    /**
     * Transaction 44; may receive null.
     */
    void setTextureName(String name)
        throws RemoteException;

    /**
     * Transaction 21; an int result.
     */
    int getOffsetX()
        throws RemoteException;

    /**
     * Transaction 31; an int result.
     */
    int getOffsetY()
        throws RemoteException;

    /**
     * Transaction 41; may receive null.
     */
    void setPresetTexture(MsoPresetTexture msoPresetTexture)
        throws RemoteException;

    /**
     * Transaction 32; receives the int exactly as sent.
     */
    void setOffsetY(int value)
        throws RemoteException;

    /**
     * Transaction 13; may return null.
     */
    MsoPatternType getPattern()
        throws RemoteException;

    /**
     * Transaction 27; receives a 64-bit value.
     */
    void setRotation(long value)
        throws RemoteException;

    /**
     * Transaction 43; the style may be null.
     */
    void setGradient(MsoGradientStyle msoGradientStyle, long value)
        throws RemoteException;

    /**
     * Transaction 15; may return null.
     */
    MsoPresetGradientType getPresetGradientType()
        throws RemoteException;

    /**
     * Transaction 11; a 64-bit result.
     */
    long getGradientAngle()
        throws RemoteException;

    /**
     * Transaction 16; may return null.
     */
    MsoPresetTexture getPresetTexture()
        throws RemoteException;

    /**
     * Transaction 17; may return null.
     */
    MsoTriState getTiled()
        throws RemoteException;

    /**
     * Transaction 40; either Parcelable argument may be null on its own.
     */
    void setPresetGradient(MsoGradientStyle msoGradientStyle, long value,
            MsoPresetGradientType msoPresetGradientType)
        throws RemoteException;

    /**
     * Transaction 1; returned as a binder to a DocApplication object, and null is allowed.
     */
    DocApplication getGradientStops()
        throws RemoteException;
}

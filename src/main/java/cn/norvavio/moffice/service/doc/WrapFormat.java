/*
 * Carries text-wrapping settings across processes through Android Binder: an enabled flag, four
 * float distances (top, bottom, left, right) and two ints for wrap type and side. Stub.asInterface
 * gives callers either the local implementation or a Proxy2. Each proxy method writes the
 * descriptor and at most one argument into a Parcel and sends a transaction code. Stub.onTransact
 * on the serving side reads the same fields and calls the matching getter or setter. All calls
 * pass flag 0 and so wait for the reply, setters included, which lets exceptions thrown by the
 * server reach the caller.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface WrapFormat extends IInterface
{
  public abstract float getDistanceBottom() throws RemoteException;

  public abstract float getDistanceLeft() throws RemoteException;

  public abstract float getDistanceRight() throws RemoteException;

  public abstract float getDistanceTop() throws RemoteException;

  public abstract int getSide() throws RemoteException;

  public abstract int getWrapType() throws RemoteException;

  public abstract boolean isEnabled() throws RemoteException;

  public abstract void setDistanceBottom(float value)
    throws RemoteException;

  public abstract void setDistanceLeft(float value) throws RemoteException;

  public abstract void setDistanceRight(float value)
    throws RemoteException;

  public abstract void setDistanceTop(float value) throws RemoteException;

  public abstract void setEnabled(boolean enabled) throws RemoteException;

  public abstract void setSide(int value) throws RemoteException;

  public abstract void setWrapType(int value) throws RemoteException;

  public static abstract class Stub extends Binder
    implements WrapFormat
  {
    /**
     * Returns null for a null binder. It hands back the binder's own WrapFormat implementation
     * when the binder reports one locally, and otherwise wraps the binder in a Proxy2 that
     * marshals every call.
     */
    public static WrapFormat asInterface(IBinder binder)
    {
      WrapFormat wrapFormat;
      if (binder == null)
        wrapFormat = null;
      else
      {
        IInterface localInterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.WrapFormat");
        wrapFormat = localInterface != null && localInterface instanceof WrapFormat ? (WrapFormat)localInterface : new Proxy2(binder);
      }
      return wrapFormat;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean result = true;
      // Codes come in getter/setter pairs, with the getter odd and the setter the next even
      // number. For example, getDistanceTop is 3 and setDistanceTop is 4, up to getSide 13 and
      // setSide 14. A number changed here without the matching transact call in Proxy2 reads or
      // writes the wrong property.
      switch (code)
      {
      case 1:
        // Each case starts by checking the descriptor token, so a parcel built for another
        // interface fails here before any field is read.
        data.enforceInterface("cn.norvavio.moffice.service.doc.WrapFormat");
        boolean enabled = isEnabled();
        reply.writeNoException();
        // The flag is sent as 1 or 0, and Proxy2.isEnabled reads it back from that int.
        reply.writeInt(enabled ? 1 : 0);
        break;
      case 2:
        data.enforceInterface("cn.norvavio.moffice.service.doc.WrapFormat");
        // Any nonzero int turns the flag on; Proxy2.setEnabled only ever sends 1 or 0.
        setEnabled(data.readInt() != 0);
        reply.writeNoException();
        break;
      case 3:
        data.enforceInterface("cn.norvavio.moffice.service.doc.WrapFormat");
        float distanceTop = getDistanceTop();
        reply.writeNoException();
        // The getter's float is written as it stands; this layer neither rounds nor range-checks
        // distances.
        reply.writeFloat(distanceTop);
        break;
      case 4:
        data.enforceInterface("cn.norvavio.moffice.service.doc.WrapFormat");
        // The incoming float reaches the setter unchanged, so a negative distance such as -2.5
        // arrives at setDistanceTop as is; any limits are left to the implementation behind this
        // Stub.
        setDistanceTop(data.readFloat());
        reply.writeNoException();
        break;
      case 5:
        data.enforceInterface("cn.norvavio.moffice.service.doc.WrapFormat");
        float distanceBottom = getDistanceBottom();
        reply.writeNoException();
        reply.writeFloat(distanceBottom);
        break;
      case 6:
        data.enforceInterface("cn.norvavio.moffice.service.doc.WrapFormat");
        setDistanceBottom(data.readFloat());
        reply.writeNoException();
        break;
      case 7:
        data.enforceInterface("cn.norvavio.moffice.service.doc.WrapFormat");
        float distanceLeft = getDistanceLeft();
        reply.writeNoException();
        reply.writeFloat(distanceLeft);
        break;
      case 8:
        data.enforceInterface("cn.norvavio.moffice.service.doc.WrapFormat");
        setDistanceLeft(data.readFloat());
        reply.writeNoException();
        break;
      case 9:
        data.enforceInterface("cn.norvavio.moffice.service.doc.WrapFormat");
        float distanceRight = getDistanceRight();
        reply.writeNoException();
        reply.writeFloat(distanceRight);
        break;
      case 10:
        data.enforceInterface("cn.norvavio.moffice.service.doc.WrapFormat");
        setDistanceRight(data.readFloat());
        reply.writeNoException();
        break;
      case 11:
        data.enforceInterface("cn.norvavio.moffice.service.doc.WrapFormat");
        int wrapType = getWrapType();
        reply.writeNoException();
        // Wrap type and side are plain ints; this layer gives their values no meaning and passes
        // any int through in both directions.
        reply.writeInt(wrapType);
        break;
      case 12:
        data.enforceInterface("cn.norvavio.moffice.service.doc.WrapFormat");
        setWrapType(data.readInt());
        reply.writeNoException();
        break;
      case 13:
        data.enforceInterface("cn.norvavio.moffice.service.doc.WrapFormat");
        int side = getSide();
        reply.writeNoException();
        reply.writeInt(side);
        break;
      case 14:
        data.enforceInterface("cn.norvavio.moffice.service.doc.WrapFormat");
        setSide(data.readInt());
        reply.writeNoException();
        break;
      case 1598968902:
        // interface descriptor query
        reply.writeString("cn.norvavio.moffice.service.doc.WrapFormat");
        break;
      default:
        // Codes not listed above go to Binder's own onTransact, which handles its built-in codes.
        result = super.onTransact(code, data, reply, flags);
        break;
      }
      return result;
    }

    private static class Proxy2 implements WrapFormat
    {
      /**
       * Binder of the serving WrapFormat; every proxy call is sent through it.
       */
      private IBinder remote;

      Proxy2(IBinder binder)
      {
        this.remote = binder;
      }

      @Override
      public IBinder asBinder()
      {
        return this.remote;
      }

      @Override
      public float getDistanceBottom()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // The descriptor token must be first in the parcel because the Stub's enforceInterface
          // reads it before anything else.
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.WrapFormat");
          this.remote.transact(5, data, reply, 0);
          // Rethrows an exception the server wrote into the reply; without this call the float
          // read next would be taken from the wrong position.
          reply.readException();
          float value = reply.readFloat();
          return value;
        }
        finally
        {
          // Parcels are recycled in finally so they return to the pool even when transact throws.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public float getDistanceLeft()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.WrapFormat");
          this.remote.transact(7, data, reply, 0);
          reply.readException();
          float value = reply.readFloat();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public float getDistanceRight()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.WrapFormat");
          this.remote.transact(9, data, reply, 0);
          reply.readException();
          float value = reply.readFloat();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public float getDistanceTop()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.WrapFormat");
          this.remote.transact(3, data, reply, 0);
          reply.readException();
          float value = reply.readFloat();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public int getSide()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.WrapFormat");
          this.remote.transact(13, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public int getWrapType()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.WrapFormat");
          this.remote.transact(11, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          return value;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean isEnabled()
        throws RemoteException
      {
        // Starts true, and only a reply of exactly 0 turns it false, so replies of 1 or -1 both
        // read as enabled.
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.WrapFormat");
          this.remote.transact(1, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setDistanceBottom(float value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.WrapFormat");
          data.writeFloat(value);
          // Setters still read the reply: the call blocks until the server finishes, and
          // readException surfaces a failure thrown inside the setter.
          this.remote.transact(6, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setDistanceLeft(float value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.WrapFormat");
          data.writeFloat(value);
          this.remote.transact(8, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setDistanceRight(float value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.WrapFormat");
          data.writeFloat(value);
          this.remote.transact(10, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setDistanceTop(float value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.WrapFormat");
          data.writeFloat(value);
          // The codes follow the top, bottom, left, right order used in onTransact, not the order
          // the methods appear in this proxy, so setDistanceTop is 4 even though it appears after
          // the other distance setters here.
          this.remote.transact(4, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setEnabled(boolean enabled)
        throws RemoteException
      {
        // Encodes the flag as 1 for true and 0 for false, and the Stub treats any nonzero value as
        // true.
        int flag = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.WrapFormat");
          if (enabled)
            flag = 1;
          data.writeInt(flag);
          this.remote.transact(2, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setSide(int value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.WrapFormat");
          data.writeInt(value);
          this.remote.transact(14, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setWrapType(int value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.WrapFormat");
          data.writeInt(value);
          this.remote.transact(12, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}

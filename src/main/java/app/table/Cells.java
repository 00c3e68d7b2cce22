/*
 * Defines the Binder contract for a collection of cells, with a Stub that dispatches codes 1 to 3
 * to a local implementation and a Proxy that sends them to a remote binder. getItem passes an
 * index one way and gets back a Cell binder, rewrapped with Cell.Stub.asInterface, so each item is
 * itself a Cell proxy or the local Cell. The wire layout is the same as in Cell: token first, then
 * any argument, and in the reply a status header, then the result.
 */
package app.table;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.doc.ct_2;

/**
 * Binder interface for a collection of cells, using descriptor
 * "cn.norvavio.moffice.service.doc.table.Cells". Codes: 1 count, 2 item by index, 3 table.
 */
public interface Cells extends IInterface
{
  int getCount()
    throws RemoteException;

  Cell getItem(int paramInt)
    throws RemoteException;

  ct_2 getTable()
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements Cells
  {
    /**
     * Gives null for a null binder, the local Cells when the binder lives in this process, and
     * otherwise a Proxy.
     */
    public static Cells asInterface(IBinder paramIBinder)
    {
      Cells localProxy;
      if (paramIBinder == null)
      {
        localProxy = null;
      }
      else
      {
        IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.table.Cells");
        if ((localIInterface != null) && ((localIInterface instanceof Cells)))
          localProxy = (Cells)localIInterface;
        else
          localProxy = new Proxy(paramIBinder);
      }
      return localProxy;
    }

    @Override
    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      boolean bool = true;
      switch (paramInt1)
      {
      case 1:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cells");
        int k = getCount();
        paramParcel2.writeNoException();
        paramParcel2.writeInt(k);
        break;
      }
      case 2:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cells");
        // The index is read right after the token, in the order the Proxy's getItem writes it; the
        // index is handed to getItem unchecked.
        Cell localCell = getItem(paramParcel1.readInt());
        paramParcel2.writeNoException();
        IBinder localIBinder2;
        // A null item is sent as a null binder, so the caller's getItem also returns null.
        if (localCell != null)
          localIBinder2 = localCell.asBinder();
        else
          localIBinder2 = null;
        paramParcel2.writeStrongBinder(localIBinder2);
        break;
      }
      case 3:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cells");
        ct_2 localTableObject = getTable();
        paramParcel2.writeNoException();
        IBinder localIBinder1;
        if (localTableObject != null)
          localIBinder1 = localTableObject.asBinder();
        else
          localIBinder1 = null;
        paramParcel2.writeStrongBinder(localIBinder1);
        break;
      }
      // interface descriptor query
      case 1598968902:
        paramParcel2.writeString("cn.norvavio.moffice.service.doc.table.Cells");
        break;
      default:
        // Codes not named above go to Binder's own handling.
        bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        break;
      }
      return bool;
    }

    private static class Proxy
      implements Cells
    {
      private IBinder remote;

      Proxy(IBinder paramIBinder)
      {
        this.remote = paramIBinder;
      }

      @Override
      public IBinder asBinder()
      {
        return this.remote;
      }

      @Override
      public int getCount()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cells");
          // Flags 0 make the call wait for the reply, and the count is read after the status
          // header.
          this.remote.transact(1, localParcel1, localParcel2, 0);
          localParcel2.readException();
          int i = localParcel2.readInt();
          return i;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public Cell getItem(int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cells");
          // The index must follow the token because onTransact reads it right after
          // enforceInterface.
          localParcel1.writeInt(paramInt);
          this.remote.transact(2, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // The reply binder becomes a Cell proxy, a local Cell, or null.
          Cell localCell = Cell.Stub.asInterface(localParcel2.readStrongBinder());
          return localCell;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public ct_2 getTable()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cells");
          this.remote.transact(3, localParcel1, localParcel2, 0);
          localParcel2.readException();
          ct_2 localTableObject = ct_2.a_2.a(localParcel2.readStrongBinder());
          return localTableObject;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}

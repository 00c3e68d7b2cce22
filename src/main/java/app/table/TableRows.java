/*
 * Defines the binder contract for a remote set of rows, with a receiving stub and a sending proxy
 * in the same pattern as the row interface. RowsStub.asInterface returns the object from
 * queryLocalInterface when that is a TableRows, and otherwise wraps the binder in a RowsProxy.
 * Each proxy method writes the Rows token and its arguments, sends one of codes 1 to 5 and reads
 * the exception status before the result, and onTransact decodes the same codes. Row results come
 * back through TableRow2.RowStub.asInterface and row-set results through RowsStub.asInterface, so
 * rows and row sets are passed between processes as binders.
 */
package app.table;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.doc.ct_2;

/**
 * Binder interface for a set of rows, registered under "cn.norvavio.moffice.service.doc.table.Rows".
 * Its transaction codes 1 to 5 are separate from the codes the row interface uses.
 */
public interface TableRows
  extends IInterface
{
  public abstract int getCount()
    throws RemoteException;

  public abstract TableRow2 getRow(boolean paramBoolean)
    throws RemoteException;

  /**
   * The index travels as one int under code 2.
   */
  public abstract TableRow2 getRowAt(int paramInt)
    throws RemoteException;

  /**
   * Code 4 sends the flag as 1 or 0, then the int, in that order.
   */
  public abstract TableRows getRowsFrom(boolean paramBoolean, int paramInt)
    throws RemoteException;

  public abstract ct_2 getRange()
    throws RemoteException;
  /**
   * Server side for a row set. Its codes overlap numerically with the row interface's, but a
   * request carrying the row token is rejected here by enforceInterface before any method runs.
   */
  public static abstract class RowsStub extends Binder
    implements TableRows
  {
    /**
     * A null binder gives null. A local TableRows found by queryLocalInterface is returned
     * directly, and any other binder gets a new RowsProxy.
     */
    public static TableRows asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.table.Rows");
      if ((localIInterface != null) && ((localIInterface instanceof TableRows)))
        return (TableRows)localIInterface;
      return new RowsStub.RowsProxy(paramIBinder);
    }

    /**
     * Cases 1 to 4 return true themselves, case 5 breaks out to the shared return true at the end,
     * and unknown codes go to Binder.onTransact.
     */
    @Override
    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      boolean bool1;
      TableRow2 localTableRow21;
      ct_2 localRange;
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // IBinder.INTERFACE_TRANSACTION. It answers with this interface's descriptor string and
      // needs no token.
      case 1598968902:
        paramParcel2.writeString("cn.norvavio.moffice.service.doc.table.Rows");
        return true;
      case 1:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Rows");
        int j = getCount();
        // The marker precedes the count, because RowsProxy.getCount calls readException before
        // readInt.
        paramParcel2.writeNoException();
        paramParcel2.writeInt(j);
        return true;
      case 2:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Rows");
        // The index is passed straight to getRowAt, which decides what an out-of-range value
        // yields. A null row is then sent as a null binder.
        localTableRow21 = getRowAt(paramParcel1.readInt());
        paramParcel2.writeNoException();
        Object localObject2 = null;
        if (localTableRow21 != null)
          localObject2 = localTableRow21.asBinder();
        paramParcel2.writeStrongBinder((IBinder)localObject2);
        return true;
      case 3:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Rows");
        // Any nonzero int becomes true, matching the 1 or 0 RowsProxy writes.
        int i2 = paramParcel1.readInt();
        bool1 = false;
        if (i2 != 0)
          bool1 = true;
          
        TableRow2 localTableRow2 = getRow(bool1);
        paramParcel2.writeNoException();
        IBinder localIBinder1 = null;
        if (localTableRow2 != null)
          localIBinder1 = localTableRow2.asBinder();
        paramParcel2.writeStrongBinder(localIBinder1);
        return true;
      case 4:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Rows");
        int i1 = paramParcel1.readInt();
        bool1 = false;
        if (i1 != 0)
          bool1 = true;
          
        // The flag is read before the inline int, the order RowsProxy.getRowsFrom writes them.
        TableRows localTableRows = getRowsFrom(bool1, paramParcel1.readInt());
        paramParcel2.writeNoException();
        IBinder localIBinder2 = null;
        if (localTableRows != null)
          localIBinder2 = localTableRows.asBinder();
          // This line runs whether or not the result was null. Only the assignment above is
          // conditional, so a null result goes out as a null binder.
          paramParcel2.writeStrongBinder(localIBinder2);
        return true;
      case 5:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Rows");
        localRange = getRange();
        paramParcel2.writeNoException();
        Object local = null;
        if (localRange != null)
          local = localRange.asBinder();
        paramParcel2.writeStrongBinder((IBinder)local);
        // break leads to the shared return true after the switch.
        break;
      }
      return true;
    }

      /**
       * Client side. It holds only the remote binder, sends each call synchronously with flags 0,
       * and recycles both parcels in finally even when the call throws.
       */
      private static class RowsProxy implements TableRows
        {
          private IBinder binder;
    
          RowsProxy(IBinder binder3)
          {
            binder = binder3;
          }
          @Override
          public IBinder asBinder()
          {
            return binder;
          }
          @Override
          public int getCount()
            throws RemoteException
          {
          	Parcel data = Parcel.obtain();
          	Parcel reply = Parcel.obtain();
          	
          	try
            {
          	  data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Rows");
          	  // Code 1 is getCount on the stub side, and the reply holds a single int after the
          	  // exception marker.
          	  binder.transact(1, data, reply, 0);
          	  reply.readException();
          	  int result = reply.readInt();
              return result;
            }
            finally
            {
          	  reply.recycle();
          	  data.recycle();
            }
          }
          
          @Override
          public TableRow2 getRowAt(int index)
            throws RemoteException
          {
          	Parcel data = Parcel.obtain();
          	Parcel reply = Parcel.obtain();
          	
          	try
            {
          	  data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Rows");
          	  // The index goes right after the token, which is the only argument the stub's case 2
          	  // reads.
          	  data.writeInt(index);
          	  binder.transact(2, data, reply, 0);
          	  reply.readException();
          	  TableRow2 result = TableRow2.RowStub.asInterface(reply.readStrongBinder());
              return result;
            }
            finally
            {
          	  reply.recycle();
          	  data.recycle();
            }
          }
          
          @Override
          public TableRow2 getRow(boolean forward)
            throws RemoteException
          {
          	Parcel data = Parcel.obtain();
          	Parcel reply = Parcel.obtain();
          	
          	try
            {
          	  data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Rows");
          	  // Sent as 1 or 0, and the stub treats any nonzero int as true.
          	  data.writeInt(forward ? 1 : 0);
          	  binder.transact(3, data, reply, 0);
          	  reply.readException();
          	  TableRow2 result = TableRow2.RowStub.asInterface(reply.readStrongBinder());
              return result;
            }
            finally
            {
          	  reply.recycle();
          	  data.recycle();
            }
          }
          
          @Override
          public TableRows getRowsFrom(boolean forward, int from)
            throws RemoteException
          {
          	Parcel data = Parcel.obtain();
          	Parcel reply = Parcel.obtain();
          	
          	try
            {
          	  data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Rows");
          	  // For example, getRowsFrom(false, 2) sends 0 and then 2, which case 4 reads in that
          	  // order.
          	  data.writeInt(forward ? 1 : 0);
          	  data.writeInt(from);
          	  binder.transact(4, data, reply, 0);
          	  reply.readException();
          	  TableRows result = TableRows.RowsStub.asInterface(reply.readStrongBinder());
              return result;
            }
            finally
            {
          	  reply.recycle();
          	  data.recycle();
            }
          }
          
          @Override
          public ct_2 getRange()
            throws RemoteException
          {
          	Parcel data = Parcel.obtain();
          	Parcel reply = Parcel.obtain();
          	
          	try
            {
          	  data.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Rows");
          	  binder.transact(5, data, reply, 0);
          	  reply.readException();
          	  // The binder read from the reply is passed to ct_2.a_2.a unchanged.
          	  ct_2 result = ct_2.a_2.a(reply.readStrongBinder());
              return result;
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

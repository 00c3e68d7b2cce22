/*
 * Defines the binder contract for one remote table row, together with both ends of it: RowStub
 * receives transactions in the process that owns the row, and RowProxy sends them from a client. A
 * client gets a TableRow2 through RowStub.asInterface. That returns the object found by
 * queryLocalInterface when there is one, and otherwise wraps the binder in a RowProxy. Each proxy
 * method writes the interface token and its arguments into a request parcel, calls transact with a
 * fixed code, then reads the exception status and the result from the reply. onTransact reads the
 * same values in the same order, so codes and argument order on both sides must change together.
 */
package app.table;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.doc.ct_2;

/**
 * Binder interface for one table row, registered under the descriptor
 * "cn.norvavio.moffice.service.doc.table.Row". Every call can throw RemoteException when the remote
 * process dies or the transaction fails.
 */
public interface TableRow2
  extends IInterface
{
  public abstract void deleteRow()
    throws RemoteException;

  public abstract Cells getBorders()
    throws RemoteException;

  public abstract Table getCells()
    throws RemoteException;

  /**
   * Sent to the stub as code 7, and the reply carries a single float.
   */
  public abstract float getHeight()
    throws RemoteException;

  /**
   * The float argument and the float result each travel as one value under code 12, so the stub
   * reads exactly one float before calling this.
   */
  public abstract float getHeightFor(float paramFloat)
    throws RemoteException;

  /**
   * Code 4. When the remote object returns null, the stub writes a null binder and the caller
   * receives null.
   */
  public abstract TableRow2 getNext()
    throws RemoteException;

  public abstract TableRow2 getPrevious()
    throws RemoteException;

  public abstract ct_2 getRange()
    throws RemoteException;

  /**
   * The flag crosses the process boundary as an int, 1 for true and 0 for false, and the stub
   * treats any nonzero value as true.
   */
  public abstract TableRow2 getRow(boolean paramBoolean)
    throws RemoteException;

  /**
   * Code 9 carries two ints, the flag first and then the count-like argument, and both ends depend
   * on that order.
   */
  public abstract TableRows getRows(boolean paramBoolean, int paramInt)
    throws RemoteException;

  public abstract boolean isHeader()
    throws RemoteException;

  public abstract boolean isSelected()
    throws RemoteException;

  public abstract void select()
    throws RemoteException;

  public abstract void setHeight(float paramFloat)
    throws RemoteException;

  /**
   * Server side. A concrete row extends this class and implements the abstract methods, and
   * onTransact decodes each incoming code into a call on them.
   */
  public static abstract class RowStub extends Binder
    implements TableRow2
  {
    /**
     * A null binder gives null. An object from queryLocalInterface that is a TableRow2 is returned
     * as is, so calls on it need no parceling. Any other binder is wrapped in a new RowProxy on
     * every call.
     */
    public static TableRow2 asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.table.Row");
      if ((localIInterface != null) && ((localIInterface instanceof TableRow2)))
        return (TableRow2)localIInterface;
      return new RowProxy(paramIBinder);
    }

    /**
     * Each handled case checks the request token, calls the local method, writes the no-exception
     * marker and then the result, and returns true. Unknown codes go to Binder.onTransact. Results
     * of interface type are sent as their binder, or as a null binder when the method returns
     * null.
     */
    @Override
    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      Cells localCells;
      TableRow2 localTableRow21;
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // IBinder.INTERFACE_TRANSACTION, which asks for the descriptor. It answers with the
      // descriptor string and skips the token check.
      case 1598968902:
        paramParcel2.writeString("cn.norvavio.moffice.service.doc.table.Row");
        return true;
      case 1:
        // enforceInterface throws SecurityException when the token at the head of the request is
        // not this descriptor, so a parcel meant for another interface is rejected before any row
        // method runs.
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
        select();
        // The marker goes before any result because the proxy calls readException first and only
        // then reads the value.
        paramParcel2.writeNoException();
        return true;
      case 2:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
        deleteRow();
        paramParcel2.writeNoException();
        return true;
      case 3:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
        localCells = getBorders();
        paramParcel2.writeNoException();
        // A null result is written as a null binder, so the proxy reads back null rather than
        // failing.
        IBinder localIBinder5 = null;
        if (localCells != null)
          localIBinder5 = localCells.asBinder();
        paramParcel2.writeStrongBinder(localIBinder5);
        return true;
      case 4:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
        TableRow2 localTableRow20 = getNext();
        paramParcel2.writeNoException();
        IBinder localIBinder4 = null;
        if (localTableRow20 != null)
          localIBinder4 = localTableRow20.asBinder();
        paramParcel2.writeStrongBinder(localIBinder4);
        return true;
      case 5:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
        localTableRow21 = getPrevious();
        paramParcel2.writeNoException();
        IBinder localIBinder3 = null;
        if (localTableRow21 != null)
          localIBinder3 = localTableRow21.asBinder();
        paramParcel2.writeStrongBinder(localIBinder3);
        return true;
      case 6:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
        // Code 6 carries one float, read here from the same position RowProxy.setHeight wrote it.
        setHeight(paramParcel1.readFloat());
        paramParcel2.writeNoException();
        return true;
      case 7:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
        float f2 = getHeight();
        paramParcel2.writeNoException();
        paramParcel2.writeFloat(f2);
        return true;
      case 8:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
        // Booleans travel as ints: 1 gives true and 0 gives false, and any other nonzero value
        // also counts as true.
        int i3 = paramParcel1.readInt();
        boolean bool5 = false;
        if (i3 != 0)
          bool5 = true;
        TableRow2 localTableRow2 = getRow(bool5);
        paramParcel2.writeNoException();
        IBinder localIBinder2 = null;
        if (localTableRow2 != null)
          localIBinder2 = localTableRow2.asBinder();
        paramParcel2.writeStrongBinder(localIBinder2);
        return true;
      case 9:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
        int i2 = paramParcel1.readInt();
        boolean bool4 = false;
        if (i2 != 0)
          bool4 = true;
        // The flag int is read first, then the second int is read inline as the argument, matching
        // the order RowProxy.getRows writes them. For example, 1 then 3 becomes getRows(true, 3).
        TableRows localTableRows = getRows(bool4, paramParcel1.readInt());
        paramParcel2.writeNoException();
        IBinder localIBinder1 = null;
        if (localTableRows != null)
          localIBinder1 = localTableRows.asBinder();
        paramParcel2.writeStrongBinder(localIBinder1);
        return true;
      case 10:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
        Table localTable = getCells();
        paramParcel2.writeNoException();
        IBinder localIBinder = null;
        if (localTable != null)
          localIBinder = localTable.asBinder();
        paramParcel2.writeStrongBinder(localIBinder);
        return true;
      case 11:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
        boolean bool3 = isHeader();
        paramParcel2.writeNoException();
        // paramInt1 is reused to hold the reply value, because the transaction code is no longer
        // needed at this point. The result is written as 1 for true and 0 for false.
        paramInt1 = 0;
        if (bool3)
          paramInt1 = 1;
        paramParcel2.writeInt(paramInt1);
        return true;
      case 12:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
        float f1 = getHeightFor(paramParcel1.readFloat());
        paramParcel2.writeNoException();
        paramParcel2.writeFloat(f1);
        return true;
      case 13:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
        boolean bool2 = isSelected();
        paramParcel2.writeNoException();
        // The result is written as an int, 1 for true and 0 for false, which RowProxy.isSelected
        // turns back into a boolean.
        int m = 0;
        if (bool2)
          m = 1;
        paramParcel2.writeInt(m);
        return true;
      // Code 14 has an empty body and falls out of the switch into the statements below. Every
      // other case returns inside the switch, so only code 14 reaches them.
      case 14:
      }
      paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Row");
      // The range is sent as its binder, or as a null binder when getRange returns null.
      ct_2 localRange = getRange();
      paramParcel2.writeNoException();
      IBinder localIBinder =null;
      if(localRange!= null)
      	localIBinder = localRange.asBinder();
      paramParcel2.writeStrongBinder(localIBinder);
      return true;
    }

    /**
     * Client side. It forwards each call to the process that owns the row and keeps no state apart
     * from the remote binder. Every transact uses flags 0, so each call blocks until the reply
     * arrives.
     */
    private static class RowProxy
      implements TableRow2
    {
      /**
       * The remote binder every call goes through. asBinder also returns it, so the proxy can
       * itself be written into another parcel.
       */
      private IBinder binder;

      RowProxy(IBinder paramIBinder)
      {
        this.binder = paramIBinder;
      }

      @Override
      public IBinder asBinder()
      {
        return this.binder;
      }

      @Override
      public Cells getBorders()
        throws RemoteException
      {
        // Request and reply parcels come from the pool. The finally block recycles both even when
        // transact or readException throws.
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          // The token must come first, because onTransact checks it with enforceInterface before
          // reading anything else.
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
          this.binder.transact(3, localParcel1, localParcel2, 0);
          // readException rethrows an exception the remote side wrote in place of the no-exception
          // marker. Only after it returns does the reply hold the result.
          localParcel2.readException();
          // Cells.Stub.asInterface gives the typed interface for the binder read from the reply.
          Cells localCells = Cells.Stub.asInterface(localParcel2.readStrongBinder());
          return localCells;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public Table getCells()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
          // Code 10 is the one onTransact maps to getCells.
          this.binder.transact(10, localParcel1, localParcel2, 0);
          localParcel2.readException();
          Table localTable = Table.Stub.asInterface(localParcel2.readStrongBinder());
          return localTable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public float getHeight()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
          this.binder.transact(7, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // The float follows directly after the exception marker in the reply.
          float f = localParcel2.readFloat();
          return f;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public float getHeightFor(float paramFloat)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
          // The argument is written after the token, matching the single readFloat in the stub's
          // code-12 case.
          localParcel1.writeFloat(paramFloat);
          this.binder.transact(12, localParcel1, localParcel2, 0);
          localParcel2.readException();
          float f = localParcel2.readFloat();
          return f;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public TableRow2 getNext()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
          this.binder.transact(4, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // A null binder in the reply makes asInterface return null, so the caller gets null
          // whenever the remote getNext returned null.
          TableRow2 localTableRow2 = TableRow2.RowStub.asInterface(localParcel2.readStrongBinder());
          return localTableRow2;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public TableRow2 getPrevious()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
          this.binder.transact(5, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // Code 5 maps to getPrevious, and the reply is decoded the same way as in getNext.
          TableRow2 localTableRow2 = TableRow2.RowStub.asInterface(localParcel2.readStrongBinder());
          return localTableRow2;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public ct_2 getRange()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
          // Code 14 reaches the statements after the switch in onTransact.
          this.binder.transact(14, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // The binder read from the reply is passed to ct_2.a_2.a unchanged.
          ct_2 localRange = ct_2.a_2.a(localParcel2.readStrongBinder());
          return localRange;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public TableRow2 getRow(boolean paramBoolean)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
          int i;
          // The flag becomes 1 or 0 because the stub reads an int and treats any nonzero value as
          // true.
          if (paramBoolean)
            i = 1;
          else
            i = 0;
          localParcel1.writeInt(i);
          this.binder.transact(8, localParcel1, localParcel2, 0);
          localParcel2.readException();
          TableRow2 localTableRow2 = TableRow2.RowStub.asInterface(localParcel2.readStrongBinder());
          return localTableRow2;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public TableRows getRows(boolean paramBoolean, int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
          int i;
          if (paramBoolean)
            i = 1;
          else
            i = 0;
          // The flag goes first and the int second, the order the stub reads them. For example,
          // getRows(true, 3) sends 1 and then 3.
          localParcel1.writeInt(i);
          localParcel1.writeInt(paramInt);
          this.binder.transact(9, localParcel1, localParcel2, 0);
          localParcel2.readException();
          TableRows localTableRows = TableRows.RowsStub.asInterface(localParcel2.readStrongBinder());
          return localTableRows;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public boolean isHeader()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
          this.binder.transact(11, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // Any nonzero int means true, matching the 1 or 0 the stub writes for code 11.
          int i = localParcel2.readInt();
          if(i!= 0)
          	return true;
          return false;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public boolean isSelected()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
          this.binder.transact(13, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // Decoded the same way as isHeader, from the 1 or 0 the stub writes for code 13.
          int i = localParcel2.readInt();
          if(i != 0)
          	return true;
          return false;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public void select()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
          // select returns nothing, so the reply is read only for its exception status.
          this.binder.transact(1, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public void setHeight(float paramFloat)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
          localParcel1.writeFloat(paramFloat);
          // Code 6 is setHeight on the stub side, which reads the float written just above.
          this.binder.transact(6, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public void deleteRow()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Row");
          // Code 2 maps to deleteRow. An exception thrown remotely comes out of readException
          // below.
          this.binder.transact(2, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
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

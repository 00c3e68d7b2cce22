/*
 * Defines the Binder contract for one table cell together with both ends of it: Stub turns
 * incoming transaction codes into calls on a local implementation, and Proxy turns method calls
 * into transactions on a remote binder. A Proxy call writes the interface token and any argument
 * into a request parcel and sends it under a fixed code. The Stub's onTransact then checks the
 * token, runs the matching method, and writes a no-exception header followed by the result. Object
 * results travel as binders and are rewrapped by the matching asInterface on the receiving side,
 * so neighbours and related objects come back as further proxies. Each code must agree on both
 * sides; getBottom, for example, uses 4 in Proxy and in the switch.
 */
package app.table;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.doc.ch_2;
import cn.norvavio.moffice.service.doc.ct_2;

/**
 * Binder interface for one table cell. Every call may cross a process boundary and can throw
 * RemoteException if the remote side dies. The descriptor string
 * "cn.norvavio.moffice.service.doc.table.Cell" must match on both sides, or enforceInterface rejects
 * the call.
 */
public interface Cell extends IInterface
{
  /**
   * The four neighbour getters return a Cell that reaches a remote caller through
   * Stub.asInterface, so when the implementation returns null the caller also gets null.
   */
  Cell getLeft()
    throws RemoteException;

  void setWidth(float paramFloat)
    throws RemoteException;

  boolean setAutoFit(boolean paramBoolean)
    throws RemoteException;

  Cell getRight()
    throws RemoteException;

  void setHeight(float paramFloat)
    throws RemoteException;

  /**
   * toPoints and toPixels each send one float and return one float; the conversion itself is done
   * entirely by the implementation behind the Stub, not by the Proxy.
   */
  float toPoints(float paramFloat)
    throws RemoteException;

  Cell getTop()
    throws RemoteException;

  float toPixels(float paramFloat)
    throws RemoteException;

  Cell getBottom()
    throws RemoteException;

  void select()
    throws RemoteException;

  float getWidth()
    throws RemoteException;

  float getHeight()
    throws RemoteException;

  ch_2 getBorders()
    throws RemoteException;

  TableRow2 getShading()
    throws RemoteException;

  int getRowIndex()
    throws RemoteException;

  TableColumn getFont()
    throws RemoteException;

  int getColumnIndex()
    throws RemoteException;

  Table getParagraphFormat()
    throws RemoteException;

  Tables getTextRange()
    throws RemoteException;

  boolean isVerticalMerged()
    throws RemoteException;

  boolean isHeaderRow()
    throws RemoteException;

  boolean isSelected()
    throws RemoteException;

  ct_2 getTable()
    throws RemoteException;

  /**
   * Implementations extend Stub and supply every Cell method; Binder delivers incoming
   * transactions to onTransact, which decodes each one and calls those methods on this object.
   */
  public static abstract class Stub extends Binder
    implements Cell
  {
    /**
     * Returns null for a null binder, the local object itself when the binder lives in this
     * process, and otherwise a Proxy that marshals every call.
     */
    public static Cell asInterface(IBinder paramIBinder)
    {
      Cell localProxy;
      if (paramIBinder == null)
      {
        localProxy = null;
      }
      else
      {
        // A non-null result means the binder was created in this process, so calls can go straight
        // to the object without parcels; the instanceof check guards against a local interface of
        // another type registered under this descriptor.
        IInterface localIInterface = paramIBinder.queryLocalInterface("cn.norvavio.moffice.service.doc.table.Cell");
        if ((localIInterface != null) && ((localIInterface instanceof Cell)))
          localProxy = (Cell)localIInterface;
        else
          localProxy = new Proxy(paramIBinder);
      }
      return localProxy;
    }

    /**
     * The request parcel is read in the same order the Proxy wrote it (token, then any argument),
     * and the reply is written as a status header followed by at most one value; returning true
     * tells Binder the code was handled.
     */
    @Override
    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      // Starts as handled; only the default branch can replace it with what Binder's own handling
      // returns.
      boolean bool = true;
      switch (paramInt1)
      {
      case 1:
      {
        // Checks the token written by writeInterfaceToken on the Proxy side; if it does not match,
        // the method is never called.
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        Cell localCell6 = getLeft();
        // The status header must come before the result because the Proxy calls readException
        // before reading any value.
        paramParcel2.writeNoException();
        IBinder localIBinder;
        // A null cell is sent as a null binder, which readStrongBinder returns as null and
        // asInterface then maps back to null.
        if (localCell6 != null)
          localIBinder = localCell6.asBinder();
        else
          localIBinder = null;
        paramParcel2.writeStrongBinder(localIBinder);
        break;
      }
      case 2:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        Cell localCell5 = getRight();
        paramParcel2.writeNoException();
        IBinder localIBinder9;
        if (localCell5 != null)
          localIBinder9 = localCell5.asBinder();
        else
          localIBinder9 = null;
        paramParcel2.writeStrongBinder(localIBinder9);
        break;
      }
      case 3:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        Cell localCell4 = getTop();
        paramParcel2.writeNoException();
        IBinder localIBinder8;
        if (localCell4 != null)
          localIBinder8 = localCell4.asBinder();
        else
          localIBinder8 = null;
        paramParcel2.writeStrongBinder(localIBinder8);
        break;
      }
      case 4:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        Cell localCell3 = getBottom();
        paramParcel2.writeNoException();
        IBinder localIBinder7;
        if (localCell3 != null)
          localIBinder7 = localCell3.asBinder();
        else
          localIBinder7 = null;
        paramParcel2.writeStrongBinder(localIBinder7);
        break;
      }
      case 5:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        // select has no argument and no result, so the reply carries only the status header.
        select();
        paramParcel2.writeNoException();
        break;
      case 6:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        // The float is read right after the token, matching the order in which setWidth on the
        // Proxy writes it.
        setWidth(paramParcel1.readFloat());
        paramParcel2.writeNoException();
        break;
      case 7:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        // Floats go back with writeFloat and are read by readFloat in the Proxy's getWidth.
        float f8 = getWidth();
        paramParcel2.writeNoException();
        paramParcel2.writeFloat(f8);
        break;
      }
      case 8:
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        setHeight(paramParcel1.readFloat());
        paramParcel2.writeNoException();
        break;
      case 9:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        float f7 = getHeight();
        paramParcel2.writeNoException();
        paramParcel2.writeFloat(f7);
        break;
      }
      case 10:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        ch_2 localBorders = getBorders();
        paramParcel2.writeNoException();
        IBinder localIBinder6;
        if (localBorders != null)
          localIBinder6 = localBorders.asBinder();
        else
          localIBinder6 = null;
        paramParcel2.writeStrongBinder(localIBinder6);
        break;
      }
      case 11:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        // The reply holds a binder for the returned object or null, and the Proxy's getShading
        // rewraps it with TableRow2.RowStub.asInterface.
        TableRow2 localTableRow2 = getShading();
        paramParcel2.writeNoException();
        IBinder localIBinder5;
        if (localTableRow2 != null)
          localIBinder5 = localTableRow2.asBinder();
        else
          localIBinder5 = null;
        paramParcel2.writeStrongBinder(localIBinder5);
        break;
      }
      case 12:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        // Row and column indexes go back as plain ints with no other conversion.
        int i4 = getRowIndex();
        paramParcel2.writeNoException();
        paramParcel2.writeInt(i4);
        break;
      }
      case 13:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        TableColumn localTableColumn = getFont();
        paramParcel2.writeNoException();
        IBinder localIBinder4;
        if (localTableColumn != null)
          localIBinder4 = localTableColumn.asBinder();
        else
          localIBinder4 = null;
        paramParcel2.writeStrongBinder(localIBinder4);
        break;
      }
      case 14:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        int i3 = getColumnIndex();
        paramParcel2.writeNoException();
        paramParcel2.writeInt(i3);
        break;
      }
      case 15:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        Table localTable = getParagraphFormat();
        paramParcel2.writeNoException();
        IBinder localIBinder3;
        if (localTable != null)
          localIBinder3 = localTable.asBinder();
        else
          localIBinder3 = null;
        paramParcel2.writeStrongBinder(localIBinder3);
        break;
      }
      case 16:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        Tables localTables = getTextRange();
        paramParcel2.writeNoException();
        IBinder localIBinder2;
        if (localTables != null)
          localIBinder2 = localTables.asBinder();
        else
          localIBinder2 = null;
        paramParcel2.writeStrongBinder(localIBinder2);
        break;
      }
      case 17:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        // Booleans travel as ints: the Proxy writes 1 for true and 0 for false, and any nonzero
        // value read here counts as true, so setAutoFit(true) arrives as 1 and becomes true.
        boolean bool2 = setAutoFit(paramParcel1.readInt() != 0);
        paramParcel2.writeNoException();
        // The boolean result is encoded the same way, 1 or 0, for the Proxy to compare against
        // zero.
        int i2 = 0;
        if (bool2)
          i2 = 1;
        paramParcel2.writeInt(i2);
        break;
      }
      case 18:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        // The float argument is passed straight to toPoints and its result is written back
        // unchanged, matching code 18 in the Proxy.
        float f6 = toPoints(paramParcel1.readFloat());
        paramParcel2.writeNoException();
        paramParcel2.writeFloat(f6);
        break;
      }
      case 19:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        // Same 1/0 encoding as the other boolean results; the Proxy turns any nonzero value into
        // true.
        boolean bool1 = isVerticalMerged();
        paramParcel2.writeNoException();
        int i1 = 0;
        if (bool1)
          i1 = 1;
        paramParcel2.writeInt(i1);
        break;
      }
      case 20:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        boolean bool4 = isHeaderRow();
        paramParcel2.writeNoException();
        int n = 0;
        if (bool4)
          n = 1;
        paramParcel2.writeInt(n);
        break;
      }
      case 21:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        float f5 = toPixels(paramParcel1.readFloat());
        paramParcel2.writeNoException();
        paramParcel2.writeFloat(f5);
        break;
      }
      case 22:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        boolean bool3 = isSelected();
        paramParcel2.writeNoException();
        int m = 0;
        if (bool3)
          m = 1;
        paramParcel2.writeInt(m);
        break;
      }
      case 23:
      {
        paramParcel1.enforceInterface("cn.norvavio.moffice.service.doc.table.Cell");
        // Code 23 is the last code in this switch; any code not listed here falls through to the
        // default branch.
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
        paramParcel2.writeString("cn.norvavio.moffice.service.doc.table.Cell");
        break;
      default:
        // Codes this switch does not name go to Binder's own handling, which decides the return
        // value and whether a reply is written.
        bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        break;
      }
      return bool;
    }

    /**
     * Client-side implementation used when the binder belongs to another process; it holds no
     * state besides the binder, and each method makes one synchronous round trip.
     */
    private static class Proxy
      implements Cell
    {
      /**
       * The binder every transaction is sent to; it is set once in the constructor and never
       * reassigned.
       */
      private IBinder remote;

      Proxy(IBinder paramIBinder)
      {
        this.remote = paramIBinder;
      }

      @Override
      public IBinder asBinder()
      {
        // Returning the wrapped binder means that passing this proxy back through
        // writeStrongBinder sends the same remote object rather than a new one.
        return this.remote;
      }

      @Override
      public Cell getBottom()
        throws RemoteException
      {
        // One parcel carries the request and the other receives the reply; both are returned to
        // the pool in finally.
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          // Flags 0 make this a two-way call, so transact blocks until the remote onTransact has
          // written the reply.
          this.remote.transact(4, localParcel1, localParcel2, 0);
          // Rethrows any exception the remote side recorded in the reply header, before the result
          // is read.
          localParcel2.readException();
          // A null binder in the reply yields null here; a binder from this same process yields
          // the local object itself.
          Cell localCell = Cell.Stub.asInterface(localParcel2.readStrongBinder());
          return localCell;
        }
        finally
        {
          // Runs whether transact or readException throws or not, so parcels are never kept after
          // the call.
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public ch_2 getBorders()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          this.remote.transact(10, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // Reads the binder that case 10 of onTransact writes and rewraps it with ch_2.a_2.a.
          ch_2 localBorders = ch_2.a_2.a(localParcel2.readStrongBinder());
          return localBorders;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public int getColumnIndex()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          this.remote.transact(14, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // Reads the int written by case 14; the value is passed through as is, with no range
          // check on this side.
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
      public TableColumn getFont()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          this.remote.transact(13, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // Case 13 writes a binder or null, and TableColumn.TableColumnStub.asInterface turns it
          // back into an object.
          TableColumn localTableColumn = TableColumn.TableColumnStub.asInterface(localParcel2.readStrongBinder());
          return localTableColumn;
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
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          this.remote.transact(9, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // Reads the float written by case 9, in the same position after the status header.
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
      public Cell getLeft()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          this.remote.transact(1, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // Same unwrapping as getBottom; only the transaction code, 1, differs among the four
          // neighbour getters.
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
      public Table getParagraphFormat()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          this.remote.transact(15, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // Case 15 sends a binder, which Table.Stub.asInterface rewraps.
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
      public int getRowIndex()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          this.remote.transact(12, localParcel1, localParcel2, 0);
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
      public Cell getRight()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          this.remote.transact(2, localParcel1, localParcel2, 0);
          localParcel2.readException();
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
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          this.remote.transact(23, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // Case 23 returns its object as a binder, which is rewrapped with ct_2.a_2.a.
          ct_2 localTableObject = ct_2.a_2.a(localParcel2.readStrongBinder());
          return localTableObject;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public TableRow2 getShading()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          this.remote.transact(11, localParcel1, localParcel2, 0);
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
      public Tables getTextRange()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          this.remote.transact(16, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // Reads the binder written by case 16 and rewraps it through
          // Tables.TablesStub.asInterface.
          Tables localTables = Tables.TablesStub.asInterface(localParcel2.readStrongBinder());
          return localTables;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public Cell getTop()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          this.remote.transact(3, localParcel1, localParcel2, 0);
          localParcel2.readException();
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
      public float getWidth()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          this.remote.transact(7, localParcel1, localParcel2, 0);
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
      public boolean isHeaderRow()
        throws RemoteException
      {
        // Stays false unless the reply int is nonzero, so a reply of 0 returns false.
        boolean bool = false;
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          this.remote.transact(20, localParcel1, localParcel2, 0);
          localParcel2.readException();
          int j = localParcel2.readInt();
          // Decodes the 1/0 written by case 20; any nonzero value means true.
          if (j != 0)
            bool = true;
          return bool;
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
        boolean bool = false;
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          this.remote.transact(22, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // Case 22 writes 1 or 0; the same nonzero test turns it back into a boolean.
          int j = localParcel2.readInt();
          if (j != 0)
            bool = true;
          return bool;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      @Override
      public boolean isVerticalMerged()
        throws RemoteException
      {
        boolean bool = false;
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          this.remote.transact(19, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // Decodes the int written by case 19 in the same way.
          int j = localParcel2.readInt();
          if (j != 0)
            bool = true;
          return bool;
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
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          // The request carries only the token; the reply is read just for a possible exception.
          this.remote.transact(5, localParcel1, localParcel2, 0);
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
      public boolean setAutoFit(boolean paramBoolean)
        throws RemoteException
      {
        // Holds the int encoding of the argument, 0 by default and 1 when paramBoolean is true.
        int i = 0;
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          if (paramBoolean)
            i = 1;
          // The argument must follow the token because the Stub reads it right after
          // enforceInterface.
          localParcel1.writeInt(i);
          this.remote.transact(17, localParcel1, localParcel2, 0);
          localParcel2.readException();
          int j = localParcel2.readInt();
          // Same decoding as the boolean getters: the Stub writes 1 for true and 0 for false.
          return j != 0;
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
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          // The float follows the token and is read by case 8 with readFloat; no range check is
          // applied on this side.
          localParcel1.writeFloat(paramFloat);
          this.remote.transact(8, localParcel1, localParcel2, 0);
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
      public void setWidth(float paramFloat)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          // Same layout as setHeight but sent under code 6, which the Stub passes to setWidth.
          localParcel1.writeFloat(paramFloat);
          this.remote.transact(6, localParcel1, localParcel2, 0);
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
      public float toPixels(float paramFloat)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          // The float is sent under code 21, and the converted value comes back as one float in
          // the reply.
          localParcel1.writeFloat(paramFloat);
          this.remote.transact(21, localParcel1, localParcel2, 0);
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
      public float toPoints(float paramFloat)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.norvavio.moffice.service.doc.table.Cell");
          // Code 18 sends the value and reads one float back, like toPixels but under its own
          // code.
          localParcel1.writeFloat(paramFloat);
          this.remote.transact(18, localParcel1, localParcel2, 0);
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
    }
  }
}

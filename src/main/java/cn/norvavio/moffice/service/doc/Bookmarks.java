/*
 * Exposes a bookmark collection to other processes through Android Binder. Callers get a Bookmarks
 * from Stub.asInterface, which returns either the in-process implementation or a Proxy2 that packs
 * each call into a Parcel. The proxy writes the descriptor and its arguments, then sends a
 * numbered transaction. On the serving side, Stub.onTransact checks the descriptor, reads the
 * arguments in the same order, calls the real method and writes the result back. Bookmark and
 * Range values travel as binder references, so each side holds a live handle to the other side's
 * object.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface Bookmarks extends IInterface
{
  public abstract Bookmark addBookmark(String name, Range range)
    throws RemoteException;

  public abstract boolean exists(String name) throws RemoteException;

  public abstract Bookmark getBookmark(int index) throws RemoteException;

  public abstract int getCount() throws RemoteException;

  public static abstract class Stub extends Binder
    implements Bookmarks
  {
    /**
     * Returns null for a null binder. Otherwise it prefers the object the binder reports as its
     * local Bookmarks implementation, so same-process callers skip marshalling, and only falls
     * back to wrapping the binder in a Proxy2.
     */
    public static Bookmarks asInterface(IBinder binder)
    {
      Bookmarks bookmarks;
      if (binder == null)
        bookmarks = null;
      else
      {
        IInterface localInterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.Bookmarks");
        bookmarks = localInterface != null && localInterface instanceof Bookmarks ? (Bookmarks)localInterface : new Proxy2(binder);
      }
      return bookmarks;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean result = true;
      // Each case number must match the code Proxy2 passes to transact: 1 is count, 2 is fetch by
      // index, 3 is name lookup and 4 is add. Renumbering one side alone sends calls to the wrong
      // method.
      switch (code)
      {
      case 1:
        // Rejects a parcel whose leading token is not this descriptor, so a call meant for another
        // interface is never read as bookmark arguments.
        data.enforceInterface("cn.norvavio.moffice.service.doc.Bookmarks");
        int count = getCount();
        reply.writeNoException();
        reply.writeInt(count);
        break;
      case 2:
        data.enforceInterface("cn.norvavio.moffice.service.doc.Bookmarks");
        Bookmark bookmark = getBookmark(data.readInt());
        reply.writeNoException();
        // A null bookmark is sent as a null binder, and the caller's Bookmark.Stub.asInterface
        // turns that back into null.
        IBinder bookmarkBinder = null;
        if (bookmark != null)
          bookmarkBinder = bookmark.asBinder();
        reply.writeStrongBinder(bookmarkBinder);
        break;
      case 3:
        data.enforceInterface("cn.norvavio.moffice.service.doc.Bookmarks");
        String name = data.readString();
        boolean found = exists(name);
        reply.writeNoException();
        // The boolean travels as an int: 1 for true, 0 for false.
        reply.writeInt(found ? 1 : 0);
        break;
      case 4:
        data.enforceInterface("cn.norvavio.moffice.service.doc.Bookmarks");
        // Reads in the order Proxy2 wrote: the name string first, then the range binder, which
        // Range.Stub.asInterface resolves locally or wraps in a proxy.
        Bookmark addedBookmark = addBookmark(data.readString(), Range.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        IBinder addedBinder = null;
        if (addedBookmark != null)
          addedBinder = addedBookmark.asBinder();
        reply.writeStrongBinder(addedBinder);
        break;
      case 1598968902:
        // interface descriptor query
        reply.writeString("cn.norvavio.moffice.service.doc.Bookmarks");
        break;
      default:
        result = super.onTransact(code, data, reply, flags);
        break;
      }
      return result;
    }

    private static class Proxy2 implements Bookmarks
    {
      /**
       * Binder of the serving object; every call goes through it, and asBinder hands it back.
       */
      private IBinder remote;

      Proxy2(IBinder binder)
      {
        this.remote = binder;
      }

      @Override
      public Bookmark addBookmark(String name, Range range)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // The token must come before the arguments because the Stub checks it before reading
          // anything else.
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Bookmarks");
          data.writeString(name);
          IBinder rangeBinder = null;
          if (range != null)
            rangeBinder = range.asBinder();
          data.writeStrongBinder(rangeBinder);
          this.remote.transact(4, data, reply, 0);
          // Rethrows any exception the server recorded in the reply, before the result is read.
          reply.readException();
          Bookmark bookmark = Bookmark.Stub.asInterface(reply.readStrongBinder());
          return bookmark;
        }
        finally
        {
          // Both parcels come from Parcel.obtain and are recycled in finally, so an exception from
          // transact or readException does not keep them out of the pool.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public IBinder asBinder()
      {
        return this.remote;
      }

      @Override
      public boolean exists(String name)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Bookmarks");
          data.writeString(name);
          this.remote.transact(3, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          // Any nonzero int counts as true; a reply of 2, for example, still yields true.
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public Bookmark getBookmark(int index)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Bookmarks");
          data.writeInt(index);
          this.remote.transact(2, data, reply, 0);
          reply.readException();
          Bookmark bookmark = Bookmark.Stub.asInterface(reply.readStrongBinder());
          return bookmark;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public int getCount()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Bookmarks");
          this.remote.transact(1, data, reply, 0);
          reply.readException();
          int count = reply.readInt();
          return count;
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

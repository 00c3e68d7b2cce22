/*
 * Defines a Binder interface for a collection of XML nodes that declares no methods.
 * Stub.onTransact therefore answers only the descriptor query and hands other codes to Binder.
 * Stub.asInterface returns either a local object or a Proxy2 whose one operation is returning its
 * binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface XMLNodes extends IInterface
{
  public static abstract class Stub extends Binder
    implements XMLNodes
  {
    public static XMLNodes asInterface(IBinder binder)
    {
      XMLNodes xmlNodes;
      if (binder == null)
        xmlNodes = null;
      else
      {
        // A local XMLNodes found on the binder is returned directly; any other non-null binder is
        // wrapped in a Proxy2, and null stays null.
        IInterface localInterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.XMLNodes");
        xmlNodes = localInterface != null && localInterface instanceof XMLNodes ? (XMLNodes)localInterface : new Proxy2(binder);
      }
      return xmlNodes;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean result;
      switch (code)
      {
      case 1598968902:
        // interface descriptor query
        reply.writeString("cn.norvavio.moffice.service.doc.XMLNodes");
        result = true;
        break;
      default:
        result = super.onTransact(code, data, reply, flags);
        break;
      }
      return result;
    }

    private static class Proxy2 implements XMLNodes
    {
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
    }
  }
}

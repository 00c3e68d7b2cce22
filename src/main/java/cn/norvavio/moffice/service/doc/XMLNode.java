/*
 * Defines a Binder interface for an XML node that declares no methods, so only the identity
 * handshake is handled. Stub.asInterface resolves or wraps a binder. onTransact answers the
 * descriptor query and passes every other code to Binder. Proxy2 can only return its binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface XMLNode extends IInterface
{
  public static abstract class Stub extends Binder
    implements XMLNode
  {
    public static XMLNode asInterface(IBinder binder)
    {
      XMLNode xmlNode;
      if (binder == null)
        xmlNode = null;
      else
      {
        // Uses the binder's local XMLNode when one is reported, so in-process callers get the
        // object itself; otherwise the binder is wrapped in a Proxy2.
        IInterface localInterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.XMLNode");
        xmlNode = localInterface != null && localInterface instanceof XMLNode ? (XMLNode)localInterface : new Proxy2(binder);
      }
      return xmlNode;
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
        reply.writeString("cn.norvavio.moffice.service.doc.XMLNode");
        result = true;
        break;
      default:
        result = super.onTransact(code, data, reply, flags);
        break;
      }
      return result;
    }

    private static class Proxy2 implements XMLNode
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

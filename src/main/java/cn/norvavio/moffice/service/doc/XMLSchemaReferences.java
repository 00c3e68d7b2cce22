/*
 * Defines a Binder interface for XML schema references that declares no methods. Stub.onTransact
 * answers only the descriptor query and leaves every other code to Binder's default handling.
 * Stub.asInterface returns the local object when the binder reports one, and otherwise a Proxy2
 * that can only return its binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface XMLSchemaReferences extends IInterface
{
  public static abstract class Stub extends Binder
    implements XMLSchemaReferences
  {
    public static XMLSchemaReferences asInterface(IBinder binder)
    {
      XMLSchemaReferences schemaReferences;
      if (binder == null)
        schemaReferences = null;
      else
      {
        // The lookup uses the same descriptor that onTransact writes for the descriptor query, so
        // both must change together if the descriptor is ever renamed.
        IInterface localInterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.XMLSchemaReferences");
        schemaReferences = localInterface != null && localInterface instanceof XMLSchemaReferences ? (XMLSchemaReferences)localInterface : new Proxy2(binder);
      }
      return schemaReferences;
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
        reply.writeString("cn.norvavio.moffice.service.doc.XMLSchemaReferences");
        result = true;
        break;
      default:
        result = super.onTransact(code, data, reply, flags);
        break;
      }
      return result;
    }

    private static class Proxy2 implements XMLSchemaReferences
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

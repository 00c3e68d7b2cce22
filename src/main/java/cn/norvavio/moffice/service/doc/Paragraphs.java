/*
 * Exposes a paragraph collection over Binder: a count, a paragraph by index and a ParagraphFormat.
 * Paragraphs and formats travel as binders, so the caller gets remote objects wrapped by
 * ParagraphStub.asInterface and ParagraphFormatStub.asInterface rather than copies. The service
 * side turns each returned object into its binder, or writes a null binder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Paragraphs extends IInterface
{
	public static abstract class ParagraphsStub extends Binder implements
			Paragraphs
	{
		private static class ParagraphsProxy implements Paragraphs
		{
			/**
			 * Binder of the remote collection; asBinder hands it back so the proxy can be passed
			 * on as the same remote object.
			 */
			private IBinder remote;

			ParagraphsProxy(IBinder iBinder)
			{
				this.remote = iBinder;
			}

			public IBinder asBinder()
			{
				return this.remote;
			}

			public int getCount() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Paragraphs");
					this.remote.transact(1, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public ParagraphInterface getParagraph(int index)
					throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Paragraphs");
					// The index is sent as given; the proxy does no range check.
					data.writeInt(index);
					this.remote.transact(2, data, reply, 0);
					reply.readException();
					// A null binder in the reply becomes a null paragraph through asInterface.
					return ParagraphInterface.ParagraphStub
							.asInterface(reply.readStrongBinder());
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public ParagraphFormat getParagraphFormat() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Paragraphs");
					this.remote.transact(3, data, reply, 0);
					reply.readException();
					// The returned format is itself a remote object, so its setters act in the
					// service.
					return ParagraphFormat.ParagraphFormatStub
							.asInterface(reply.readStrongBinder());
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}

		public static Paragraphs asInterface(IBinder paramIBinder)
		{
			if (paramIBinder == null)
				return null;
			IInterface localIInterface = paramIBinder
					.queryLocalInterface("cn.norvavio.moffice.service.doc.Paragraphs");
			if ((localIInterface != null)
					&& ((localIInterface instanceof Paragraphs)))
				return (Paragraphs) localIInterface;
			return new ParagraphsProxy(paramIBinder);
		}

		public boolean onTransact(int paramInt1, Parcel paramParcel1,
				Parcel paramParcel2, int paramInt2) throws RemoteException
		{
			switch (paramInt1) {
			default:
				return super.onTransact(paramInt1, paramParcel1, paramParcel2,
						paramInt2);
			case 1598968902:
				paramParcel2.writeString("cn.norvavio.moffice.service.doc.Paragraphs");
				// Cases end with break, and control falls to the single return true at the end.
				break;
			case 1:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.Paragraphs");
				int i = getCount();
				paramParcel2.writeNoException();
				paramParcel2.writeInt(i);
				break;
			case 2:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.Paragraphs");
				ParagraphInterface localParagraph = getParagraph(paramParcel1
						.readInt());
				paramParcel2.writeNoException();
				// A null paragraph is sent as a null binder, which the proxy turns back into null.
				IBinder localIBinder = null;
				if (localParagraph != null)
					localIBinder = localParagraph.asBinder();
				paramParcel2.writeStrongBinder(localIBinder);
				break;
			case 3:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.Paragraphs");
				ParagraphFormat localParagraphFormat = getParagraphFormat();
				paramParcel2.writeNoException();
				IBinder localIBinder2 = null;
				if (localParagraphFormat != null)
					localIBinder2 = localParagraphFormat.asBinder();
				paramParcel2.writeStrongBinder(localIBinder2);
			}
			return true;
		}
	}

	public abstract int getCount() throws RemoteException;

	public abstract ParagraphInterface getParagraph(int index)
			throws RemoteException;

	public abstract ParagraphFormat getParagraphFormat() throws RemoteException;
}

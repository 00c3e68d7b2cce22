/*
 * Defines a remote interface for reading and changing paragraph formatting over Android Binder
 * IPC: alignment, indents, spacing, line-spacing rule, keep-with-next, widow control, outline
 * level and indent level. A caller turns an IBinder into a ParagraphFormat through
 * ParagraphFormatStub.asInterface, which returns the object queryLocalInterface reports for the
 * descriptor if it implements ParagraphFormat, and otherwise wraps the binder in
 * ParagraphFormatProxy. Each proxy method writes the interface token and its arguments into a
 * Parcel, sends it under a fixed transaction code, and reads the reply. On the service side,
 * onTransact decodes the same code, calls the concrete implementation and writes the result. Proxy
 * and stub must agree on every code and on the order of values in both parcels.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each setter uses an odd transaction code and the getter for the same property uses the next even
 * code, for example setLeftIndent 3 and getLeftIndent 4; setIndentLevel alone uses 23 and has no
 * getter.
 */
public interface ParagraphFormat extends IInterface
{
	/**
	 * A concrete service subclasses this and implements the abstract methods; onTransact maps each
	 * incoming code onto one of them.
	 */
	public static abstract class ParagraphFormatStub extends Binder implements
			ParagraphFormat
	{
		/**
		 * Client side: turns each interface call into one synchronous transact on the remote
		 * binder, with flags 0, so the caller blocks until the reply arrives.
		 */
		private static class ParagraphFormatProxy implements ParagraphFormat
		{
			/**
			 * Binder of the remote object; every call is sent through it, and asBinder returns it
			 * so the proxy can be written into a Parcel as the same remote object.
			 */
			private IBinder remote;

			ParagraphFormatProxy(IBinder iBinder)
			{
				this.remote = iBinder;
			}

			public IBinder asBinder()
			{
				return this.remote;
			}

			public Alignment getAlignment() throws RemoteException
			{
				// Both parcels come from the pool and go back in the finally block, even when
				// transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					// The token must come first, because the stub's enforceInterface checks it
					// before reading anything else.
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ParagraphFormat");
					this.remote.transact(2, data, reply, 0);
					// The reply starts with a status written by the stub; an exception reported by
					// the service is rethrown here, before any result is read.
					reply.readException();
					// A leading int flags presence: 0 means the service returned null, and any
					// other value means an Alignment follows and is rebuilt by its CREATOR.
					return reply.readInt() != 0 ? Alignment.CREATOR
							.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public float getFirstLineIndent() throws RemoteException
			{
				// Code 10 must match case 10 in onTransact; changing one side alone would send the
				// call to another property's handler.
				return readFloatResult(10);
			}

			public float getLeftIndent() throws RemoteException
			{
				return readFloatResult(4);
			}

			public float getLineSpacing() throws RemoteException
			{
				return readFloatResult(18);
			}

			public LineSpacingRule getLineSpacingRule() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ParagraphFormat");
					this.remote.transact(6, data, reply, 0);
					reply.readException();
					// Same null-flag protocol as getAlignment, read with LineSpacingRule's
					// CREATOR.
					return reply.readInt() != 0 ? LineSpacingRule.CREATOR
							.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			public OutlineLevel getOutlineLevel() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ParagraphFormat");
					this.remote.transact(22, data, reply, 0);
					reply.readException();
					// Same null-flag protocol, so a null outline level from the service comes back
					// as null.
					return reply.readInt() != 0 ? OutlineLevel.CREATOR
							.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public float getRightIndent() throws RemoteException
			{
				return readFloatResult(8);
			}

			public float getSpaceAfter() throws RemoteException
			{
				return readFloatResult(14);
			}

			public float getSpaceBefore() throws RemoteException
			{
				return readFloatResult(12);
			}

			public boolean isKeepWithNext() throws RemoteException
			{
				// Booleans travel as ints; readBooleanResult turns any nonzero value into true.
				return readBooleanResult(16);
			}
			
			public boolean isWidowControl() throws RemoteException
			{
				return readBooleanResult(20);
			}

			public void setAlignment(Alignment alignment) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ParagraphFormat");
					// Writes 1 followed by the object, or a lone 0 for null, matching the flag the
					// stub's case 1 reads.
					if (alignment != null) {
						data.writeInt(1);
						// Flag 0 marks this as an argument rather than a return value.
						alignment.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					this.remote.transact(1, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void setFirstLineIndent(float paramFloat)
					throws RemoteException
			{
				writeFloatArgument(9, paramFloat);
			}

			public void setKeepWithNext(boolean paramBoolean)
					throws RemoteException
			{
				// true is sent as 1 and false as 0; the stub's case 15 treats any nonzero int as
				// true.
				writeIntArgument(15, paramBoolean ? 1 : 0);
			}

			public void setLeftIndent(float paramFloat) throws RemoteException
			{
				writeFloatArgument(3, paramFloat);
			}

			public void setLineSpacing(float paramFloat) throws RemoteException
			{
				writeFloatArgument(17, paramFloat);
			}

			public void setLineSpacingRule(LineSpacingRule lineSpacingRule)
					throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ParagraphFormat");
					if (lineSpacingRule != null) {
						data.writeInt(1);
						// Written with flag 0 after the presence flag, in the order case 5 reads
						// it.
						lineSpacingRule.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					this.remote.transact(5, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			public void setOutlineLevel(OutlineLevel outlineLevel)
					throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ParagraphFormat");
					if (outlineLevel != null) {
						data.writeInt(1);
						outlineLevel.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					this.remote.transact(21, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void setRightIndent(float paramFloat) throws RemoteException
			{
				writeFloatArgument(7, paramFloat);
			}

			public void setSpaceAfter(float paramFloat) throws RemoteException
			{
				writeFloatArgument(13, paramFloat);
			}

			public void setSpaceBefore(float paramFloat) throws RemoteException
			{
				writeFloatArgument(11, paramFloat);
			}

			public void setWidowControl(boolean paramBoolean)
					throws RemoteException
			{
				writeIntArgument(19, paramBoolean ? 1 : 0);
			}

			@Override
			public void setIndentLevel(int indentLevel) throws RemoteException
			{
				// The level goes over unchanged as an int, so any value, negative included,
				// reaches the service as given.
				writeIntArgument(23, indentLevel);
			}

			// Sends a call without arguments and reads a float reply.
			private float readFloatResult(int code) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ParagraphFormat");
					this.remote.transact(code, data, reply, 0);
					reply.readException();
					// The float is read right after the status, matching the stub's
					// writeNoException followed by writeFloat.
					return reply.readFloat();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			// Sends a call without arguments and reads a boolean reply.
			private boolean readBooleanResult(int code) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ParagraphFormat");
					this.remote.transact(code, data, reply, 0);
					reply.readException();
					// Only zero gives false; for example a reply of 1 gives true.
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			// Sends a call with a single float argument.
			private void writeFloatArgument(int code, float value)
					throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ParagraphFormat");
					// The float follows the token and is the only value cases 3, 7, 9, 11, 13 and
					// 17 read.
					data.writeFloat(value);
					this.remote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			// Sends a call with a single int argument.
			private void writeIntArgument(int code, int value)
					throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("cn.norvavio.moffice.service.doc.ParagraphFormat");
					// Carries both int levels and booleans already encoded as 1 or 0.
					data.writeInt(value);
					this.remote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}

		/**
		 * Returns null for a null binder; the instanceof check keeps an unrelated local object
		 * from being cast.
		 */
		public static ParagraphFormat asInterface(IBinder paramIBinder)
		{
			if (paramIBinder == null)
				return null;
			IInterface localIInterface = paramIBinder
					.queryLocalInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
			if ((localIInterface != null)
					&& ((localIInterface instanceof ParagraphFormat)))
				return (ParagraphFormat) localIInterface;
			return new ParagraphFormatProxy(paramIBinder);
		}

		/**
		 * paramInt1 is the transaction code, paramParcel1 the request, paramParcel2 the reply and
		 * paramInt2 the call flags; codes not listed go to Binder's default handling.
		 */
		public boolean onTransact(int paramInt1, Parcel paramParcel1,
				Parcel paramParcel2, int paramInt2) throws RemoteException
		{
			switch (paramInt1) {
			default:
				return super.onTransact(paramInt1, paramParcel1, paramParcel2,
						paramInt2);
			// Binder's interface query code: replies with the descriptor string so a caller can
			// check what the binder implements.
			case 1598968902:
				paramParcel2.writeString("cn.norvavio.moffice.service.doc.ParagraphFormat");
				return true;
			case 2:
				// Rejects a request whose token does not name this interface before any argument
				// is read.
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				Alignment alignment = getAlignment();
				// The status is written first so the proxy's readException sees success before it
				// reads the result.
				paramParcel2.writeNoException();
				if (alignment != null) {
					paramParcel2.writeInt(1);
					// Flag 1 marks the object as a return value for its writeToParcel.
					alignment.writeToParcel(paramParcel2, 1);
				} else {
					paramParcel2.writeInt(0);
				}
				return true;
			case 1:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				Alignment alignmentArg = null;
				// A zero flag leaves the argument null, so the implementation receives null in
				// that case.
				if (paramParcel1.readInt() != 0)
					alignmentArg = Alignment.CREATOR
							.createFromParcel(paramParcel1);
				setAlignment(alignmentArg);
				paramParcel2.writeNoException();
				return true;
			case 3:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				setLeftIndent(paramParcel1.readFloat());
				paramParcel2.writeNoException();
				return true;
			case 4:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				float f0 = getLeftIndent();
				paramParcel2.writeNoException();
				paramParcel2.writeFloat(f0);
				return true;
			case 5:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				LineSpacingRule lineSpacingRuleArg = null;
				if (paramParcel1.readInt() != 0)
					lineSpacingRuleArg = LineSpacingRule.CREATOR
							.createFromParcel(paramParcel1);
				setLineSpacingRule(lineSpacingRuleArg);
				paramParcel2.writeNoException();
				return true;
			case 6:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				LineSpacingRule lineSpacingRule = getLineSpacingRule();
				paramParcel2.writeNoException();
				if (lineSpacingRule != null) {
					paramParcel2.writeInt(1);
					lineSpacingRule.writeToParcel(paramParcel2, 1);
				} else {
					paramParcel2.writeInt(0);
				}
				return true;
			case 7:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				setRightIndent(paramParcel1.readFloat());
				paramParcel2.writeNoException();
				return true;
			case 8:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				float f1 = getRightIndent();
				paramParcel2.writeNoException();
				paramParcel2.writeFloat(f1);
				return true;
			case 9:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				setFirstLineIndent(paramParcel1.readFloat());
				paramParcel2.writeNoException();
				return true;
			case 10:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				float f5 = getFirstLineIndent();
				paramParcel2.writeNoException();
				paramParcel2.writeFloat(f5);
				return true;
			case 11:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				setSpaceBefore(paramParcel1.readFloat());
				paramParcel2.writeNoException();
				return true;
			case 12:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				float f4 = getSpaceBefore();
				paramParcel2.writeNoException();
				paramParcel2.writeFloat(f4);
				return true;
			case 13:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				setSpaceAfter(paramParcel1.readFloat());
				paramParcel2.writeNoException();
				return true;
			case 14:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				float f3 = getSpaceAfter();
				paramParcel2.writeNoException();
				paramParcel2.writeFloat(f3);
				return true;
			case 15:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				// Any nonzero int becomes true; for example 1 from the proxy gives true and 0
				// gives false.
				int n = paramParcel1.readInt();
				boolean bool2 = false;
				if (n != 0)
					bool2 = true;
				setKeepWithNext(bool2);
				paramParcel2.writeNoException();
				return true;
			case 16:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				boolean bool3 = isKeepWithNext();
				paramParcel2.writeNoException();
				// Encoded as 1 or 0, the form readBooleanResult expects.
				paramParcel2.writeInt(bool3 ? 1 : 0);
				return true;
			case 17:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				setLineSpacing(paramParcel1.readFloat());
				paramParcel2.writeNoException();
				return true;
			case 18:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				float f2 = getLineSpacing();
				paramParcel2.writeNoException();
				paramParcel2.writeFloat(f2);
				return true;
			case 19:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				int m = paramParcel1.readInt();
				boolean bool1 = false;
				if (m != 0)
					bool1 = true;
				setWidowControl(bool1);
				paramParcel2.writeNoException();
				return true;
			case 20:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				boolean bool0 = isWidowControl();
				paramParcel2.writeNoException();
				paramParcel2.writeInt(bool0 ? 1 : 0);
				return true;
			case 21:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				OutlineLevel outlineLevelArg = null;
				if (paramParcel1.readInt() != 0)
					outlineLevelArg = OutlineLevel.CREATOR
							.createFromParcel(paramParcel1);
				setOutlineLevel(outlineLevelArg);
				paramParcel2.writeNoException();
				return true;
			case 22:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				OutlineLevel outlineLevel = getOutlineLevel();
				paramParcel2.writeNoException();
				if (outlineLevel != null) {
					paramParcel2.writeInt(1);
					outlineLevel.writeToParcel(paramParcel2, 1);
				} else {
					paramParcel2.writeInt(0);
				}
				return true;
			// This case has no return of its own; control leaves the switch and reaches the final
			// return true.
			case 23:
				paramParcel1
						.enforceInterface("cn.norvavio.moffice.service.doc.ParagraphFormat");
				setIndentLevel(paramParcel1.readInt());
				paramParcel2.writeNoException();
			}
			// Only case 23 reaches this line, because every other case returns inside the switch.
			return true;
		}
	}

	/**
	 * Implementations may return null; the stub sends it as a 0 flag and the proxy turns it back
	 * into null.
	 */
	public abstract Alignment getAlignment() throws RemoteException;

	public abstract float getFirstLineIndent() throws RemoteException;

	public abstract float getLeftIndent() throws RemoteException;

	public abstract float getLineSpacing() throws RemoteException;

	public abstract LineSpacingRule getLineSpacingRule() throws RemoteException;

	public abstract float getRightIndent() throws RemoteException;
	
	public abstract float getSpaceAfter() throws RemoteException;
	
	public abstract float getSpaceBefore() throws RemoteException;
	
	public abstract boolean isKeepWithNext() throws RemoteException;
	
	public abstract boolean isWidowControl() throws RemoteException;

	public abstract void setAlignment(Alignment alignment)
			throws RemoteException;

	public abstract void setFirstLineIndent(float indent)
			throws RemoteException;

	public abstract void setKeepWithNext(boolean value) throws RemoteException;

	public abstract void setLeftIndent(float indent) throws RemoteException;

	public abstract void setLineSpacing(float spacing) throws RemoteException;

	public abstract void setLineSpacingRule(LineSpacingRule rule)
			throws RemoteException;

	public abstract void setRightIndent(float indent) throws RemoteException;

	public abstract void setSpaceAfter(float spacing) throws RemoteException;
	
	public abstract void setSpaceBefore(float spacing) throws RemoteException;
	
	public abstract void setWidowControl(boolean value) throws RemoteException;
	
	public abstract void setOutlineLevel(OutlineLevel level) throws RemoteException;
	
	public abstract OutlineLevel getOutlineLevel() throws RemoteException;
	
	/**
	 * Takes a plain int; the interface offers no method to read the value back.
	 */
	public abstract void setIndentLevel(int level) throws RemoteException;
}

/*
 * Defines a Binder remote interface for a document window, together with both ends of its
 * transport. Callers get a Window2 through Stub.asInterface, which yields an attached local object
 * or a Proxy. Each Proxy method writes the interface token and its arguments into a Parcel, sends
 * it with a transaction code, then reads back any exception and the result. Stub.onTransact
 * matches that code, checks the token, reads the arguments in the same order, calls the
 * implementation and writes the reply. Both sides must keep the codes and the write/read order in
 * step, or values land in the wrong parameters.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.Variant;

/**
 * Every method may throw RemoteException; on the Proxy side this comes from a failed transaction
 * or from an exception that the Stub reported back.
 */
public interface Window2 extends IInterface{
	public long getHandle() throws RemoteException;
	
	public boolean isActive() throws RemoteException;
	
	public void setVisible(boolean visible) throws RemoteException;
	
	/**
	 * A null range is allowed: the Proxy sends a 0 flag and the Stub passes null to the
	 * implementation. The returned array may also be null, because writeLongArray and
	 * createLongArray carry null as a length of -1.
	 */
	public long[] getIndexes(Variant range) throws RemoteException;
	
	/**
	 * value may be null and is then sent as a lone 0 flag; onlyCaption travels as an int, 1 for
	 * true and 0 for false.
	 */
	public void setValue(Variant value, boolean onlyCaption) throws RemoteException;
	
	public void maximize() throws RemoteException;
	
	public void close() throws RemoteException;
	
	public void setBounds(int x, int y, int width, int height) throws RemoteException;
	
	/**
	 * The returned window travels as a binder; null is sent as a null binder and comes back as
	 * null from asInterface.
	 */
	public Window2 getWindow() throws RemoteException;
	
	public void setSize(int width, int height) throws RemoteException;
	
	/**
	 * The parcelable arguments (range, item, pages and the three Variants) may be null and each is
	 * sent behind a 1/0 presence flag, while fileName goes through writeString, which carries null
	 * by itself.
	 */
	public void printOut(boolean background, boolean append, WdPrintOutRange range, 
		boolean outputFileName, int from, int to, WdPrintOutItem item, int numCopies,
		int page, WdPrintOutPages pages, boolean printToFile, boolean collate, String fileName,
		Variant activePrinterMacGX, boolean manualDuplexPrint, int printZoomColumn,
		int printZoomRow, Variant printZoomPercent, Variant printFormData) throws RemoteException;
	
	/**
	 * Both longs are passed through unchanged; a null result is allowed and travels as a 0 flag
	 * with no Variant body.
	 */
	public Variant queryInfo(long index, long type) throws RemoteException;
	
	public void refresh() throws RemoteException;
	
	public void setRect(int x, int y, int width, int height) throws RemoteException;
	
	public void reset() throws RemoteException;
	
	/**
	 * The returned pane travels as a binder and is rebuilt on the calling side by DocView's own
	 * stub rather than by Window2.Stub.
	 */
	public DocView getPane() throws RemoteException;
	
	/**
	 * Extend this class to implement Window2 on the serving side; the Binder base hands each
	 * incoming transaction to onTransact.
	 */
	public static abstract class Stub extends Binder implements Window2 {
		/**
		 * Token written first by every Proxy call and checked by enforceInterface in each method
		 * case of onTransact; it is also the key passed to queryLocalInterface, so both ends must
		 * use this same string.
		 */
		private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.Window";  
		
		/**
		 * The codes are consecutive offsets 0 to 15 from FIRST_CALL_TRANSACTION; Proxy and Stub
		 * pick the method only by this number, so both ends must share the same numbering.
		 */
		static final int TRANSACTION_getHandle = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_isActive = IBinder.FIRST_CALL_TRANSACTION+1;
		static final int TRANSACTION_setVisible = IBinder.FIRST_CALL_TRANSACTION+2;
		static final int TRANSACTION_getIndexes = IBinder.FIRST_CALL_TRANSACTION+3;
		static final int TRANSACTION_setValue = IBinder.FIRST_CALL_TRANSACTION+4;
		static final int TRANSACTION_maximize = IBinder.FIRST_CALL_TRANSACTION+5;
		static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION+6;
		static final int TRANSACTION_setBounds = IBinder.FIRST_CALL_TRANSACTION+7;
		static final int TRANSACTION_getWindow = IBinder.FIRST_CALL_TRANSACTION+8;
		static final int TRANSACTION_setSize = IBinder.FIRST_CALL_TRANSACTION+9;
		static final int TRANSACTION_printOut = IBinder.FIRST_CALL_TRANSACTION+10;
		static final int TRANSACTION_queryInfo = IBinder.FIRST_CALL_TRANSACTION+11;
		static final int TRANSACTION_refresh = IBinder.FIRST_CALL_TRANSACTION+12;
		static final int TRANSACTION_setRect = IBinder.FIRST_CALL_TRANSACTION+13;
		static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION+14;
		static final int TRANSACTION_getPane = IBinder.FIRST_CALL_TRANSACTION+15;
		
	    /**
	     * Cast an IBinder object into a Window2 interface,
	     * generating a proxy if needed.
	     */
        public static cn.norvavio.moffice.service.doc.Window2 asInterface(android.os.IBinder obj) {
        	// A null binder yields null rather than a Proxy.
        	if (obj==null) {
            	return null;
            }
            // queryLocalInterface returns non-null only when an object was attached to this binder
            // under DESCRIPTOR; that object is then used directly, without any Parcel marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin!=null && iin instanceof cn.norvavio.moffice.service.doc.Window2) {
            	return (cn.norvavio.moffice.service.doc.Window2)iin;
            }
            // Any other binder is wrapped in a Proxy that marshals every call.
            return new Proxy(obj);
		}
        
        /**
         * Returns true when the code was handled here; the Proxy side's readException and result
         * reads depend on the exact reply layout written below.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        		throws RemoteException {
        	switch(code) {
        	// Lets a caller ask which interface this binder serves; it is answered with the
        	// descriptor and needs no token check.
        	case INTERFACE_TRANSACTION: {
        		reply.writeString(DESCRIPTOR);
        		return true;
        	}
        	case TRANSACTION_getHandle: {
        		// enforceInterface throws SecurityException if the Parcel's token does not match
        		// DESCRIPTOR, so a request built for another interface never reaches the
        		// implementation.
        		data.enforceInterface(DESCRIPTOR); 
            	long result = getHandle();
            	// writeNoException must come before the result, because the Proxy calls
            	// readException before reading the value.
            	reply.writeNoException();
            	reply.writeLong(result);
            	return true;
        	}
        	case TRANSACTION_isActive: {
        		data.enforceInterface(DESCRIPTOR); 
            	boolean result = isActive();
            	reply.writeNoException();
            	// Booleans travel as ints, 1 for true and 0 for false, which the Proxy's isActive
            	// decodes.
            	reply.writeInt((result?1:0));
            	return true;
        	}
        	case TRANSACTION_setVisible: {
        		data.enforceInterface(DESCRIPTOR); 
        		boolean visible = false;
            	// Any non-zero int counts as true, not only 1.
            	if(0!=data.readInt()) {
            		visible = true;
            	}
            	this.setVisible(visible);
            	reply.writeNoException();
            	return true;      		
        	}
        	case TRANSACTION_getIndexes: {
        		data.enforceInterface(DESCRIPTOR); 
            	Variant range = null;
            	// A non-zero flag means a Variant body follows; with 0 the range stays null and
            	// nothing more is read.
            	if (data.readInt()!=0) {
            		range = Variant.CREATOR.createFromParcel(data);
            	}
            	long[] result = this.getIndexes(range);
            	reply.writeNoException();
            	reply.writeLongArray(result);
            	return true; 
        	}
        	case TRANSACTION_setValue: {
        		data.enforceInterface(DESCRIPTOR); 
        		Variant Start = null; 
        		boolean wdKeepFormatting = false;
        		
        		if(0!=data.readInt()) {
        			Start = Variant.CREATOR.createFromParcel(data);
        		}
        		// Read after the optional Variant, mirroring the Proxy, which writes the value
        		// first and onlyCaption second.
        		wdKeepFormatting = (data.readInt()!=0);
        		
        		this.setValue(Start, wdKeepFormatting);
        		reply.writeNoException();
        		return true;
        	}
        	case TRANSACTION_maximize: {
        		data.enforceInterface(DESCRIPTOR); 
        		this.maximize();
        		reply.writeNoException();
        		return true;
        	}
        	case TRANSACTION_close: {
        		data.enforceInterface(DESCRIPTOR); 
        		this.close();
        		reply.writeNoException();
        		return true;
        	}
        	case TRANSACTION_setBounds: {
        		data.enforceInterface(DESCRIPTOR); 
        		int x = data.readInt();
        		int y = data.readInt();
        		// The four ints are read in the order written; for example, a call setBounds(10,
        		// 20, 300, 400) arrives as x=10, y=20, right=300, bottom=400 and is passed on in
        		// that order.
        		int right = data.readInt();
        		int bottom = data.readInt();
        		this.setBounds(x, y, right, bottom);
        		reply.writeNoException();
        		return true;
        	}
        	case TRANSACTION_getWindow: {
	        	data.enforceInterface(DESCRIPTOR); 
	    		Window2 document = this.getWindow();
	    		reply.writeNoException();
	    		// A null window is written as a null binder; otherwise its binder is sent so the
	    		// caller can reach that object.
	    		reply.writeStrongBinder(((document != null)?(document.asBinder()):null));  	
	    		return  true;
        	}
        	case TRANSACTION_setSize: {
        		data.enforceInterface(DESCRIPTOR); 
        		int width = data.readInt();
        		int height = data.readInt();
        		this.setSize(width, height);
        		reply.writeNoException();
        		return true;
        	}
        	case TRANSACTION_printOut: {
        		 data.enforceInterface(DESCRIPTOR); 
        		 // Locals start at defaults and are only overwritten by the reads below, which
        		 // follow the Proxy's write order for printOut exactly: plain ints, 1/0 boolean
        		 // ints and flag-prefixed parcelables.
        		 boolean background = false;
        		 boolean append = false;
        		 WdPrintOutRange range = null;
        		 boolean outputFileName = false;
        		 int from = 0;
        		 int to = 0;
        		 WdPrintOutItem item = null;
        		 int numCopies = 0;
        		 int page = 0;
        		 WdPrintOutPages pages = null;
        		 boolean printToFile = false;
        		 boolean collate = false;
        		 String fileName = null;
        		 Variant activePrinterMacGX = null;
        		 boolean manualDuplexPrint = false;
        		 int printZoomColumn = 0;
        		 int printZoomRow = 0;
        		 Variant printZoomPercent = null;
        		 Variant printFormData = null;
        		 
        		if(0!=data.readInt()) {
        			background = true;
        		}
        		if(0!=data.readInt()) {
        			append = true;
        		}
        		// For each nullable parcelable a presence int comes first; for example, a null
        		// range costs one int 0, while a non-null one is an int 1 followed by its own
        		// fields.
        		if(0!=data.readInt()) {
        			range = WdPrintOutRange.CREATOR.createFromParcel(data);
        		}
        		if(0!=data.readInt()) {
        			outputFileName = true;
        		}
        		from = data.readInt();
        		to = data.readInt();
        		if(0!=data.readInt()) {
        			item = WdPrintOutItem.CREATOR.createFromParcel(data);
        		}
        		numCopies = data.readInt();
        		page = data.readInt();
        		if(0!=data.readInt()) {
        			pages = WdPrintOutPages.CREATOR.createFromParcel(data);
        		}
        		if(0!=data.readInt()) {
        			printToFile = true;
        		}
        		if(0!=data.readInt()) {
        			collate = true;
        		}
        		// fileName has no presence flag; readString returns null when null was written.
        		fileName = data.readString();
        		if(0!=data.readInt()) {
        			activePrinterMacGX = Variant.CREATOR.createFromParcel(data);
        		}
        		if(0!=data.readInt()) {
        			manualDuplexPrint = true;
        		}
        		printZoomColumn = data.readInt();
        		printZoomRow = data.readInt();
        		if(0!=data.readInt()) {
        			printZoomPercent = Variant.CREATOR.createFromParcel(data);
        		}
        		if(0!=data.readInt()) {
        			printFormData = Variant.CREATOR.createFromParcel(data);
        		}
        		// All nineteen values are handed over in declaration order.
        		this.printOut(background, append, range, outputFileName, from, to, 
        				item, numCopies, page, pages, printToFile, collate,
        				fileName, activePrinterMacGX, manualDuplexPrint, printZoomColumn,
        				printZoomRow, printZoomPercent, printFormData);
        		reply.writeNoException();
        		return true;
        	}
        	case TRANSACTION_queryInfo: {
        		data.enforceInterface(DESCRIPTOR); 
        		long index = data.readLong();
        		long type = data.readLong();
        		Variant result = this.queryInfo(index, type);
        		reply.writeNoException();
        		// A null Variant is sent as a lone 0; otherwise a 1 then the Variant, written with
        		// flag 1, the PARCELABLE_WRITE_RETURN_VALUE flag used for return values.
        		if(result != null) {
        			reply.writeInt(1);
        			result.writeToParcel(reply, 1);
        		} else {
        			reply.writeInt(0);
        		}
        		return true;
        	}
        	case TRANSACTION_refresh: {
        		data.enforceInterface(DESCRIPTOR);
        		this.refresh();
        		reply.writeNoException();
        		
        		return true;
        	}
        	case TRANSACTION_setRect: {
        		data.enforceInterface(DESCRIPTOR); 
        		int x = data.readInt();
        		int y = data.readInt();
        		int width = data.readInt();
        		int height = data.readInt();
        		// Here the last two ints are read as width and height and passed through
        		// unchanged.
        		this.setRect(x, y, width, height);
        		reply.writeNoException();
        		return true;
        	}
        	case TRANSACTION_reset: {
        		data.enforceInterface(DESCRIPTOR); 
        		this.reset();
        		reply.writeNoException();
        		return true;
        	}
        	case TRANSACTION_getPane:
        	{
	        	data.enforceInterface(DESCRIPTOR); 
	    		DocView selection = this.getPane();
	    		reply.writeNoException();
	    		// A null pane is written as a null binder, which the Proxy turns back into null.
	    		reply.writeStrongBinder(((selection != null)?(selection.asBinder()):null));  	
	    		return  true;
        	}
        	default: {
        		// Codes not in this table go to Binder, which handles the system-defined codes and
        		// returns false for the rest.
        		return super.onTransact(code, data, reply, flags);
        	}
        	}
        }	
        
        private static class Proxy implements Window2 {   
        	/**
        	 * Binder of the serving object; asBinder returns it, so the Proxy can be handed on as
        	 * the binder itself.
        	 */
        	private IBinder mRemote;   
        	Proxy(IBinder remote)   
        	{   
        		mRemote = remote;   
        	}   

        	@Override   
        	public IBinder asBinder() {   
        		return mRemote;   
        	}   

        	@Override
        	public long getHandle() throws RemoteException {
        		// Parcels come from a shared pool; the finally block returns both even when
        		// transact or readException throws.
        		Parcel reply = Parcel.obtain();		
        		Parcel data = Parcel.obtain();
        		long result = 0L;
    		
        		try {
        			data.writeInterfaceToken(DESCRIPTOR);
        			mRemote.transact(Stub.TRANSACTION_getHandle, data, reply, 0);
        			// readException rethrows an exception the Stub reported in place of
        			// writeNoException; it must run before the result is read.
        			reply.readException();
        			result = reply.readLong();
        		} finally {
        			reply.recycle();
        			data.recycle();
        		}

        		return result;
        	}

			@Override
			public boolean isActive() throws RemoteException {
				Parcel reply = Parcel.obtain();		
        		Parcel data = Parcel.obtain();
        		boolean result = false;
    		
        		try {
        			data.writeInterfaceToken(DESCRIPTOR);
        			mRemote.transact(Stub.TRANSACTION_isActive, data, reply, 0);
        			reply.readException();
        			// Any non-zero int reads as true.
        			if (0!=reply.readInt()) {
        				result = true;
        			}
        		} finally {
        			reply.recycle();
        			data.recycle();
        		}

        		return result;	
			}

			@Override
			public void setVisible(boolean visible) throws RemoteException {
				Parcel reply = Parcel.obtain();		
        		Parcel data = Parcel.obtain();
    		
        		try {
        			data.writeInterfaceToken(DESCRIPTOR);
        			data.writeInt((visible?1:0));
        			mRemote.transact(Stub.TRANSACTION_setVisible, data, reply, 0);
        			reply.readException();
        		} finally {
        			reply.recycle();
        			data.recycle();
        		}
				
			}

			@Override
			public long[] getIndexes(Variant range) throws RemoteException {
				Parcel reply = Parcel.obtain();		
        		Parcel data = Parcel.obtain();
        		long[] result = null;
    		
        		try {
        			data.writeInterfaceToken(DESCRIPTOR);
        			// The 1/0 prefix tells the Stub whether a Variant follows; flags 0 writes it
        			// as an argument, not as a return value.
        			if(range!=null) {
        				data.writeInt(1);
        				range.writeToParcel(data, 0);
        			} else {
        				data.writeInt(0);
        			}
        			
        			mRemote.transact(Stub.TRANSACTION_getIndexes, data, reply, 0);
        			reply.readException();
        			// createLongArray gives null when the Stub wrote a null array.
        			result = reply.createLongArray(); 			
        		} finally {
        			reply.recycle();
        			data.recycle();
        		}

        		return result;
			}

			@Override
			public void setValue(Variant value, boolean onlyCaption)
					throws RemoteException {
				Parcel reply = Parcel.obtain();		
        		Parcel data = Parcel.obtain();

        		try {
        			data.writeInterfaceToken(DESCRIPTOR);
        			if (value != null) {
        				data.writeInt(1);
        				value.writeToParcel(data, 0);
        			} else {
        				data.writeInt(0);
        			}
        			// Written after the value, the order in which the Stub reads them.
        			data.writeInt(onlyCaption?1:0);
        			mRemote.transact(Stub.TRANSACTION_setValue, data, reply, 0);
        			reply.readException();
        		} finally {
        			reply.recycle();
        			data.recycle();
        		}
				
			}

			@Override
			public void maximize() throws RemoteException {
				Parcel reply = Parcel.obtain();		
        		Parcel data = Parcel.obtain();
    		
        		try {
        			data.writeInterfaceToken(DESCRIPTOR);
        			mRemote.transact(Stub.TRANSACTION_maximize, data, reply, 0);
        			reply.readException();
        		} finally {
        			reply.recycle();
        			data.recycle();
        		}
				
			}

			@Override
			public void close() throws RemoteException {
				Parcel reply = Parcel.obtain();		
        		Parcel data = Parcel.obtain();
    		
        		try {
        			data.writeInterfaceToken(DESCRIPTOR);
        			mRemote.transact(Stub.TRANSACTION_close, data, reply, 0);
        			reply.readException();
        		} finally {
        			reply.recycle();
        			data.recycle();
        		}
				
			}

			@Override
			public void setBounds(int x, int y, int right, int bottom)
					throws RemoteException {
				Parcel reply = Parcel.obtain();		
        		Parcel data = Parcel.obtain();
    		
        		try {
        			data.writeInterfaceToken(DESCRIPTOR);
        			data.writeInt(x);
        			data.writeInt(y);
        			data.writeInt(right);
        			data.writeInt(bottom);	
        			mRemote.transact(Stub.TRANSACTION_setBounds, data, reply, 0);
        			reply.readException();
        		} finally {
        			reply.recycle();
        			data.recycle();
        		}
				
			}

			@Override
			public Window2 getWindow() throws RemoteException {
				Parcel reply = Parcel.obtain();		
        		Parcel data = Parcel.obtain();
        		Window2 result = null;
    		
        		try {
        			data.writeInterfaceToken(DESCRIPTOR);
        			mRemote.transact(Stub.TRANSACTION_getWindow, data, reply, 0);
        			reply.readException(); 		
        			// A null binder gives null; otherwise asInterface returns the attached local
        			// object or a new Proxy.
        			result = Window2.Stub.asInterface(reply.readStrongBinder());
        		} finally {
        			reply.recycle();
        			data.recycle();
        		}

        		return result;
			}

			@Override
			public void setSize(int width, int height) throws RemoteException {
				Parcel reply = Parcel.obtain();		
        		Parcel data = Parcel.obtain();
    		
        		try {
        			data.writeInterfaceToken(DESCRIPTOR);
        			data.writeInt(width);
        			data.writeInt(height);	
        			mRemote.transact(Stub.TRANSACTION_setSize, data, reply, 0);
        			reply.readException();
        		} finally {
        			reply.recycle();
        			data.recycle();
        		}
			}

			@Override
			public void printOut(boolean background, boolean append,
					WdPrintOutRange range, boolean outputFileName, int from,
					int to, WdPrintOutItem item, int numCopies, int page,
					WdPrintOutPages pages, boolean printToFile, boolean collate,
					String fileName, Variant activePrinterMacGX,
					boolean manualDuplexPrint, int printZoomColumn,
					int printZoomRow, Variant printZoomPercent, Variant printFormData)
					throws RemoteException {
				Parcel reply = Parcel.obtain();		
        		Parcel data = Parcel.obtain();
        		
        		try {
        			// The writes below are the wire format for printOut and must match the Stub's
        			// reads one for one; swapping from and to here, both plain ints, would
        			// silently swap them on the other side.
        			data.writeInterfaceToken(DESCRIPTOR);
        			
        			data.writeInt(background?1:0);
        			data.writeInt(append?1:0);
        			if(range != null) {
        				data.writeInt(1);
        				range.writeToParcel(data, 0);
        			} else {
        				data.writeInt(0);
        			}
        			data.writeInt(outputFileName?1:0);
        			data.writeInt(from);
        			data.writeInt(to);
        			if(item!=null) {
        				data.writeInt(1);
        				item.writeToParcel(data, 0);
        			} else {
        				data.writeInt(0);
        			}
        			data.writeInt(numCopies);
        			data.writeInt(page);
        			if(pages!=null) {
        				data.writeInt(1);
        				pages.writeToParcel(data, 0);
        			} else {
        				data.writeInt(0);
        			}
        			data.writeInt(printToFile?1:0);
        			data.writeInt(collate?1:0);
        			// Written without a presence flag, since writeString carries null itself.
        			data.writeString(fileName);
        			if(activePrinterMacGX != null) {
        				data.writeInt(1);
        				activePrinterMacGX.writeToParcel(data, 0);
        			} else {
        				data.writeInt(0);
        			}
        			data.writeInt(manualDuplexPrint?1:0);
        			data.writeInt(printZoomColumn);
        			data.writeInt(printZoomRow);
        			if(printZoomPercent != null) {
        				data.writeInt(1);
        				printZoomPercent.writeToParcel(data, 0);
        			} else {
        				data.writeInt(0);
        			}
        			if(printFormData != null) {
        				data.writeInt(1);
        				printFormData.writeToParcel(data, 0);
        			} else {
        				data.writeInt(0);
        			}
        			
        			mRemote.transact(Stub.TRANSACTION_printOut, data, reply, 0);
        			reply.readException();
        		} finally {
        			reply.recycle();
        			data.recycle();
        		}
			}

			@Override
			public Variant queryInfo(long index, long type)
					throws RemoteException {
				Parcel reply = Parcel.obtain();		
        		Parcel data = Parcel.obtain();
        		Variant result = null;
    		
        		try {
        			data.writeInterfaceToken(DESCRIPTOR);
        			data.writeLong(index);
        			data.writeLong(type);
        			mRemote.transact(Stub.TRANSACTION_queryInfo, data, reply, 0);
        			reply.readException();
        			// A zero flag means the implementation returned null, so no Variant is read.
        			if (0!=reply.readInt()) {
        				result = Variant.CREATOR.createFromParcel(reply);
        			}
        				
        		} finally {
        			reply.recycle();
        			data.recycle();
        		}

        		return result;
			}

			@Override
			public void refresh() throws RemoteException {
				Parcel reply = Parcel.obtain();		
        		Parcel data = Parcel.obtain();
    		
        		try {
        			data.writeInterfaceToken(DESCRIPTOR);
        			
        			mRemote.transact(Stub.TRANSACTION_refresh, data, reply, 0);
        			reply.readException();
        		} finally {
        			reply.recycle();
        			data.recycle();
        		}
			}

			@Override
			public void setRect(int x, int y, int width, int height)
					throws RemoteException {
				Parcel reply = Parcel.obtain();		
        		Parcel data = Parcel.obtain();
        
        		try {
        			data.writeInterfaceToken(DESCRIPTOR);
        			data.writeInt(x);
        			data.writeInt(y);
        			data.writeInt(width);
        			data.writeInt(height);	
        			mRemote.transact(Stub.TRANSACTION_setRect, data, reply, 0);
        			reply.readException();
        		} finally {
        			reply.recycle();
        			data.recycle();
        		}
			}

			@Override
			public void reset() throws RemoteException {
				Parcel reply = Parcel.obtain();		
        		Parcel data = Parcel.obtain();
    		
        		try {
        			data.writeInterfaceToken(DESCRIPTOR);
        			
        			mRemote.transact(Stub.TRANSACTION_reset, data, reply, 0);
        			reply.readException();
        		} finally {
        			reply.recycle();
        			data.recycle();
        		}
			}

			@Override
			public DocView getPane() throws RemoteException {
				Parcel reply = Parcel.obtain();		
        		Parcel data = Parcel.obtain();
        		DocView result = null;
    		
        		try {
        			data.writeInterfaceToken(DESCRIPTOR);
        			mRemote.transact(Stub.TRANSACTION_getPane, data, reply, 0);
        			reply.readException(); 		
        			// The pane binder is converted by DocView.DocViewStub.asInterface, not by
        			// Window2.Stub.
        			result = DocView.DocViewStub.asInterface(reply.readStrongBinder());
        		} finally {
        			reply.recycle();
        			data.recycle();
        		}

        		return result;
			}
        	
        }
	}
}

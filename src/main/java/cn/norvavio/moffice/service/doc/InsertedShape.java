/*
 * Defines a Binder IPC contract for an inline shape and both ends of it: the abstract Stub, which
 * a service subclasses to receive calls, and the private Proxy, which a client gets from
 * Stub.asInterface to make calls. Each interface method is bound to one transaction code, and the
 * codes run from 1 to 46 in the order the methods are declared. For each call, the Proxy writes
 * the descriptor token and any arguments into a Parcel and calls transact with that method's code.
 * The Stub's onTransact then checks the token, runs the matching method, and writes a no-exception
 * header followed by the result. Interface-typed values cross as binders; Parcelable values cross
 * as a 1/0 presence int followed by their fields; booleans cross as ints; strings, ints and longs
 * are written directly. Both sides must agree on every code, the descriptor string and the order
 * of fields, or reads misalign.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.Variant;

/**
 * Each method's transaction code is fixed only by the literal numbers in Stub.onTransact and
 * Proxy, not by its place here. Those numbers currently follow declaration order from 1 to 46. A
 * new method needs an unused code, written identically on both sides.
 */
public interface InsertedShape extends IInterface {
  /**
   * Code 1. The result crosses as a Parcel string, so a null returned by the service arrives as
   * null at the caller.
   */
  String getAlternativeText() throws RemoteException;
  
  void setAlternativeText(String value) throws RemoteException;
  
  /**
   * Code 3. The DocApplication result is an interface, so it is sent as a binder reference rather
   * than copied field by field.
   */
  DocApplication getRange() throws RemoteException;
  
  Borders getGlow() throws RemoteException;
  
  /**
   * Code 5. The Borders argument is sent as a binder, and a null argument is sent as a null
   * binder.
   */
  void setFillFormat(Borders value) throws RemoteException;
  
  Chart getParagraph() throws RemoteException;
  
  /**
   * Code 7. The value is 64 bits wide, written with writeLong and read with readLong. getByteSize
   * and setByteSize, codes 40 and 41, use the same encoding.
   */
  long getSize() throws RemoteException;
  
  Field2 getChart() throws RemoteException;
  
  Fill getGroup() throws RemoteException;
  
  Glow getCallout() throws RemoteException;
  
  GroupShapes getTable() throws RemoteException;
  
  /**
   * Codes 12, 13 and 18 carry booleans as an int: the Stub writes 1 for true and 0 for false, and
   * the Proxy reads any nonzero int as true.
   */
  boolean isLinked() throws RemoteException;
  
  boolean isHorizontal() throws RemoteException;
  
  int getRotation() throws RemoteException;
  
  void setHeight(int value) throws RemoteException;
  
  HorizontalLineFormat getPictureEffects() throws RemoteException;
  
  Hyperlink getWebFormat() throws RemoteException;
  
  boolean isVisible() throws RemoteException;
  
  LineFormat getLinkedStyle() throws RemoteException;
  
  LineFormat getAlternativeStyle() throws RemoteException;
  
  /**
   * Code 21. MsoTriState is a Parcelable, copied by value behind a presence int, so a null result
   * comes back as null.
   */
  MsoTriState getLockAspectRatio() throws RemoteException;
  
  void setLocked(MsoTriState value) throws RemoteException;
  
  /**
   * Code 23. Both this method and getOLEFormat (code 46) return OLEFormatInterface. On the proxy
   * side both convert the binder through OLEFormatInterface.OLEFormatStub, but they are separate
   * transactions.
   */
  OLEFormatInterface getTextFrame() throws RemoteException;
  
  Variant getVariant() throws RemoteException;
  
  PictureFormat getPictureFormat() throws RemoteException;
  
  Range getColorFormat() throws RemoteException;
  
  ReflectionFormat getWrapFormat() throws RemoteException;
  
  int getHeight() throws RemoteException;
  
  void setWidth(int value) throws RemoteException;
  
  int getWidth() throws RemoteException;
  
  void setTop(int value) throws RemoteException;
  
  Script getSoftEdge() throws RemoteException;
  
  ShadowFormat getBorders() throws RemoteException;
  
  /**
   * Code 34, returning SmartArt. setFillFormat is a different transaction, code 5, which takes a
   * Borders argument.
   */
  SmartArt getFillFormat() throws RemoteException;
  
  SoftEdge getLineFormat() throws RemoteException;
  
  TextEffectFormat getShadowFormat() throws RemoteException;
  
  String getName() throws RemoteException;
  
  void setTitle(String value) throws RemoteException;
  
  /**
   * Code 39. WdInlineShapeType is a Parcelable and crosses by value with the same presence-int
   * layout as MsoTriState.
   */
  WdInlineShapeType getType() throws RemoteException;
  
  long getByteSize() throws RemoteException;
  
  void setByteSize(long value) throws RemoteException;
  
  Shape getHyperlink() throws RemoteException;
  
  /**
   * Codes 43, 44 and 45 (select, remove, activate) take no arguments and return nothing. The proxy
   * still waits for the reply and rethrows any exception header the service wrote.
   */
  void select() throws RemoteException;
  
  void remove() throws RemoteException;
  
  void activate() throws RemoteException;
  
  OLEFormatInterface getOLEFormat() throws RemoteException;
  
  /**
   * Service-side base class. A concrete subclass supplies the 46 interface methods and asBinder,
   * since neither is defined here. Incoming transactions reach those methods only through
   * onTransact.
   */
  public static abstract class Stub extends Binder implements InsertedShape {
    /**
     * Returns null for a null binder. If the binder has a local interface registered under the
     * descriptor, that object is returned, and calls on it run directly without parceling.
     * Otherwise the binder is wrapped in a new Proxy, so every method call becomes a transact.
     */
    public static InsertedShape asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      // The descriptor is the literal "cn.norvavio.moffice.service.doc.InlineShape", not this type's
      // name. This lookup, every enforceInterface and every writeInterfaceToken must use the
      // identical string. Otherwise local lookup finds nothing and remote calls are rejected.
      IInterface iInterface = binder.queryLocalInterface("cn.norvavio.moffice.service.doc.InlineShape");
      // The instanceof check means a local object registered under this descriptor that is not an
      // InsertedShape is not cast. Such a binder is wrapped in a Proxy instead.
      return (iInterface != null && iInterface instanceof InsertedShape) ? (InsertedShape)iInterface : new Proxy(binder);
    }
    
    /**
     * Dispatches one incoming call by its code. Each handled case checks the descriptor token,
     * runs one method, writes the no-exception header, then writes any result, and returns true to
     * show the code was consumed. Arguments are read in exactly the order the Proxy wrote them.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // stays null when the returned interface is null
      IBinder iBinder = null;
      // i, l and bool are declared once before the switch because all cases share one scope. Each
      // case assigns them before reading, so a value never carries over between cases.
      int i;
      long l;
      boolean bool;
      switch (code) {
        // Codes this interface does not define are passed to Binder.onTransact, whose return value
        // tells the caller whether the code was handled.
        default:
          return super.onTransact(code, data, reply, flags);
        // Descriptor query: the reply holds only the descriptor string, with no token check and no
        // exception header before it.
        case 1598968902:
          reply.writeString("cn.norvavio.moffice.service.doc.InlineShape");
          return true;
        // Interface results all follow one pattern: the header, then the object's binder, or a
        // null binder when the method returned null. The Proxy turns a null binder back into a
        // null result.
        case 46:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          OLEFormatInterface oleService = getOLEFormat();
          // The header must come before any payload, because the Proxy calls readException first
          // and only then reads the result. The header is written only after the method returns,
          // so a method that throws never produces a success header.
          reply.writeNoException();
          if (oleService != null)
            iBinder = oleService.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        // Void calls reply with the header alone, which the Proxy consumes with readException.
        case 45:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          activate();
          reply.writeNoException();
          return true;
        case 44:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          remove();
          reply.writeNoException();
          return true;
        case 43:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          select();
          reply.writeNoException();
          return true;
        case 42:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          Shape shape = getHyperlink();
          reply.writeNoException();
          if (shape != null)
            iBinder = shape.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        // One long is read after the token, matching the single writeLong in the Proxy's
        // setByteSize.
        case 41:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          setByteSize(data.readLong());
          reply.writeNoException();
          return true;
        case 40:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          l = getByteSize();
          reply.writeNoException();
          reply.writeLong(l);
          return true;
        // Parcelable result: an int 1 followed by the object's fields, or a lone int 0 for null.
        // Example: a non-null type gives reply = header, 1, fields; a null type gives reply =
        // header, 0, and the Proxy returns null without touching CREATOR.
        case 39:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          WdInlineShapeType wdInlineShapeType = getType();
          reply.writeNoException();
          if (wdInlineShapeType != null) {
            reply.writeInt(1);
            wdInlineShapeType.writeToParcel(reply, 1);
            return true;
          } 
          reply.writeInt(0);
          return true;
        case 38:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          // readString gives null when the Proxy wrote a null string, so setTitle can receive
          // null.
          setTitle(data.readString());
          reply.writeNoException();
          return true;
        case 37:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          String name = getName();
          reply.writeNoException();
          reply.writeString(name);
          return true;
        case 36:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          TextEffectFormat textEffectFormat = getShadowFormat();
          reply.writeNoException();
          if (textEffectFormat != null)
            iBinder = textEffectFormat.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 35:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          SoftEdge softEdge = getLineFormat();
          reply.writeNoException();
          if (softEdge != null)
            iBinder = softEdge.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 34:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          SmartArt smartArt = getFillFormat();
          reply.writeNoException();
          if (smartArt != null)
            iBinder = smartArt.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 33:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          ShadowFormat shadowFormat = getBorders();
          reply.writeNoException();
          if (shadowFormat != null)
            iBinder = shadowFormat.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 32:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          Script script = getSoftEdge();
          reply.writeNoException();
          if (script != null)
            iBinder = script.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 31:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          // One int is read for the new top value, as written by the Proxy's setTop. setWidth
          // (code 29) and setHeight (code 15) read the same way.
          setTop(data.readInt());
          reply.writeNoException();
          return true;
        case 30:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          // Plain int results go straight after the header. getHeight (code 28) and getRotation
          // (code 14) follow the same layout.
          i = getWidth();
          reply.writeNoException();
          reply.writeInt(i);
          return true;
        case 29:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          setWidth(data.readInt());
          reply.writeNoException();
          return true;
        case 28:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          i = getHeight();
          reply.writeNoException();
          reply.writeInt(i);
          return true;
        case 27:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          ReflectionFormat reflectionFormat = getWrapFormat();
          reply.writeNoException();
          if (reflectionFormat != null)
            iBinder = reflectionFormat.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 26:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          Range range = getColorFormat();
          reply.writeNoException();
          if (range != null)
            iBinder = range.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 25:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          PictureFormat pictureFormat = getPictureFormat();
          reply.writeNoException();
          // Same presence layout as case 39, so PictureFormat.CREATOR on the Proxy side reads the
          // fields only when the int is nonzero.
          if (pictureFormat != null) {
            reply.writeInt(1);
            pictureFormat.writeToParcel(reply, 1);
            return true;
          } 
          reply.writeInt(0);
          return true;
        case 24:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          Variant variant = getVariant();
          reply.writeNoException();
          // Same presence-flag layout as the other Parcelable results. Variant comes from
          // cn.norvavio.moffice.service, not this package.
          if (variant != null) {
            reply.writeInt(1);
            variant.writeToParcel(reply, 1);
            return true;
          } 
          reply.writeInt(0);
          return true;
        case 23:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          OLEFormatInterface oLEFormatInterface = getTextFrame();
          reply.writeNoException();
          if (oLEFormatInterface != null)
            iBinder = oLEFormatInterface.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 22:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          MsoTriState msoTriState;
          // Reads the presence int written by the Proxy's setLocked. A nonzero int means fields
          // follow and are rebuilt through MsoTriState.CREATOR; zero means setLocked is called
          // with null. Example: the Proxy sends 0, so setLocked(null) runs and no further data is
          // read.
          if (data.readInt() != 0) {
            msoTriState = MsoTriState.CREATOR.createFromParcel(data);
          } else {
            msoTriState = null;
          } 
          setLocked(msoTriState);
          reply.writeNoException();
          return true;
        case 21:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          MsoTriState lockAspectRatio = getLockAspectRatio();
          reply.writeNoException();
          if (lockAspectRatio != null) {
            reply.writeInt(1);
            lockAspectRatio.writeToParcel(reply, 1);
            return true;
          } 
          reply.writeInt(0);
          return true;
        case 20:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          LineFormat lineFormat2 = getAlternativeStyle();
          reply.writeNoException();
          if (lineFormat2 != null)
            iBinder = lineFormat2.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 19:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          LineFormat lineFormat1 = getLinkedStyle();
          reply.writeNoException();
          if (lineFormat1 != null)
            iBinder = lineFormat1.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 18:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          // Example: isVisible() returns true, so i becomes 1 and reply = header, 1. The Proxy
          // reads 1 and returns true; a false result writes 0.
          bool = isVisible();
          reply.writeNoException();
          i = 0;
          if (bool)
            i = 1; 
          reply.writeInt(i);
          return true;
        case 17:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          Hyperlink hyperlink = getWebFormat();
          reply.writeNoException();
          if (hyperlink != null)
            iBinder = hyperlink.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 16:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          HorizontalLineFormat horizontalLineFormat = getPictureEffects();
          reply.writeNoException();
          if (horizontalLineFormat != null)
            iBinder = horizontalLineFormat.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 15:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          setHeight(data.readInt());
          reply.writeNoException();
          return true;
        case 14:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          i = getRotation();
          reply.writeNoException();
          reply.writeInt(i);
          return true;
        case 13:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          bool = isHorizontal();
          reply.writeNoException();
          i = 0;
          if (bool)
            i = 1; 
          reply.writeInt(i);
          return true;
        case 12:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          bool = isLinked();
          reply.writeNoException();
          i = 0;
          if (bool)
            i = 1; 
          reply.writeInt(i);
          return true;
        case 11:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          GroupShapes groupShapes = getTable();
          reply.writeNoException();
          if (groupShapes != null)
            iBinder = groupShapes.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 10:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          Glow glow = getCallout();
          reply.writeNoException();
          if (glow != null)
            iBinder = glow.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 9:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          Fill fill = getGroup();
          reply.writeNoException();
          if (fill != null)
            iBinder = fill.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 8:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          Field2 field2 = getChart();
          reply.writeNoException();
          if (field2 != null)
            iBinder = field2.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 7:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          l = getSize();
          reply.writeNoException();
          reply.writeLong(l);
          return true;
        case 6:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          Chart chart = getParagraph();
          reply.writeNoException();
          if (chart != null)
            iBinder = chart.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 5:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          // The argument arrives as the binder written by the Proxy's setFillFormat, possibly
          // null. It is converted with Borders.Stub.asInterface before setFillFormat is called.
          Borders borders = Borders.Stub.asInterface(data.readStrongBinder());
          setFillFormat(borders);
          reply.writeNoException();
          return true;
        case 4:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          // Reuses the borders local declared under case 5. This compiles because switch cases
          // share one scope and the variable is assigned here before use.
          borders = getGlow();
          reply.writeNoException();
          if (borders != null)
            iBinder = borders.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 3:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          DocApplication docApplication = getRange();
          reply.writeNoException();
          if (docApplication != null)
            iBinder = docApplication.asBinder(); 
          reply.writeStrongBinder(iBinder);
          return true;
        case 2:
          data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
          setAlternativeText(data.readString());
          reply.writeNoException();
          return true;
        // Code 1 breaks out of the switch instead of returning, so it is handled by the code after
        // the switch. Every other case returns inside the switch.
        case 1:
          break;
      } 
      // Reached only from case 1: token check, getAlternativeText, header, then the string, which
      // may be null.
      data.enforceInterface("cn.norvavio.moffice.service.doc.InlineShape");
      String text = getAlternativeText();
      reply.writeNoException();
      reply.writeString(text);
      return true;
    }
    
    /**
     * Client-side implementation: each method fills a fresh data Parcel, makes a blocking transact
     * with its fixed code, and unmarshals the reply. The only state it holds is the remote binder.
     */
    private static class Proxy implements InsertedShape {
      /**
       * Binder of the service object. Every call is sent through it, and asBinder hands it out.
       */
      private IBinder remote;
      
      Proxy(IBinder remote) {
        this.remote = remote;
      }
      
      @Override
      public IBinder asBinder() {
        // Returning the wrapped binder means that passing this proxy as an argument, for example
        // through setFillFormat, sends the original remote binder rather than a new one.
        return this.remote;
      }
      
      /**
       * Code 1. Reference pattern for every Proxy method: obtain a data and a reply Parcel, write
       * the token the Stub enforces, transact, call readException, read the result, and recycle
       * both Parcels in finally.
       */
      @Override
      public String getAlternativeText() throws RemoteException {
        // Each call obtains its own pair of Parcels, so concurrent calls through one proxy never
        // share buffers.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          // Flags 0 makes the call synchronous: transact returns only after the service has
          // written the reply.
          this.remote.transact(1, data, reply, 0);
          // Rethrows an exception the service wrote in place of the no-exception header. The
          // result read below only runs after a success header.
          reply.readException();
          String str = reply.readString();
          return str;
        } finally {
          // Recycling happens whether the call returned or threw. The Parcels go back to the pool
          // and must not be used after this point.
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void setAlternativeText(String value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          // writeString accepts null, which the Stub's readString hands through to
          // setAlternativeText unchanged.
          data.writeString(value);
          this.remote.transact(2, data, reply, 0);
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public DocApplication getRange() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(3, data, reply, 0);
          reply.readException();
          // Converts the reply binder with DocApplication.Stub.asInterface, matching case 3, which
          // writes the result's binder or a null binder.
          DocApplication docApplication = DocApplication.Stub.asInterface(reply.readStrongBinder());
          return docApplication;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public Borders getGlow() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(4, data, reply, 0);
          reply.readException();
          Borders borders = Borders.Stub.asInterface(reply.readStrongBinder());
          return borders;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 5. A null value sends a null binder; otherwise the value's own binder is sent, and
       * the Stub converts it with Borders.Stub.asInterface.
       */
      @Override
      public void setFillFormat(Borders value) throws RemoteException {
        IBinder iBinder = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          if (value != null)
            iBinder = value.asBinder(); 
          data.writeStrongBinder(iBinder);
          this.remote.transact(5, data, reply, 0);
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public Chart getParagraph() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(6, data, reply, 0);
          reply.readException();
          Chart chart = Chart.Stub.asInterface(reply.readStrongBinder());
          return chart;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 7. readLong matches the Stub's writeLong. Reading an int here would take only part of
       * the value and leave the rest unread.
       */
      @Override
      public long getSize() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(7, data, reply, 0);
          reply.readException();
          long l = reply.readLong();
          return l;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public Field2 getChart() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(8, data, reply, 0);
          reply.readException();
          Field2 field2 = Field2.Stub.asInterface(reply.readStrongBinder());
          return field2;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public Fill getGroup() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(9, data, reply, 0);
          reply.readException();
          Fill fill = Fill.Stub.asInterface(reply.readStrongBinder());
          return fill;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public Glow getCallout() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(10, data, reply, 0);
          reply.readException();
          Glow glow = Glow.Stub.asInterface(reply.readStrongBinder());
          return glow;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public GroupShapes getTable() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(11, data, reply, 0);
          reply.readException();
          GroupShapes groupShapes = GroupShapes.Stub.asInterface(reply.readStrongBinder());
          return groupShapes;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 12. bool starts false and becomes true only for a nonzero reply int. Example: 1 gives
       * true, 0 gives false.
       */
      @Override
      public boolean isLinked() throws RemoteException {
        boolean bool = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(12, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
            bool = true; 
          return bool;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public boolean isHorizontal() throws RemoteException {
        boolean bool = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(13, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
            bool = true; 
          return bool;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 14. The rotation is a plain int read right after the header.
       */
      @Override
      public int getRotation() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(14, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          return i;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public void setHeight(int value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          data.writeInt(value);
          this.remote.transact(15, data, reply, 0);
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public HorizontalLineFormat getPictureEffects() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(16, data, reply, 0);
          reply.readException();
          HorizontalLineFormat horizontalLineFormat = HorizontalLineFormat.Stub.asInterface(reply.readStrongBinder());
          return horizontalLineFormat;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public Hyperlink getWebFormat() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(17, data, reply, 0);
          reply.readException();
          Hyperlink hyperlink = Hyperlink.Stub.asInterface(reply.readStrongBinder());
          return hyperlink;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public boolean isVisible() throws RemoteException {
        boolean bool = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(18, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i != 0)
            bool = true; 
          return bool;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public LineFormat getLinkedStyle() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(19, data, reply, 0);
          reply.readException();
          LineFormat lineFormat = LineFormat.Stub.asInterface(reply.readStrongBinder());
          return lineFormat;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public LineFormat getAlternativeStyle() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(20, data, reply, 0);
          reply.readException();
          LineFormat lineFormat = LineFormat.Stub.asInterface(reply.readStrongBinder());
          return lineFormat;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 21. The presence int is read first, and CREATOR runs only when it is nonzero;
       * otherwise the method returns null. The read order mirrors the Stub's write order.
       */
      @Override
      public MsoTriState getLockAspectRatio() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(21, data, reply, 0);
          reply.readException();
          return (reply.readInt() != 0) ? MsoTriState.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 22. Writes 1 followed by the value's fields, or a lone 0 for null. Case 22 in
       * onTransact reads exactly this layout.
       */
      @Override
      public void setLocked(MsoTriState value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          if (value != null) {
            data.writeInt(1);
            value.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          this.remote.transact(22, data, reply, 0);
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 23. Converted through OLEFormatInterface.OLEFormatStub, the same as getOLEFormat, but
       * sent as its own transaction.
       */
      @Override
      public OLEFormatInterface getTextFrame() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(23, data, reply, 0);
          reply.readException();
          OLEFormatInterface oLEFormatInterface = OLEFormatInterface.OLEFormatStub.asInterface(reply.readStrongBinder());
          return oLEFormatInterface;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 24. Variant crosses with the presence-int layout and is rebuilt through
       * Variant.CREATOR only when the int is nonzero.
       */
      @Override
      public Variant getVariant() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(24, data, reply, 0);
          reply.readException();
          return (reply.readInt() != 0) ? Variant.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 25. A zero presence int returns null; otherwise PictureFormat.CREATOR reads the
       * fields.
       */
      @Override
      public PictureFormat getPictureFormat() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(25, data, reply, 0);
          reply.readException();
          return (reply.readInt() != 0) ? PictureFormat.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public Range getColorFormat() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(26, data, reply, 0);
          reply.readException();
          Range range = Range.Stub.asInterface(reply.readStrongBinder());
          return range;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public ReflectionFormat getWrapFormat() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(27, data, reply, 0);
          reply.readException();
          ReflectionFormat reflectionFormat = ReflectionFormat.Stub.asInterface(reply.readStrongBinder());
          return reflectionFormat;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 28. Int result read directly after the header.
       */
      @Override
      public int getHeight() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(28, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          return i;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 29. One int after the token, read by case 29 with readInt.
       */
      @Override
      public void setWidth(int value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          data.writeInt(value);
          this.remote.transact(29, data, reply, 0);
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public int getWidth() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(30, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          return i;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 31. Same single-int layout as setWidth and setHeight.
       */
      @Override
      public void setTop(int value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          data.writeInt(value);
          this.remote.transact(31, data, reply, 0);
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public Script getSoftEdge() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(32, data, reply, 0);
          reply.readException();
          Script script = Script.Stub.asInterface(reply.readStrongBinder());
          return script;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public ShadowFormat getBorders() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(33, data, reply, 0);
          reply.readException();
          ShadowFormat shadowFormat = ShadowFormat.Stub.asInterface(reply.readStrongBinder());
          return shadowFormat;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 34. Converts the reply binder with SmartArt.Stub.asInterface, matching case 34.
       */
      @Override
      public SmartArt getFillFormat() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(34, data, reply, 0);
          reply.readException();
          SmartArt smartArt = SmartArt.Stub.asInterface(reply.readStrongBinder());
          return smartArt;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public SoftEdge getLineFormat() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(35, data, reply, 0);
          reply.readException();
          SoftEdge softEdge = SoftEdge.Stub.asInterface(reply.readStrongBinder());
          return softEdge;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public TextEffectFormat getShadowFormat() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(36, data, reply, 0);
          reply.readException();
          TextEffectFormat textEffectFormat = TextEffectFormat.Stub.asInterface(reply.readStrongBinder());
          return textEffectFormat;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public String getName() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(37, data, reply, 0);
          reply.readException();
          String str = reply.readString();
          return str;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 38. The string, possibly null, follows the token and is read by case 38 with
       * readString.
       */
      @Override
      public void setTitle(String value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          data.writeString(value);
          this.remote.transact(38, data, reply, 0);
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 39. Uses the same presence-int layout as getLockAspectRatio, rebuilt through
       * WdInlineShapeType.CREATOR.
       */
      @Override
      public WdInlineShapeType getType() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(39, data, reply, 0);
          reply.readException();
          return (reply.readInt() != 0) ? WdInlineShapeType.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      @Override
      public long getByteSize() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(40, data, reply, 0);
          reply.readException();
          long l = reply.readLong();
          return l;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 41. One long after the token, matching readLong in case 41.
       */
      @Override
      public void setByteSize(long value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          data.writeLong(value);
          this.remote.transact(41, data, reply, 0);
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 42. Converts the reply binder with Shape.Stub.asInterface, matching case 42.
       */
      @Override
      public Shape getHyperlink() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(42, data, reply, 0);
          reply.readException();
          Shape shape = Shape.Stub.asInterface(reply.readStrongBinder());
          return shape;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 43. Sends only the token. The reply holds only the header, so readException is the
       * only read.
       */
      @Override
      public void select() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(43, data, reply, 0);
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 44. Same empty request and header-only reply as select.
       */
      @Override
      public void remove() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(44, data, reply, 0);
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 45. Same layout as select and remove.
       */
      @Override
      public void activate() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(45, data, reply, 0);
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Code 46, the highest code this interface uses. The Stub's onTransact handles it in the
       * first numbered case of its switch.
       */
      @Override
      public OLEFormatInterface getOLEFormat() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("cn.norvavio.moffice.service.doc.InlineShape");
          this.remote.transact(46, data, reply, 0);
          reply.readException();
          // The result is converted with the Stub of OLEFormatInterface,
          // matching code 46 on the Stub side, which sends this object's binder or null.
          OLEFormatInterface oleService = OLEFormatInterface.OLEFormatStub.asInterface(reply.readStrongBinder());
          return oleService;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
    }
  }
}

/*
 * Defines a remote interface for reading and changing font properties, with the usual Binder stub
 * and proxy pair that carries each call between processes. A caller turns an IBinder into a Font
 * with FontStub.asInterface, which returns either a local object or a FontProxy. Each proxy method
 * packs its arguments into a Parcel behind the interface descriptor string and sends them under a
 * numbered transaction code. FontStub.onTransact checks that descriptor, reads the arguments in
 * the same order, calls the concrete implementation, and writes a no-exception header followed by
 * any result. Proxy and stub must agree on every transaction number and on the field order for
 * each method, because changing one side alone breaks the wire format.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.Variant;

/**
 * Declares 110 methods, and each may throw RemoteException because a call can cross a process
 * boundary. On the wire they take a few shapes: booleans as ints, ints and floats written raw,
 * Strings through writeString, Parcelable values behind a presence marker, and other remote
 * interfaces as binders.
 */
public interface Font extends IInterface {
    /**
     * Sent as an int, 1 for true and 0 for false, under transaction code 1, the lowest number in
     * use.
     */
    public abstract void setBold(boolean value) throws RemoteException;

    /**
     * The proxy returns true for any nonzero int in the reply and false for zero, so the stub's
     * 1-or-0 encoding is the only contract.
     */
    public abstract boolean getBold() throws RemoteException;

    /**
     * Uses the same int encoding as setBold, under code 3.
     */
    public abstract void setItalic(boolean value) throws RemoteException;

    /**
     * Decoded like getBold, from a 1-or-0 int that follows the exception header in the reply.
     */
    public abstract boolean getItalic() throws RemoteException;

    /**
     * Underline travels as a Parcelable behind a presence marker, so null is a legal argument and
     * reaches the implementation as null.
     */
    public abstract void setUnderline(Underline value) throws RemoteException;

    /**
     * Null is a legal result. It travels as marker 0 with no body, and the proxy then returns null
     * without reading further.
     */
    public abstract Underline getUnderline() throws RemoteException;

    /**
     * A plain int sent unchanged. Neither the proxy nor the stub checks its range, so any limit
     * must be enforced by the implementation.
     */
    public abstract void setKerning(int value) throws RemoteException;

    /**
     * The proxy reads this int straight from the reply once readException has consumed the header.
     */
    public abstract int getKerning() throws RemoteException;

    /**
     * A plain int with no range check on either side of the call, under code 9.
     */
    public abstract void setPosition(int value) throws RemoteException;

    /**
     * Read back as a raw int, under code 10.
     */
    public abstract int getPosition() throws RemoteException;

    /**
     * Strings go through writeString and readString, which carry null as null, so a null name
     * reaches the implementation unchanged.
     */
    public abstract void setNameAscii(String value) throws RemoteException;

    /**
     * May return null, because readString reproduces whatever the stub passed to writeString.
     */
    public abstract String getNameAscii() throws RemoteException;

    /**
     * Uses the same String encoding as setNameAscii, under code 13.
     */
    public abstract void setNameFarEast(String value) throws RemoteException;

    /**
     * String result under code 14, and null is possible.
     */
    public abstract String getNameFarEast() throws RemoteException;

    /**
     * String argument under code 15, written with writeString.
     */
    public abstract void setNameOther(String value) throws RemoteException;

    /**
     * String result under code 16.
     */
    public abstract String getNameOther() throws RemoteException;

    /**
     * Float written and read raw with writeFloat and readFloat. No rounding or range check is
     * applied here.
     */
    public abstract void setSize(float value) throws RemoteException;

    /**
     * Float result read after the exception header.
     */
    public abstract float getSize() throws RemoteException;

    /**
     * Takes no arguments and returns no result. The call still waits for the reply so that a
     * failure on the remote side is rethrown to the caller.
     */
    public abstract void grow() throws RemoteException;

    /**
     * The request carries only the interface token, as with grow and reset.
     */
    public abstract void shrink() throws RemoteException;

    /**
     * Also carries only the token, under code 21.
     */
    public abstract void reset() throws RemoteException;

    /**
     * A primitive boolean sent as an int, so this call cannot report an unknown state.
     */
    public abstract boolean isEmpty() throws RemoteException;

    /**
     * No arguments and no result, under code 23.
     */
    public abstract void clear() throws RemoteException;

    /**
     * Returns a primitive boolean, so unlike the WdBool getters it can never come back null.
     */
    public abstract boolean isMixed() throws RemoteException;

    /**
     * No arguments and no result, under code 25.
     */
    public abstract void select() throws RemoteException;

    /**
     * WdUnderline is sent with a presence marker. It is separate from setUnderline, which takes an
     * Underline under code 5.
     */
    public abstract void setUnderlineStyle(WdUnderline value) throws RemoteException;

    /**
     * WdUnderline result, which may be null when the stub writes marker 0.
     */
    public abstract WdUnderline getUnderlineStyle() throws RemoteException;

    /**
     * Returns a WdBool object rather than a primitive, so null is a possible result and callers
     * must check for it.
     */
    public abstract WdBool getShadow() throws RemoteException;

    /**
     * Codes follow declaration order, so here the getter (28) comes before the setter (29), the
     * reverse of the bold and italic pairs.
     */
    public abstract void setShadow(WdBool value) throws RemoteException;

    /**
     * Returns a DocApplication, another remote interface. The stub sends it as a binder and the
     * proxy turns that binder back into a DocApplication.
     */
    public abstract DocApplication getBorders() throws RemoteException;

    /**
     * WdBool argument behind a presence marker, under code 31.
     */
    public abstract void setOutline(WdBool value) throws RemoteException;

    /**
     * WdBool result under code 32.
     */
    public abstract WdBool getOutline() throws RemoteException;

    /**
     * WdBool result under code 33, which may be null.
     */
    public abstract WdBool getEmboss() throws RemoteException;

    /**
     * WdBool argument under code 34.
     */
    public abstract void setEmboss(WdBool value) throws RemoteException;

    /**
     * Returns a Borders interface, carried as a binder like getBorders, under code 35.
     */
    public abstract Borders getShading() throws RemoteException;

    /**
     * WdColorIndex result with a presence marker. The same type serves getHighlightIndex.
     */
    public abstract WdColorIndex getColor() throws RemoteException;

    /**
     * WdColorIndex argument, where null is sent as marker 0.
     */
    public abstract void setColor(WdColorIndex value) throws RemoteException;

    /**
     * Shares the WdColorIndex type and encoding with getColor, under code 38.
     */
    public abstract WdColorIndex getHighlightIndex() throws RemoteException;

    /**
     * WdColorIndex argument under code 39.
     */
    public abstract void setHighlightIndex(WdColorIndex value) throws RemoteException;

    /**
     * WdBool result under code 40.
     */
    public abstract WdBool getEngrave() throws RemoteException;

    /**
     * WdBool argument under code 41.
     */
    public abstract void setEngrave(WdBool value) throws RemoteException;

    /**
     * Int result under code 42. No setter for it is declared here.
     */
    public abstract int getCharCount() throws RemoteException;

    /**
     * Int result under code 43, also read-only in this interface.
     */
    public abstract int getWordCount() throws RemoteException;

    /**
     * Variant comes from the parent package and is sent as a Parcelable with a presence marker.
     * This setter uses code 44, while its getter getValue uses 80.
     */
    public abstract void setValue(Variant value) throws RemoteException;

    /**
     * WdBool result under code 45.
     */
    public abstract WdBool getHidden() throws RemoteException;

    /**
     * WdBool argument under code 46.
     */
    public abstract void setHidden(WdBool value) throws RemoteException;

    /**
     * WdBool result under code 47.
     */
    public abstract WdBool getSmallCaps() throws RemoteException;

    /**
     * WdBool argument under code 48.
     */
    public abstract void setSmallCaps(WdBool value) throws RemoteException;

    /**
     * Returns another Font through a binder. The proxy passes it to FontStub.asInterface, so a
     * null binder yields null and a remote one yields a new FontProxy.
     */
    public abstract Font getBaseFont() throws RemoteException;

    /**
     * WdBool result under code 50.
     */
    public abstract WdBool getAllCaps() throws RemoteException;

    /**
     * WdBool argument under code 51.
     */
    public abstract void setAllCaps(WdBool value) throws RemoteException;

    /**
     * WdEmphasisMark result with a presence marker, under code 52.
     */
    public abstract WdEmphasisMark getEmphasis() throws RemoteException;

    /**
     * WdEmphasisMark argument under code 53.
     */
    public abstract void setEmphasis(WdEmphasisMark value) throws RemoteException;

    /**
     * WdBool result under code 54.
     */
    public abstract WdBool getStrikeThrough() throws RemoteException;

    /**
     * WdBool argument under code 55.
     */
    public abstract void setStrikeThrough(WdBool value) throws RemoteException;

    /**
     * Returns a FillFormat interface, sent as a binder under code 56.
     */
    public abstract FillFormat getFill() throws RemoteException;

    /**
     * Returns a GlowFormat interface, sent as a binder under code 57.
     */
    public abstract GlowFormat getPicture() throws RemoteException;

    /**
     * WdBool result under code 58.
     */
    public abstract WdBool getDoubleStrikeThrough() throws RemoteException;

    /**
     * WdBool argument under code 59.
     */
    public abstract void setDoubleStrikeThrough(WdBool value) throws RemoteException;

    /**
     * WdBool result under code 60.
     */
    public abstract WdBool getSuperscript() throws RemoteException;

    /**
     * WdBool argument under code 61.
     */
    public abstract void setSuperscript(WdBool value) throws RemoteException;

    /**
     * WdBool result under code 62.
     */
    public abstract WdBool getSubscript() throws RemoteException;

    /**
     * WdBool argument under code 63.
     */
    public abstract void setSubscript(WdBool value) throws RemoteException;

    /**
     * Float result under code 64.
     */
    public abstract float getScaling() throws RemoteException;

    /**
     * Float argument under code 65, with no range check.
     */
    public abstract void setScaling(float value) throws RemoteException;

    /**
     * WdLigatures result with a presence marker, under code 66.
     */
    public abstract WdLigatures getLigatures() throws RemoteException;

    /**
     * WdLigatures argument under code 67.
     */
    public abstract void setLigatures(WdLigatures value) throws RemoteException;

    /**
     * Returns a LineFormat interface, sent as a binder under code 68.
     */
    public abstract LineFormat getApplication() throws RemoteException;

    /**
     * The only setter here that takes a remote interface. The proxy writes value.asBinder(), or a
     * null binder for null, and the stub re-wraps it with LineFormat.Stub.asInterface.
     */
    public abstract void setApplication(LineFormat value) throws RemoteException;

    /**
     * String result under code 70, and null is possible.
     */
    public abstract String getNameComplexScript() throws RemoteException;

    /**
     * String argument under code 71.
     */
    public abstract void setNameComplexScript(String value) throws RemoteException;

    /**
     * String result under code 72.
     */
    public abstract String getNameLocal() throws RemoteException;

    /**
     * String argument under code 73.
     */
    public abstract void setNameLocal(String value) throws RemoteException;

    /**
     * WdNumberForm result with a presence marker, under code 74.
     */
    public abstract WdNumberForm getNumberForm() throws RemoteException;

    /**
     * WdNumberForm argument under code 75.
     */
    public abstract void setNumberForm(WdNumberForm value) throws RemoteException;

    /**
     * WdNumberSpacing result under code 76.
     */
    public abstract WdNumberSpacing getNumberSpacing() throws RemoteException;

    /**
     * WdNumberSpacing argument under code 77.
     */
    public abstract void setNumberSpacing(WdNumberSpacing value) throws RemoteException;

    /**
     * WdBool result under code 78.
     */
    public abstract WdBool getGlow() throws RemoteException;

    /**
     * WdBool argument under code 79.
     */
    public abstract void setGlow(WdBool value) throws RemoteException;

    /**
     * Variant result under code 80. Null is sent as marker 0 with no body.
     */
    public abstract Variant getValue() throws RemoteException;

    /**
     * Int result under code 81.
     */
    public abstract int getLineSpacing() throws RemoteException;

    /**
     * Int argument under code 82.
     */
    public abstract void setLineSpacing(int value) throws RemoteException;

    /**
     * Returns a ReflectionFormat interface as a binder, under code 83.
     */
    public abstract ReflectionFormat getCharacters() throws RemoteException;

    /**
     * Int result under code 84.
     */
    public abstract int getIndent() throws RemoteException;

    /**
     * Int argument under code 85.
     */
    public abstract void setIndent(int value) throws RemoteException;

    /**
     * Returns a Shading interface as a binder, under code 86.
     */
    public abstract Shading getTextFrame() throws RemoteException;

    /**
     * WdBool result under code 87.
     */
    public abstract WdBool getReflection() throws RemoteException;

    /**
     * WdBool argument under code 88.
     */
    public abstract void setReflection(WdBool value) throws RemoteException;

    /**
     * Float result under code 89.
     */
    public abstract float getSpacing() throws RemoteException;

    /**
     * Float argument under code 90.
     */
    public abstract void setSpacing(float value) throws RemoteException;

    /**
     * WdBool result under code 91.
     */
    public abstract WdBool getMirror() throws RemoteException;

    /**
     * WdBool argument under code 92.
     */
    public abstract void setMirror(WdBool value) throws RemoteException;

    /**
     * Float result under code 93.
     */
    public abstract float getWeight() throws RemoteException;

    /**
     * Float argument under code 94.
     */
    public abstract void setWeight(float value) throws RemoteException;

    /**
     * WdBool result under code 95.
     */
    public abstract WdBool getDisabled() throws RemoteException;

    /**
     * WdBool argument under code 96.
     */
    public abstract void setDisabled(WdBool value) throws RemoteException;

    /**
     * WdStylisticSet result with a presence marker, under code 97.
     */
    public abstract WdStylisticSet getStylisticSet() throws RemoteException;

    /**
     * WdStylisticSet argument under code 98.
     */
    public abstract void setStylisticSet(WdStylisticSet value) throws RemoteException;

    /**
     * WdBool result under code 99.
     */
    public abstract WdBool getStencil() throws RemoteException;

    /**
     * WdBool argument under code 100.
     */
    public abstract void setStencil(WdBool value) throws RemoteException;

    /**
     * WdBool result under code 101.
     */
    public abstract WdBool getGhost() throws RemoteException;

    /**
     * WdBool argument under code 102.
     */
    public abstract void setGhost(WdBool value) throws RemoteException;

    /**
     * Returns a ColorFormat interface as a binder, under code 103.
     */
    public abstract ColorFormat getFormatSettings() throws RemoteException;

    /**
     * Returns a ShadowFormat interface as a binder, under code 104.
     */
    public abstract ShadowFormat getTextStyle() throws RemoteException;

    /**
     * Returns a ThreeDFormat interface as a binder, under code 105.
     */
    public abstract ThreeDFormat getOutlineFormat() throws RemoteException;

    /**
     * No arguments and no result, under code 106.
     */
    public abstract void apply() throws RemoteException;

    /**
     * No arguments and no result, under code 107.
     */
    public abstract void remove() throws RemoteException;

    /**
     * HighlightColor is a Parcelable result with a presence marker, under code 108.
     */
    public abstract HighlightColor getHighlightColor() throws RemoteException;

    /**
     * HighlightColor argument under code 109. Null is sent as marker 0.
     */
    public abstract void setHighlightColor(HighlightColor value) throws RemoteException;

    /**
     * Int argument under code 110, the highest transaction number. No matching getter is declared
     * in this interface.
     */
    public abstract void setStyleIndex(int value) throws RemoteException;

    /**
     * The receiving side of the interface. A concrete subclass supplies the Font methods, and each
     * incoming transaction reaches onTransact, which decodes the parcel and calls the matching
     * method on this object. Being abstract, the class leaves every Font method, and asBinder, to
     * that subclass.
     */
    public static abstract class FontStub extends Binder implements Font {
        /**
         * Transaction codes, one per interface method, numbered 1 to 110 with no gaps or repeats
         * in the order the methods are declared. They are listed here alphabetically rather than
         * by number. The proxy sends these values and onTransact switches on them, so a method's
         * number must stay the same on both sides.
         */
        static final int TRANSACTION_apply = 106;
        static final int TRANSACTION_clear = 23;
        static final int TRANSACTION_getAllCaps = 50;
        static final int TRANSACTION_getApplication = 68;
        static final int TRANSACTION_getBaseFont = 49;
        static final int TRANSACTION_getBold = 2;
        static final int TRANSACTION_getBorders = 30;
        static final int TRANSACTION_getCharCount = 42;
        static final int TRANSACTION_getCharacters = 83;
        static final int TRANSACTION_getColor = 36;
        static final int TRANSACTION_getDisabled = 95;
        static final int TRANSACTION_getDoubleStrikeThrough = 58;
        static final int TRANSACTION_getEmboss = 33;
        static final int TRANSACTION_getEmphasis = 52;
        static final int TRANSACTION_getEngrave = 40;
        static final int TRANSACTION_getFill = 56;
        static final int TRANSACTION_getFormatSettings = 103;
        static final int TRANSACTION_getGhost = 101;
        static final int TRANSACTION_getGlow = 78;
        static final int TRANSACTION_getHidden = 45;
        static final int TRANSACTION_getHighlightColor = 108;
        static final int TRANSACTION_getHighlightIndex = 38;
        static final int TRANSACTION_getIndent = 84;
        static final int TRANSACTION_getItalic = 4;
        static final int TRANSACTION_getKerning = 8;
        static final int TRANSACTION_getLigatures = 66;
        static final int TRANSACTION_getLineSpacing = 81;
        static final int TRANSACTION_getMirror = 91;
        static final int TRANSACTION_getNameAscii = 12;
        static final int TRANSACTION_getNameComplexScript = 70;
        static final int TRANSACTION_getNameFarEast = 14;
        static final int TRANSACTION_getNameLocal = 72;
        static final int TRANSACTION_getNameOther = 16;
        static final int TRANSACTION_getNumberForm = 74;
        static final int TRANSACTION_getNumberSpacing = 76;
        static final int TRANSACTION_getOutline = 32;
        static final int TRANSACTION_getOutlineFormat = 105;
        static final int TRANSACTION_getPicture = 57;
        static final int TRANSACTION_getPosition = 10;
        static final int TRANSACTION_getReflection = 87;
        static final int TRANSACTION_getScaling = 64;
        static final int TRANSACTION_getShadow = 28;
        static final int TRANSACTION_getShading = 35;
        static final int TRANSACTION_getSize = 18;
        static final int TRANSACTION_getSmallCaps = 47;
        static final int TRANSACTION_getSpacing = 89;
        static final int TRANSACTION_getStencil = 99;
        static final int TRANSACTION_getStrikeThrough = 54;
        static final int TRANSACTION_getStylisticSet = 97;
        static final int TRANSACTION_getSubscript = 62;
        static final int TRANSACTION_getSuperscript = 60;
        static final int TRANSACTION_getTextFrame = 86;
        static final int TRANSACTION_getTextStyle = 104;
        static final int TRANSACTION_getUnderline = 6;
        static final int TRANSACTION_getUnderlineStyle = 27;
        /**
         * Getter and setter for the Variant value are not adjacent: this getter is 80 while
         * setValue is 44, because each number follows declaration position.
         */
        static final int TRANSACTION_getValue = 80;
        static final int TRANSACTION_getWeight = 93;
        static final int TRANSACTION_getWordCount = 43;
        static final int TRANSACTION_grow = 19;
        static final int TRANSACTION_isEmpty = 22;
        static final int TRANSACTION_isMixed = 24;
        static final int TRANSACTION_remove = 107;
        static final int TRANSACTION_reset = 21;
        static final int TRANSACTION_select = 25;
        static final int TRANSACTION_setAllCaps = 51;
        static final int TRANSACTION_setApplication = 69;
        /**
         * The lowest code. setBold is the first method declared, so numbering starts here.
         */
        static final int TRANSACTION_setBold = 1;
        static final int TRANSACTION_setColor = 37;
        static final int TRANSACTION_setDisabled = 96;
        static final int TRANSACTION_setDoubleStrikeThrough = 59;
        static final int TRANSACTION_setEmboss = 34;
        static final int TRANSACTION_setEmphasis = 53;
        static final int TRANSACTION_setEngrave = 41;
        static final int TRANSACTION_setGhost = 102;
        static final int TRANSACTION_setGlow = 79;
        static final int TRANSACTION_setHidden = 46;
        static final int TRANSACTION_setHighlightColor = 109;
        static final int TRANSACTION_setHighlightIndex = 39;
        static final int TRANSACTION_setIndent = 85;
        static final int TRANSACTION_setItalic = 3;
        static final int TRANSACTION_setKerning = 7;
        static final int TRANSACTION_setLigatures = 67;
        static final int TRANSACTION_setLineSpacing = 82;
        static final int TRANSACTION_setMirror = 92;
        static final int TRANSACTION_setNameAscii = 11;
        static final int TRANSACTION_setNameComplexScript = 71;
        static final int TRANSACTION_setNameFarEast = 13;
        static final int TRANSACTION_setNameLocal = 73;
        static final int TRANSACTION_setNameOther = 15;
        static final int TRANSACTION_setNumberForm = 75;
        static final int TRANSACTION_setNumberSpacing = 77;
        static final int TRANSACTION_setOutline = 31;
        static final int TRANSACTION_setPosition = 9;
        static final int TRANSACTION_setReflection = 88;
        static final int TRANSACTION_setScaling = 65;
        static final int TRANSACTION_setShadow = 29;
        static final int TRANSACTION_setSize = 17;
        static final int TRANSACTION_setSmallCaps = 48;
        static final int TRANSACTION_setSpacing = 90;
        static final int TRANSACTION_setStencil = 100;
        static final int TRANSACTION_setStrikeThrough = 55;
        /**
         * The highest code, matching setStyleIndex as the last declared method. A new method would
         * take the next number.
         */
        static final int TRANSACTION_setStyleIndex = 110;
        static final int TRANSACTION_setStylisticSet = 98;
        static final int TRANSACTION_setSubscript = 63;
        static final int TRANSACTION_setSuperscript = 61;
        static final int TRANSACTION_setUnderline = 5;
        static final int TRANSACTION_setUnderlineStyle = 26;
        static final int TRANSACTION_setValue = 44;
        static final int TRANSACTION_setWeight = 94;
        static final int TRANSACTION_shrink = 20;

        /**
         * Returns null for a null binder. Otherwise it asks the binder for a local interface under
         * the descriptor. If that yields a Font, the object is used directly and calls skip
         * parceling. Any other binder is wrapped in a new FontProxy, so repeated calls with the
         * same remote binder create separate proxy objects.
         */
        public static Font asInterface(IBinder obj) {
            Font font;
            if (obj == null) {
                font = null;
            } else {
                // This descriptor string must match the token each proxy method writes and each
                // stub case enforces. A mismatch makes every call fail the interface check.
                IInterface local = obj.queryLocalInterface("cn.norvavio.moffice.service.doc.Font");
                // The cast is taken only when the local object implements Font. Otherwise the
                // binder is treated as remote and wrapped.
                if (local != null && local instanceof Font) {
                    font = (Font) local;
                } else {
                    // The proxy keeps the binder and sends every call through it.
                    font = new FontProxy(obj);
                }
            }

            return font;
        }

        /**
         * Decodes one incoming call. code selects the method, and data holds the interface token
         * followed by the arguments a FontProxy method wrote. reply receives a no-exception header
         * and then the result. Returns true for every code handled here, and passes unknown codes
         * to Binder.onTransact. The locals at the top are scratch space shared by the cases, but
         * each call runs one case and returns, so nothing carries over between calls.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Starts as null on every call. The interface-returning cases that share it leave it
            // null when the implementation returned null, and so send a null binder.
            IBinder binder = null;
            boolean boolResult;
            int intResult;
            // Each case matches one proxy method. Arguments must be read in exactly the order and
            // types the proxy wrote them.
            switch (code) {
                case TRANSACTION_setBold:
                    // enforceInterface reads the token the proxy wrote first and throws if it is
                    // not this descriptor, so arguments are only read from a parcel built for
                    // Font.
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    boolean bold;
                    // Any nonzero int decodes as true. The proxy writes exactly 1 or 0, so for
                    // example 1 gives true and 0 gives false.
                    if (data.readInt() != 0) {
                        bold = true;
                    } else {
                        bold = false;
                    }

                    // The implementation runs before the reply header is written. If it throws,
                    // this case ends before writeNoException.
                    this.setBold(bold);
                    // A setter's reply holds only the no-exception header, which the proxy's
                    // readException consumes.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getBold:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Getter cases call the implementation, then write the header, then the
                    // result. The proxy reads them in that same order.
                    boolResult = this.getBold();
                    reply.writeNoException();
                    // true goes back as 1 and false as 0, matching the nonzero test in
                    // FontProxy.getBold.
                    reply.writeInt(boolResult ? 1 : 0);
                    return true;
                case TRANSACTION_setItalic:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // A compact form of the same nonzero-means-true decoding used for setBold.
                    boolean italic = data.readInt() != 0;

                    this.setItalic(italic);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getItalic:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    boolResult = this.getItalic();
                    reply.writeNoException();
                    reply.writeInt(boolResult ? 1 : 0);
                    return true;
                case TRANSACTION_setUnderline:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    Underline newUnderline;
                    // The marker int comes first. 0 means the proxy sent null and nothing else
                    // follows. Nonzero means an Underline body follows.
                    if (data.readInt() != 0) {
                        // CREATOR rebuilds the Underline from the body FontProxy.setUnderline
                        // wrote with writeToParcel.
                        newUnderline = Underline.CREATOR.createFromParcel(data);
                    } else {
                        newUnderline = null;
                    }

                    this.setUnderline(newUnderline);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getUnderline:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // The implementation may return null, and that case is encoded below.
                    Underline underline = this.getUnderline();
                    reply.writeNoException();
                    // A null result is sent as marker 0 alone. Otherwise marker 1 precedes the
                    // body, so the proxy knows whether to call CREATOR.
                    if (underline != null) {
                        reply.writeInt(1);
                        // Results are written with flags value 1, while the proxy writes arguments
                        // with 0. What each type does with the flag depends on its own
                        // writeToParcel.
                        underline.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setKerning:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // The int goes straight to the implementation with no range check here.
                    this.setKerning(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getKerning:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // intResult is shared scratch reused by every int getter case. Each assigns it
                    // before writing, so no earlier value leaks.
                    intResult = this.getKerning();
                    reply.writeNoException();
                    reply.writeInt(intResult);
                    return true;
                case TRANSACTION_setPosition:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Int argument passed through unchanged.
                    this.setPosition(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getPosition:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    intResult = this.getPosition();
                    reply.writeNoException();
                    reply.writeInt(intResult);
                    return true;
                case TRANSACTION_setNameAscii:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // readString yields null when the proxy wrote null, so the implementation must
                    // accept a null name.
                    this.setNameAscii(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getNameAscii:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    String nameAscii = this.getNameAscii();
                    reply.writeNoException();
                    // writeString accepts null, so a null name is returned to the caller as null.
                    reply.writeString(nameAscii);
                    return true;
                case TRANSACTION_setNameFarEast:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Same String decoding as the ASCII name case.
                    this.setNameFarEast(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getNameFarEast:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // String result, which may be null, written after the header.
                    String nameFarEast = this.getNameFarEast();
                    reply.writeNoException();
                    reply.writeString(nameFarEast);
                    return true;
                case TRANSACTION_setNameOther:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // String argument read with readString.
                    this.setNameOther(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getNameOther:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // String result written after the exception header.
                    String nameOther = this.getNameOther();
                    reply.writeNoException();
                    reply.writeString(nameOther);
                    return true;
                case TRANSACTION_setSize:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Float read raw, with no rounding or range check.
                    this.setSize(data.readFloat());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getSize:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // floatResult is declared inside this case but stays in scope for the later
                    // cases of the switch. getScaling, getSpacing and getWeight assign it before
                    // use.
                    float floatResult = this.getSize();
                    reply.writeNoException();
                    reply.writeFloat(floatResult);
                    return true;
                case TRANSACTION_grow:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // No arguments to read. The header is still written so the proxy's
                    // readException finds it.
                    this.grow();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_shrink:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Same shape as grow: the token is checked, the call made and the header
                    // written.
                    this.shrink();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reset:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // No arguments and no result beyond the header.
                    this.reset();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isEmpty:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // boolResult is shared with the other boolean getters and is assigned before
                    // it is written.
                    boolResult = this.isEmpty();
                    reply.writeNoException();
                    reply.writeInt(boolResult ? 1 : 0);
                    return true;
                case TRANSACTION_clear:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Token check, call, header.
                    this.clear();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isMixed:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // The primitive boolean becomes 1 or 0 on the wire.
                    boolResult = this.isMixed();
                    reply.writeNoException();
                    reply.writeInt(boolResult ? 1 : 0);
                    return true;
                case TRANSACTION_select:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // No arguments. The reply is just the header.
                    this.select();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setUnderlineStyle:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdUnderline newUnderlineStyle;
                    // Presence marker for the WdUnderline argument, read before any body.
                    if (data.readInt() != 0) {
                        // Only reached when the marker was nonzero, so a body is present to read.
                        newUnderlineStyle = WdUnderline.CREATOR.createFromParcel(data);
                    } else {
                        newUnderlineStyle = null;
                    }

                    this.setUnderlineStyle(newUnderlineStyle);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getUnderlineStyle:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdUnderline result, which may be null.
                    WdUnderline underlineStyle = this.getUnderlineStyle();
                    reply.writeNoException();
                    // Null results get marker 0 and no body. Otherwise 1 and the body follow.
                    if (underlineStyle != null) {
                        reply.writeInt(1);
                        underlineStyle.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_getShadow:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdBool result, which may be null.
                    WdBool shadow = this.getShadow();
                    reply.writeNoException();
                    // The marker tells the proxy whether a WdBool body follows.
                    if (shadow != null) {
                        reply.writeInt(1);
                        shadow.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setShadow:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdBool newShadow;
                    // Marker 0 means the caller passed null, and the implementation then receives
                    // null.
                    if (data.readInt() != 0) {
                        // Rebuilds the WdBool body the proxy wrote after marker 1.
                        newShadow = WdBool.CREATOR.createFromParcel(data);
                    } else {
                        newShadow = null;
                    }

                    this.setShadow(newShadow);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getBorders:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Interface results go back as binders. The proxy re-wraps this one with
                    // DocApplication.Stub.asInterface.
                    DocApplication borders = this.getBorders();
                    reply.writeNoException();
                    IBinder bordersBinder;
                    // A local variable is used here rather than the shared binder, but the effect
                    // is the same: null in, null binder out.
                    if (borders != null) {
                        bordersBinder = borders.asBinder();
                    } else {
                        bordersBinder = null;
                    }

                    // writeStrongBinder accepts null, and the proxy reads it back with
                    // readStrongBinder.
                    reply.writeStrongBinder(bordersBinder);
                    return true;
                case TRANSACTION_setOutline:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdBool newOutline;
                    // WdBool marker for the outline argument.
                    if (data.readInt() != 0) {
                        newOutline = WdBool.CREATOR.createFromParcel(data);
                    } else {
                        newOutline = null;
                    }

                    this.setOutline(newOutline);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getOutline:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdBool result, null allowed.
                    WdBool outline = this.getOutline();
                    reply.writeNoException();
                    if (outline != null) {
                        reply.writeInt(1);
                        outline.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_getEmboss:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdBool result under code 33.
                    WdBool emboss = this.getEmboss();
                    reply.writeNoException();
                    if (emboss != null) {
                        reply.writeInt(1);
                        emboss.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setEmboss:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdBool newEmboss;
                    // WdBool marker, then the body only when the marker is nonzero.
                    if (data.readInt() != 0) {
                        newEmboss = WdBool.CREATOR.createFromParcel(data);
                    } else {
                        newEmboss = null;
                    }

                    this.setEmboss(newEmboss);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getShading:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Borders result, sent through the shared binder variable.
                    Borders shading = this.getShading();
                    reply.writeNoException();
                    // Only a non-null result sets binder. Otherwise it keeps the null it got at
                    // the top of the method.
                    if (shading != null) {
                        binder = shading.asBinder();
                    }

                    // The reply is the header followed by the binder, which may be null.
                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_getColor:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdColorIndex result with a marker.
                    WdColorIndex color = this.getColor();
                    reply.writeNoException();
                    if (color != null) {
                        reply.writeInt(1);
                        color.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setColor:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdColorIndex newColor;
                    // WdColorIndex argument. Marker 0 gives null.
                    if (data.readInt() != 0) {
                        newColor = WdColorIndex.CREATOR.createFromParcel(data);
                    } else {
                        newColor = null;
                    }

                    this.setColor(newColor);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getHighlightIndex:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Same WdColorIndex encoding as getColor.
                    WdColorIndex highlightIndex = this.getHighlightIndex();
                    reply.writeNoException();
                    if (highlightIndex != null) {
                        reply.writeInt(1);
                        highlightIndex.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setHighlightIndex:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdColorIndex newHighlightIndex;
                    // WdColorIndex marker, then the body.
                    if (data.readInt() != 0) {
                        newHighlightIndex = WdColorIndex.CREATOR.createFromParcel(data);
                    } else {
                        newHighlightIndex = null;
                    }

                    this.setHighlightIndex(newHighlightIndex);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getEngrave:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdBool result under code 40.
                    WdBool engrave = this.getEngrave();
                    reply.writeNoException();
                    if (engrave != null) {
                        reply.writeInt(1);
                        engrave.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setEngrave:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdBool newEngrave;
                    // WdBool argument under code 41.
                    if (data.readInt() != 0) {
                        newEngrave = WdBool.CREATOR.createFromParcel(data);
                    } else {
                        newEngrave = null;
                    }

                    this.setEngrave(newEngrave);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCharCount:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Int result copied into the shared intResult.
                    intResult = this.getCharCount();
                    reply.writeNoException();
                    reply.writeInt(intResult);
                    return true;
                case TRANSACTION_getWordCount:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Int result under code 43.
                    intResult = this.getWordCount();
                    reply.writeNoException();
                    reply.writeInt(intResult);
                    return true;
                case TRANSACTION_setValue:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    Variant newValue;
                    // Variant uses the same marker scheme as the format types. It is rebuilt by
                    // Variant.CREATOR.
                    if (data.readInt() != 0) {
                        newValue = Variant.CREATOR.createFromParcel(data);
                    } else {
                        newValue = null;
                    }

                    this.setValue(newValue);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getHidden:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdBool result under code 45.
                    WdBool hidden = this.getHidden();
                    reply.writeNoException();
                    if (hidden != null) {
                        reply.writeInt(1);
                        hidden.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setHidden:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdBool newHidden;
                    // WdBool argument under code 46.
                    if (data.readInt() != 0) {
                        newHidden = WdBool.CREATOR.createFromParcel(data);
                    } else {
                        newHidden = null;
                    }

                    this.setHidden(newHidden);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getSmallCaps:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdBool result under code 47.
                    WdBool smallCaps = this.getSmallCaps();
                    reply.writeNoException();
                    if (smallCaps != null) {
                        reply.writeInt(1);
                        smallCaps.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setSmallCaps:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdBool newSmallCaps;
                    // WdBool argument under code 48.
                    if (data.readInt() != 0) {
                        newSmallCaps = WdBool.CREATOR.createFromParcel(data);
                    } else {
                        newSmallCaps = null;
                    }

                    this.setSmallCaps(newSmallCaps);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getBaseFont:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Returns another Font. The proxy turns the binder back into a Font with
                    // FontStub.asInterface.
                    Font baseFont = this.getBaseFont();
                    reply.writeNoException();
                    IBinder baseFontBinder;
                    // A null base font becomes a null binder, which the proxy's
                    // FontStub.asInterface returns as null.
                    if (baseFont != null) {
                        baseFontBinder = baseFont.asBinder();
                    } else {
                        baseFontBinder = null;
                    }

                    reply.writeStrongBinder(baseFontBinder);
                    return true;
                case TRANSACTION_getAllCaps:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdBool result under code 50.
                    WdBool allCaps = this.getAllCaps();
                    reply.writeNoException();
                    if (allCaps != null) {
                        reply.writeInt(1);
                        allCaps.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setAllCaps:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdBool newAllCaps;
                    // WdBool argument under code 51.
                    if (data.readInt() != 0) {
                        newAllCaps = WdBool.CREATOR.createFromParcel(data);
                    } else {
                        newAllCaps = null;
                    }

                    this.setAllCaps(newAllCaps);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getEmphasis:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdEmphasisMark result with a marker.
                    WdEmphasisMark emphasis = this.getEmphasis();
                    reply.writeNoException();
                    if (emphasis != null) {
                        reply.writeInt(1);
                        emphasis.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setEmphasis:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdEmphasisMark newEmphasis;
                    // WdEmphasisMark argument. Marker 0 gives null.
                    if (data.readInt() != 0) {
                        newEmphasis = WdEmphasisMark.CREATOR.createFromParcel(data);
                    } else {
                        newEmphasis = null;
                    }

                    this.setEmphasis(newEmphasis);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getStrikeThrough:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdBool result under code 54.
                    WdBool strikeThrough = this.getStrikeThrough();
                    reply.writeNoException();
                    if (strikeThrough != null) {
                        reply.writeInt(1);
                        strikeThrough.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setStrikeThrough:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdBool newStrikeThrough;
                    // WdBool argument under code 55.
                    if (data.readInt() != 0) {
                        newStrikeThrough = WdBool.CREATOR.createFromParcel(data);
                    } else {
                        newStrikeThrough = null;
                    }

                    this.setStrikeThrough(newStrikeThrough);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getFill:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // FillFormat result through the shared binder.
                    FillFormat fill = this.getFill();
                    reply.writeNoException();
                    if (fill != null) {
                        binder = fill.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_getPicture:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // GlowFormat result through the shared binder, which stays null for a null
                    // result.
                    GlowFormat picture = this.getPicture();
                    reply.writeNoException();
                    if (picture != null) {
                        binder = picture.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_getDoubleStrikeThrough:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdBool result under code 58.
                    WdBool doubleStrikeThrough = this.getDoubleStrikeThrough();
                    reply.writeNoException();
                    if (doubleStrikeThrough != null) {
                        reply.writeInt(1);
                        doubleStrikeThrough.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setDoubleStrikeThrough:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdBool newDoubleStrikeThrough;
                    // WdBool argument under code 59.
                    if (data.readInt() != 0) {
                        newDoubleStrikeThrough = WdBool.CREATOR.createFromParcel(data);
                    } else {
                        newDoubleStrikeThrough = null;
                    }

                    this.setDoubleStrikeThrough(newDoubleStrikeThrough);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getSuperscript:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdBool result under code 60.
                    WdBool superscript = this.getSuperscript();
                    reply.writeNoException();
                    if (superscript != null) {
                        reply.writeInt(1);
                        superscript.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setSuperscript:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdBool newSuperscript;
                    // WdBool argument under code 61.
                    if (data.readInt() != 0) {
                        newSuperscript = WdBool.CREATOR.createFromParcel(data);
                    } else {
                        newSuperscript = null;
                    }

                    this.setSuperscript(newSuperscript);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getSubscript:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdBool result under code 62.
                    WdBool subscript = this.getSubscript();
                    reply.writeNoException();
                    if (subscript != null) {
                        reply.writeInt(1);
                        subscript.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setSubscript:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdBool newSubscript;
                    // WdBool argument under code 63.
                    if (data.readInt() != 0) {
                        newSubscript = WdBool.CREATOR.createFromParcel(data);
                    } else {
                        newSubscript = null;
                    }

                    this.setSubscript(newSubscript);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getScaling:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Reuses floatResult, which was declared in the getSize case above.
                    floatResult = this.getScaling();
                    reply.writeNoException();
                    reply.writeFloat(floatResult);
                    return true;
                case TRANSACTION_setScaling:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Float argument passed through raw.
                    this.setScaling(data.readFloat());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getLigatures:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdLigatures result with a marker.
                    WdLigatures ligatures = this.getLigatures();
                    reply.writeNoException();
                    if (ligatures != null) {
                        reply.writeInt(1);
                        ligatures.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setLigatures:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdLigatures newLigatures;
                    // WdLigatures argument. Marker 0 gives null.
                    if (data.readInt() != 0) {
                        newLigatures = WdLigatures.CREATOR.createFromParcel(data);
                    } else {
                        newLigatures = null;
                    }

                    this.setLigatures(newLigatures);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getApplication:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // LineFormat result through the shared binder.
                    LineFormat application = this.getApplication();
                    reply.writeNoException();
                    if (application != null) {
                        binder = application.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_setApplication:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // The argument arrives as a binder and is wrapped by
                    // LineFormat.Stub.asInterface before the implementation sees it.
                    this.setApplication(LineFormat.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getNameComplexScript:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // String result, null allowed.
                    String nameComplexScript = this.getNameComplexScript();
                    reply.writeNoException();
                    reply.writeString(nameComplexScript);
                    return true;
                case TRANSACTION_setNameComplexScript:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // String argument read with readString.
                    this.setNameComplexScript(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getNameLocal:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // String result under code 72.
                    String nameLocal = this.getNameLocal();
                    reply.writeNoException();
                    reply.writeString(nameLocal);
                    return true;
                case TRANSACTION_setNameLocal:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // String argument under code 73.
                    this.setNameLocal(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getNumberForm:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdNumberForm result with a marker.
                    WdNumberForm numberForm = this.getNumberForm();
                    reply.writeNoException();
                    if (numberForm != null) {
                        reply.writeInt(1);
                        numberForm.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setNumberForm:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdNumberForm newNumberForm;
                    // WdNumberForm marker, then the body.
                    if (data.readInt() != 0) {
                        newNumberForm = WdNumberForm.CREATOR.createFromParcel(data);
                    } else {
                        newNumberForm = null;
                    }

                    this.setNumberForm(newNumberForm);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getNumberSpacing:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdNumberSpacing result with a marker.
                    WdNumberSpacing numberSpacing = this.getNumberSpacing();
                    reply.writeNoException();
                    if (numberSpacing != null) {
                        reply.writeInt(1);
                        numberSpacing.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setNumberSpacing:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdNumberSpacing newNumberSpacing;
                    // WdNumberSpacing argument. Marker 0 gives null.
                    if (data.readInt() != 0) {
                        newNumberSpacing = WdNumberSpacing.CREATOR.createFromParcel(data);
                    } else {
                        newNumberSpacing = null;
                    }

                    this.setNumberSpacing(newNumberSpacing);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getGlow:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdBool result under code 78.
                    WdBool glow = this.getGlow();
                    reply.writeNoException();
                    if (glow != null) {
                        reply.writeInt(1);
                        glow.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setGlow:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdBool newGlow;
                    // WdBool argument under code 79.
                    if (data.readInt() != 0) {
                        newGlow = WdBool.CREATOR.createFromParcel(data);
                    } else {
                        newGlow = null;
                    }

                    this.setGlow(newGlow);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getValue:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Variant result. The marker lets a null value reach the caller as null.
                    Variant value = this.getValue();
                    reply.writeNoException();
                    if (value != null) {
                        reply.writeInt(1);
                        value.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_getLineSpacing:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Int result under code 81.
                    intResult = this.getLineSpacing();
                    reply.writeNoException();
                    reply.writeInt(intResult);
                    return true;
                case TRANSACTION_setLineSpacing:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Int argument under code 82.
                    this.setLineSpacing(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCharacters:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // ReflectionFormat result through the shared binder.
                    ReflectionFormat characters = this.getCharacters();
                    reply.writeNoException();
                    if (characters != null) {
                        binder = characters.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_getIndent:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Int result under code 84.
                    intResult = this.getIndent();
                    reply.writeNoException();
                    reply.writeInt(intResult);
                    return true;
                case TRANSACTION_setIndent:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Int argument under code 85.
                    this.setIndent(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getTextFrame:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Shading result through the shared binder.
                    Shading textFrame = this.getTextFrame();
                    reply.writeNoException();
                    if (textFrame != null) {
                        binder = textFrame.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_getReflection:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdBool result under code 87.
                    WdBool reflection = this.getReflection();
                    reply.writeNoException();
                    if (reflection != null) {
                        reply.writeInt(1);
                        reflection.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setReflection:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdBool newReflection;
                    // WdBool argument under code 88.
                    if (data.readInt() != 0) {
                        newReflection = WdBool.CREATOR.createFromParcel(data);
                    } else {
                        newReflection = null;
                    }

                    this.setReflection(newReflection);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getSpacing:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Float result, reusing floatResult.
                    floatResult = this.getSpacing();
                    reply.writeNoException();
                    reply.writeFloat(floatResult);
                    return true;
                case TRANSACTION_setSpacing:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Float argument under code 90.
                    this.setSpacing(data.readFloat());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getMirror:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdBool result under code 91.
                    WdBool mirror = this.getMirror();
                    reply.writeNoException();
                    if (mirror != null) {
                        reply.writeInt(1);
                        mirror.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setMirror:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdBool newMirror;
                    // WdBool argument under code 92.
                    if (data.readInt() != 0) {
                        newMirror = WdBool.CREATOR.createFromParcel(data);
                    } else {
                        newMirror = null;
                    }

                    this.setMirror(newMirror);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getWeight:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Float result under code 93, reusing floatResult.
                    floatResult = this.getWeight();
                    reply.writeNoException();
                    reply.writeFloat(floatResult);
                    return true;
                case TRANSACTION_setWeight:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Float argument under code 94.
                    this.setWeight(data.readFloat());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getDisabled:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdBool result under code 95.
                    WdBool disabled = this.getDisabled();
                    reply.writeNoException();
                    if (disabled != null) {
                        reply.writeInt(1);
                        disabled.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setDisabled:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdBool newDisabled;
                    // WdBool argument under code 96.
                    if (data.readInt() != 0) {
                        newDisabled = WdBool.CREATOR.createFromParcel(data);
                    } else {
                        newDisabled = null;
                    }

                    this.setDisabled(newDisabled);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getStylisticSet:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdStylisticSet result with a marker.
                    WdStylisticSet stylisticSet = this.getStylisticSet();
                    reply.writeNoException();
                    if (stylisticSet != null) {
                        reply.writeInt(1);
                        stylisticSet.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setStylisticSet:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdStylisticSet newStylisticSet;
                    // WdStylisticSet argument. Marker 0 gives null.
                    if (data.readInt() != 0) {
                        newStylisticSet = WdStylisticSet.CREATOR.createFromParcel(data);
                    } else {
                        newStylisticSet = null;
                    }

                    this.setStylisticSet(newStylisticSet);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getStencil:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdBool result under code 99.
                    WdBool stencil = this.getStencil();
                    reply.writeNoException();
                    if (stencil != null) {
                        reply.writeInt(1);
                        stencil.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setStencil:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdBool newStencil;
                    // WdBool argument under code 100.
                    if (data.readInt() != 0) {
                        newStencil = WdBool.CREATOR.createFromParcel(data);
                    } else {
                        newStencil = null;
                    }

                    this.setStencil(newStencil);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getGhost:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // WdBool result under code 101.
                    WdBool ghost = this.getGhost();
                    reply.writeNoException();
                    if (ghost != null) {
                        reply.writeInt(1);
                        ghost.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setGhost:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    WdBool newGhost;
                    // WdBool argument under code 102.
                    if (data.readInt() != 0) {
                        newGhost = WdBool.CREATOR.createFromParcel(data);
                    } else {
                        newGhost = null;
                    }

                    this.setGhost(newGhost);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getFormatSettings:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // ColorFormat result through the shared binder.
                    ColorFormat formatSettings = this.getFormatSettings();
                    reply.writeNoException();
                    if (formatSettings != null) {
                        binder = formatSettings.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_getTextStyle:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // ShadowFormat result through the shared binder.
                    ShadowFormat textStyle = this.getTextStyle();
                    reply.writeNoException();
                    if (textStyle != null) {
                        binder = textStyle.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_getOutlineFormat:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // ThreeDFormat result through the shared binder.
                    ThreeDFormat outlineFormat = this.getOutlineFormat();
                    reply.writeNoException();
                    if (outlineFormat != null) {
                        binder = outlineFormat.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_apply:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // No arguments. The reply holds only the header.
                    this.apply();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_remove:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // No arguments. The reply holds only the header.
                    this.remove();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getHighlightColor:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // HighlightColor result with a marker.
                    HighlightColor highlightColor = this.getHighlightColor();
                    reply.writeNoException();
                    if (highlightColor != null) {
                        reply.writeInt(1);
                        highlightColor.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_setHighlightColor:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    HighlightColor newHighlightColor;
                    if (data.readInt() != 0) {
                        // HighlightColor argument. Marker 0 gives null.
                        newHighlightColor = HighlightColor.CREATOR.createFromParcel(data);
                    } else {
                        newHighlightColor = null;
                    }

                    this.setHighlightColor(newHighlightColor);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setStyleIndex:
                    data.enforceInterface("cn.norvavio.moffice.service.doc.Font");
                    // Int argument under code 110.
                    this.setStyleIndex(data.readInt());
                    reply.writeNoException();
                    return true;
                // Answers this code with the descriptor string alone. Unlike every other case, it
                // makes no enforceInterface check and writes no exception header.
                case 1598968902:
                    reply.writeString("cn.norvavio.moffice.service.doc.Font");
                    return true;
                default:
                    // Codes not listed here are handed to Binder.onTransact, whose result becomes
                    // the return value.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side Font that forwards each call to mRemote. Every method follows one pattern:
         * obtain data and reply parcels, write the interface token, write the arguments in the
         * order the stub reads them, transact with flags 0, call readException, read any result,
         * and recycle both parcels in finally even when an exception escapes.
         */
        private static class FontProxy implements Font {
            /**
             * The binder given at construction. It is never reassigned and is used for every
             * transact.
             */
            private IBinder mRemote;

            FontProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so the proxy itself can be written into another
                // parcel with writeStrongBinder.
                return this.mRemote;
            }

            /**
             * Writes 1 for true and 0 for false. flag starts at the trueFlag value and is cleared
             * only when value is false.
             */
            @Override
            public void setBold(boolean value) throws RemoteException {
                byte trueFlag = 1;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // The token must be written first, because the stub's enforceInterface reads
                    // it before any argument.
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    int flag = trueFlag;
                    if (!value) {
                        flag = 0;
                    }

                    data.writeInt(flag);
                    // Flags 0 makes a two-way call, so transact returns only after the stub has
                    // filled reply.
                    this.mRemote.transact(FontStub.TRANSACTION_setBold, data, reply, 0);
                    // Consumes the header the stub wrote and rethrows any exception recorded on
                    // the remote side. It must run before any result is read.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool here, even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * result starts false and becomes true only when the reply's int is nonzero. For
             * example, 1 gives true and 0 gives false.
             */
            @Override
            public boolean getBold() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getBold, data, reply, 0);
                    // The header comes before the boolean int, so this call must precede readInt.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Mirrors setBold, but starts from the falseFlag value and sets 1 only when value is
             * true. The wire result is the same: 1 or 0.
             */
            @Override
            public void setItalic(boolean value) throws RemoteException {
                byte falseFlag = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    int flag = falseFlag;
                    if (value) {
                        flag = 1;
                    }

                    data.writeInt(flag);
                    this.mRemote.transact(FontStub.TRANSACTION_setItalic, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same decoding as getBold: any nonzero int means true.
             */
            @Override
            public boolean getItalic() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getItalic, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Null becomes marker 0 with no body. Otherwise marker 1 is followed by the body
             * written with flags 0, matching the stub's readInt-then-CREATOR order.
             */
            @Override
            public void setUnderline(Underline value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setUnderline, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns null unless the marker is nonzero. The marker must be read first, or the
             * body's first field would be mistaken for it.
             */
            @Override
            public Underline getUnderline() throws RemoteException {
                Underline result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getUnderline, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        // Rebuilt from the body the stub wrote after marker 1.
                        result = Underline.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * The int is written raw, with no range check before sending.
             */
            @Override
            public void setKerning(int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    data.writeInt(value);
                    this.mRemote.transact(FontStub.TRANSACTION_setKerning, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * result is assigned only inside try. If transact or readException throws, finally
             * still recycles and the exception leaves the method, so result is never returned
             * unset.
             */
            @Override
            public int getKerning() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getKerning, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Int argument written raw, under code 9.
             */
            @Override
            public void setPosition(int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    data.writeInt(value);
                    this.mRemote.transact(FontStub.TRANSACTION_setPosition, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Int read after the header, under code 10.
             */
            @Override
            public int getPosition() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getPosition, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * writeString accepts null, so a null name is forwarded as null.
             */
            @Override
            public void setNameAscii(String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    data.writeString(value);
                    this.mRemote.transact(FontStub.TRANSACTION_setNameAscii, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * May return null when the implementation returned null.
             */
            @Override
            public String getNameAscii() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getNameAscii, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * String argument under code 13.
             */
            @Override
            public void setNameFarEast(String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    data.writeString(value);
                    this.mRemote.transact(FontStub.TRANSACTION_setNameFarEast, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * String result under code 14.
             */
            @Override
            public String getNameFarEast() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getNameFarEast, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * String argument under code 15.
             */
            @Override
            public void setNameOther(String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    data.writeString(value);
                    this.mRemote.transact(FontStub.TRANSACTION_setNameOther, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * String result under code 16.
             */
            @Override
            public String getNameOther() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getNameOther, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Float written raw, with no rounding.
             */
            @Override
            public void setSize(float value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    data.writeFloat(value);
                    this.mRemote.transact(FontStub.TRANSACTION_setSize, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Float read after the exception header.
             */
            @Override
            public float getSize() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                float result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getSize, data, reply, 0);
                    reply.readException();
                    result = reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends only the token. With flags 0 it blocks until the remote call finishes, and
             * rethrows its failure.
             */
            @Override
            public void grow() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_grow, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token-only request under code 20.
             */
            @Override
            public void shrink() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_shrink, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token-only request under code 21.
             */
            @Override
            public void reset() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_reset, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * result stays false unless the reply's int is nonzero.
             */
            @Override
            public boolean isEmpty() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_isEmpty, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Token-only request under code 23.
             */
            @Override
            public void clear() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_clear, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same nonzero-means-true decoding as isEmpty.
             */
            @Override
            public boolean isMixed() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_isMixed, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Token-only request under code 25.
             */
            @Override
            public void select() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_select, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * WdUnderline argument behind a presence marker, where null is sent as 0.
             */
            @Override
            public void setUnderlineStyle(WdUnderline value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setUnderlineStyle, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns null when the marker is 0.
             */
            @Override
            public WdUnderline getUnderlineStyle() throws RemoteException {
                WdUnderline result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getUnderlineStyle, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdUnderline.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool result. Null is possible, so callers must check before use.
             */
            @Override
            public WdBool getShadow() throws RemoteException {
                WdBool result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getShadow, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdBool.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool argument. Null is sent as marker 0 alone.
             */
            @Override
            public void setShadow(WdBool value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setShadow, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The reply holds a binder rather than a marker and body.
             * DocApplication.Stub.asInterface turns it back into an interface.
             */
            @Override
            public DocApplication getBorders() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                DocApplication result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getBorders, data, reply, 0);
                    reply.readException();
                    result = DocApplication.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool argument under code 31.
             */
            @Override
            public void setOutline(WdBool value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setOutline, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * WdBool result under code 32.
             */
            @Override
            public WdBool getOutline() throws RemoteException {
                WdBool result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getOutline, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdBool.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool result under code 33.
             */
            @Override
            public WdBool getEmboss() throws RemoteException {
                WdBool result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getEmboss, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdBool.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool argument under code 34.
             */
            @Override
            public void setEmboss(WdBool value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setEmboss, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Borders interface read back from a binder with Borders.Stub.asInterface.
             */
            @Override
            public Borders getShading() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                Borders result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getShading, data, reply, 0);
                    reply.readException();
                    result = Borders.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdColorIndex result. Null when the marker is 0.
             */
            @Override
            public WdColorIndex getColor() throws RemoteException {
                WdColorIndex result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getColor, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdColorIndex.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdColorIndex argument with a marker.
             */
            @Override
            public void setColor(WdColorIndex value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setColor, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same WdColorIndex decoding as getColor, under code 38.
             */
            @Override
            public WdColorIndex getHighlightIndex() throws RemoteException {
                WdColorIndex result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getHighlightIndex, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdColorIndex.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdColorIndex argument under code 39.
             */
            @Override
            public void setHighlightIndex(WdColorIndex value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setHighlightIndex, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * WdBool result under code 40.
             */
            @Override
            public WdBool getEngrave() throws RemoteException {
                WdBool result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getEngrave, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdBool.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool argument under code 41.
             */
            @Override
            public void setEngrave(WdBool value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setEngrave, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Int result under code 42.
             */
            @Override
            public int getCharCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getCharCount, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Int result under code 43.
             */
            @Override
            public int getWordCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getWordCount, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Variant argument with a marker, so null is allowed.
             */
            @Override
            public void setValue(Variant value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setValue, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * WdBool result under code 45.
             */
            @Override
            public WdBool getHidden() throws RemoteException {
                WdBool result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getHidden, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdBool.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool argument under code 46.
             */
            @Override
            public void setHidden(WdBool value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setHidden, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * WdBool result under code 47.
             */
            @Override
            public WdBool getSmallCaps() throws RemoteException {
                WdBool result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getSmallCaps, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdBool.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool argument under code 48.
             */
            @Override
            public void setSmallCaps(WdBool value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setSmallCaps, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * FontStub.asInterface returns null for a null binder and otherwise a Font, usually a
             * new FontProxy for a remote binder.
             */
            @Override
            public Font getBaseFont() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                Font result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getBaseFont, data, reply, 0);
                    reply.readException();
                    result = Font.FontStub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool result under code 50.
             */
            @Override
            public WdBool getAllCaps() throws RemoteException {
                WdBool result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getAllCaps, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdBool.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool argument under code 51.
             */
            @Override
            public void setAllCaps(WdBool value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setAllCaps, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * WdEmphasisMark result with a marker.
             */
            @Override
            public WdEmphasisMark getEmphasis() throws RemoteException {
                WdEmphasisMark result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getEmphasis, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdEmphasisMark.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdEmphasisMark argument. Null is sent as 0.
             */
            @Override
            public void setEmphasis(WdEmphasisMark value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setEmphasis, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * WdBool result under code 54.
             */
            @Override
            public WdBool getStrikeThrough() throws RemoteException {
                WdBool result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getStrikeThrough, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdBool.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool argument under code 55.
             */
            @Override
            public void setStrikeThrough(WdBool value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setStrikeThrough, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * FillFormat interface rebuilt from a binder.
             */
            @Override
            public FillFormat getFill() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                FillFormat result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getFill, data, reply, 0);
                    reply.readException();
                    result = FillFormat.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * GlowFormat interface rebuilt from a binder.
             */
            @Override
            public GlowFormat getPicture() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                GlowFormat result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getPicture, data, reply, 0);
                    reply.readException();
                    result = GlowFormat.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool result under code 58.
             */
            @Override
            public WdBool getDoubleStrikeThrough() throws RemoteException {
                WdBool result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getDoubleStrikeThrough, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdBool.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool argument under code 59.
             */
            @Override
            public void setDoubleStrikeThrough(WdBool value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setDoubleStrikeThrough, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * WdBool result under code 60.
             */
            @Override
            public WdBool getSuperscript() throws RemoteException {
                WdBool result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getSuperscript, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdBool.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool argument under code 61.
             */
            @Override
            public void setSuperscript(WdBool value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setSuperscript, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * WdBool result under code 62.
             */
            @Override
            public WdBool getSubscript() throws RemoteException {
                WdBool result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getSubscript, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdBool.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool argument under code 63.
             */
            @Override
            public void setSubscript(WdBool value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setSubscript, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Float result under code 64.
             */
            @Override
            public float getScaling() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                float result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getScaling, data, reply, 0);
                    reply.readException();
                    result = reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Float argument under code 65.
             */
            @Override
            public void setScaling(float value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    data.writeFloat(value);
                    this.mRemote.transact(FontStub.TRANSACTION_setScaling, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * WdLigatures result with a marker.
             */
            @Override
            public WdLigatures getLigatures() throws RemoteException {
                WdLigatures result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getLigatures, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdLigatures.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdLigatures argument. Null is sent as 0.
             */
            @Override
            public void setLigatures(WdLigatures value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setLigatures, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * LineFormat interface rebuilt from a binder.
             */
            @Override
            public LineFormat getApplication() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                LineFormat result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getApplication, data, reply, 0);
                    reply.readException();
                    result = LineFormat.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends the argument as its binder. A null LineFormat becomes a null binder, because
             * binder stays null when value is null.
             */
            @Override
            public void setApplication(LineFormat value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    IBinder binder = null;
                    if (value != null) {
                        binder = value.asBinder();
                    }

                    data.writeStrongBinder(binder);
                    this.mRemote.transact(FontStub.TRANSACTION_setApplication, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * String result under code 70.
             */
            @Override
            public String getNameComplexScript() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getNameComplexScript, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * String argument under code 71.
             */
            @Override
            public void setNameComplexScript(String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    data.writeString(value);
                    this.mRemote.transact(FontStub.TRANSACTION_setNameComplexScript, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * String result under code 72.
             */
            @Override
            public String getNameLocal() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getNameLocal, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * String argument under code 73.
             */
            @Override
            public void setNameLocal(String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    data.writeString(value);
                    this.mRemote.transact(FontStub.TRANSACTION_setNameLocal, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * WdNumberForm result with a marker.
             */
            @Override
            public WdNumberForm getNumberForm() throws RemoteException {
                WdNumberForm result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getNumberForm, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdNumberForm.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdNumberForm argument with a marker.
             */
            @Override
            public void setNumberForm(WdNumberForm value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setNumberForm, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * WdNumberSpacing result with a marker.
             */
            @Override
            public WdNumberSpacing getNumberSpacing() throws RemoteException {
                WdNumberSpacing result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getNumberSpacing, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdNumberSpacing.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdNumberSpacing argument with a marker.
             */
            @Override
            public void setNumberSpacing(WdNumberSpacing value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setNumberSpacing, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * WdBool result under code 78.
             */
            @Override
            public WdBool getGlow() throws RemoteException {
                WdBool result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getGlow, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdBool.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool argument under code 79.
             */
            @Override
            public void setGlow(WdBool value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setGlow, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Variant result. Null when the marker is 0.
             */
            @Override
            public Variant getValue() throws RemoteException {
                Variant result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getValue, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = Variant.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Int result under code 81.
             */
            @Override
            public int getLineSpacing() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getLineSpacing, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Int argument under code 82.
             */
            @Override
            public void setLineSpacing(int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    data.writeInt(value);
                    this.mRemote.transact(FontStub.TRANSACTION_setLineSpacing, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * ReflectionFormat interface rebuilt from a binder.
             */
            @Override
            public ReflectionFormat getCharacters() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ReflectionFormat result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getCharacters, data, reply, 0);
                    reply.readException();
                    result = ReflectionFormat.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Int result under code 84.
             */
            @Override
            public int getIndent() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getIndent, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Int argument under code 85.
             */
            @Override
            public void setIndent(int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    data.writeInt(value);
                    this.mRemote.transact(FontStub.TRANSACTION_setIndent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Shading interface rebuilt from a binder.
             */
            @Override
            public Shading getTextFrame() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                Shading result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getTextFrame, data, reply, 0);
                    reply.readException();
                    result = Shading.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool result under code 87.
             */
            @Override
            public WdBool getReflection() throws RemoteException {
                WdBool result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getReflection, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdBool.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool argument under code 88.
             */
            @Override
            public void setReflection(WdBool value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setReflection, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Float result under code 89.
             */
            @Override
            public float getSpacing() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                float result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getSpacing, data, reply, 0);
                    reply.readException();
                    result = reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Float argument under code 90.
             */
            @Override
            public void setSpacing(float value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    data.writeFloat(value);
                    this.mRemote.transact(FontStub.TRANSACTION_setSpacing, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * WdBool result under code 91.
             */
            @Override
            public WdBool getMirror() throws RemoteException {
                WdBool result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getMirror, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdBool.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool argument under code 92.
             */
            @Override
            public void setMirror(WdBool value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setMirror, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Float result under code 93.
             */
            @Override
            public float getWeight() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                float result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getWeight, data, reply, 0);
                    reply.readException();
                    result = reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Float argument under code 94.
             */
            @Override
            public void setWeight(float value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    data.writeFloat(value);
                    this.mRemote.transact(FontStub.TRANSACTION_setWeight, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * WdBool result under code 95.
             */
            @Override
            public WdBool getDisabled() throws RemoteException {
                WdBool result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getDisabled, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdBool.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool argument under code 96.
             */
            @Override
            public void setDisabled(WdBool value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setDisabled, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * WdStylisticSet result with a marker.
             */
            @Override
            public WdStylisticSet getStylisticSet() throws RemoteException {
                WdStylisticSet result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getStylisticSet, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdStylisticSet.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdStylisticSet argument with a marker.
             */
            @Override
            public void setStylisticSet(WdStylisticSet value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setStylisticSet, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * WdBool result under code 99.
             */
            @Override
            public WdBool getStencil() throws RemoteException {
                WdBool result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getStencil, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdBool.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool argument under code 100.
             */
            @Override
            public void setStencil(WdBool value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setStencil, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * WdBool result under code 101.
             */
            @Override
            public WdBool getGhost() throws RemoteException {
                WdBool result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getGhost, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = WdBool.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * WdBool argument under code 102.
             */
            @Override
            public void setGhost(WdBool value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setGhost, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * ColorFormat interface rebuilt from a binder.
             */
            @Override
            public ColorFormat getFormatSettings() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ColorFormat result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getFormatSettings, data, reply, 0);
                    reply.readException();
                    result = ColorFormat.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * ShadowFormat interface rebuilt from a binder.
             */
            @Override
            public ShadowFormat getTextStyle() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ShadowFormat result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getTextStyle, data, reply, 0);
                    reply.readException();
                    result = ShadowFormat.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * ThreeDFormat interface rebuilt from a binder.
             */
            @Override
            public ThreeDFormat getOutlineFormat() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ThreeDFormat result;
                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getOutlineFormat, data, reply, 0);
                    reply.readException();
                    result = ThreeDFormat.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Token-only request under code 106.
             */
            @Override
            public void apply() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_apply, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token-only request under code 107.
             */
            @Override
            public void remove() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_remove, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * HighlightColor result. Null when the marker is 0.
             */
            @Override
            public HighlightColor getHighlightColor() throws RemoteException {
                HighlightColor result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    this.mRemote.transact(FontStub.TRANSACTION_getHighlightColor, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = HighlightColor.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * HighlightColor argument with a marker.
             */
            @Override
            public void setHighlightColor(HighlightColor value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.mRemote.transact(FontStub.TRANSACTION_setHighlightColor, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Int argument under code 110, the last transaction number.
             */
            @Override
            public void setStyleIndex(int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cn.norvavio.moffice.service.doc.Font");
                    data.writeInt(value);
                    this.mRemote.transact(FontStub.TRANSACTION_setStyleIndex, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

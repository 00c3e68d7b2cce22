package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * Key constants.
 * </p>
 */
public enum WdKey implements Parcelable {
    /**
     * Base 10 digit keys
     * 
     * The digit 0 key.
     */
    wdKey0(48),
    /** The digit 1 key. */
    wdKey1(49),
    /** The digit 2 key. */
    wdKey2(50),
    /** The digit 3 key. */
    wdKey3(51),
    /** The digit 4 key. */
    wdKey4(52),
    /** The digit 5 key. */
    wdKey5(53),
    /** The digit 6 key. */
    wdKey6(54),
    /** The digit 7 key. */
    wdKey7(55),
    /** The digit 8 key. */
    wdKey8(56),
    /** The digit 9 key. */
    wdKey9(57),

    /**
     * The alphabet keys.
     * 
     * The letter A key
     */
    wdKeyA(65),
    /**
     * The alt key.
     */
    wdKeyAlt(1024),
    /** The letter B key */
    wdKeyB(66),
    /**
     * Miscellaneous keys.
     * 
     * Back single quote key.
     */
    wdKeyBackSingleQuote(192),
    /** Back slash key. */
    wdKeyBackSlash(220),
    /** Backspace key. */
    wdKeyBackspace(8),
    /** The letter C key */
    wdKeyC(67),
    /** Close square brace key. */
    wdKeyCloseSquareBrace(221),
    /** Comma key. */
    wdKeyComma(188),
    /**
     * The Command key.
     */
    wdKeyCommand(512),
    /**
     * The Ctrl key.
     */
    wdKeyControl(512),
    /** The letter D key */
    wdKeyD(68),
    /** The delete key. */
    wdKeyDelete(46),
    /** The letter E key */
    wdKeyE(69),
    /** The end key. */
    wdKeyEnd(35),
    /** The equals key. */
    wdKeyEquals(187),
    /** The Esc key. */
    wdKeyEsc(27),
    /** The letter F key */
    wdKeyF(70),
    /**
     * Function keys.
     * 
     * The F1 key.
     */
    wdKeyF1(112),
    /** The F10 key. */
    wdKeyF10(121),
    /** The F11 key. */
    wdKeyF11(122),
    /** The F12 key. */
    wdKeyF12(123),
    /** The F13 key. */
    wdKeyF13(124),
    /** The F14 key. */
    wdKeyF14(125),
    /** The F15 key. */
    wdKeyF15(126),
    /** The F16 key. */
    wdKeyF16(127),
    /** The F2 key. */
    wdKeyF2(113),
    /** The F3 key. */
    wdKeyF3(114),
    /** The F4 key. */
    wdKeyF4(115),
    /** The F5 key. */
    wdKeyF5(116),
    /** The F6 key. */
    wdKeyF6(117),
    /** The F7 key. */
    wdKeyF7(118),
    /** The F8 key. */
    wdKeyF8(119),
    /** The F9 key. */
    wdKeyF9(120),
    /** The letter G key. */
    wdKeyG(71),
    /** The letter H key. */
    wdKeyH(72),
    /** The home key */
    wdKeyHome(36),
    /** hyphen key */
    wdKeyHyphen(189),
    /** The letter I key. */
    wdKeyI(73),
    /** The insert key. */
    wdKeyInsert(45),
    /** The letter J key. */
    wdKeyJ(74),
    /** The letter K key. */
    wdKeyK(75),
    /** The letter L key. */
    wdKeyL(76),
    /** The letter M key. */
    wdKeyM(77),
    /** The letter N key. */
    wdKeyN(78),
    /**
     * Numeric keys.
     * 
     * The digit 0 key on keypad.
     */
    wdKeyNumeric0(96),
    /** The digit 1 key on keypad. */
    wdKeyNumeric1(97),
    /** The digit 2 key on keypad. */
    wdKeyNumeric2(98),
    /** The digit 3 key on keypad. */
    wdKeyNumeric3(99),
    /** The digit 4 key on keypad. */
    wdKeyNumeric4(100),
    /** The digit 5 key on keypad. */
    wdKeyNumeric5(101),
    /**
     * The special 5 key on keypad.
     */
    wdKeyNumeric5Special(12),
    /** The digit 6 key on keypad. */
    wdKeyNumeric6(102),
    /** The digit 7 key on keypad. */
    wdKeyNumeric7(103),
    /** The digit 8 key on keypad. */
    wdKeyNumeric8(104),
    /** The digit 9 key on keypad. */
    wdKeyNumeric9(105),
    /** The + key on keypad. */
    wdKeyNumericAdd(107),
    /** The . key on keypad. */
    wdKeyNumericDecimal(110),
    /** The / key on keypad. */
    wdKeyNumericDivide(111),
    /** The * key on keypad. */
    wdKeyNumericMultiply(106),
    /** The - key on keypad. */
    wdKeyNumericSubtract(109),
    /** Letter O key */
    wdKeyO(79),
    /** Open square brace key. */
    wdKeyOpenSquareBrace(219),
    /** Option key */
    wdKeyOption(1024),
    /** The letter P key. */
    wdKeyP(80),
    /** The page down key. */
    wdKeyPageDown(34),
    /** The page up key. */
    wdKeyPageUp(33),
    /** The pause key. */
    wdKeyPause(19),
    /** The period key. */
    wdKeyPeriod(190),
    /** The letter Q key. */
    wdKeyQ(81),
    /** The letter R key. */
    wdKeyR(82),
    /** The Enter key. */
    wdKeyReturn(13),
    /** The letter S key. */
    wdKeyS(83),
    /** The scroll lock key. */
    wdKeyScrollLock(145),
    /** Semicolon key. */
    wdKeySemiColon(186),
    /** The shift key. */
    wdKeyShift(256),
    /** Single quote key. */
    wdKeySingleQuote(222),
    /** Slash key. */
    wdKeySlash(191),
    /** The space bar key. */
    wdKeySpacebar(32),
    /** The letter T key. */
    wdKeyT(84),
    /** The Tab key. */
    wdKeyTab(9),
    /** The letter U key. */
    wdKeyU(85),
    /** The letter V key. */
    wdKeyV(86),
    /** The letter W key. */
    wdKeyW(87),
    /** The letter X key. */
    wdKeyX(88),
    /** The letter Y key. */
    wdKeyY(89),
    /** The letter Z key. */
    wdKeyZ(90),
    /**
     * No key.
     */
    wdNoKey(255);

    /**
     * Key code given to each constant. It is never what goes into a parcel, and it is not unique:
     * wdKeyCommand and wdKeyControl both hold 512, and wdKeyAlt and wdKeyOption both hold 1024.
     */
    private int code;

    /**
     * Maps an int read from a parcel back to a constant by looking it up in valuesByOrdinal. The
     * int must be from 0 to one less than the number of constants. A negative or larger value
     * throws ArrayIndexOutOfBoundsException rather than returning null.
     */
    static WdKey fromOrdinal(int ordinal) {
        return valuesByOrdinal[ordinal];
    }

    // constants in ordinal order, indexed by the value written to the parcel
    private static WdKey[] valuesByOrdinal = { wdKey0, wdKey1, wdKey2, wdKey3, wdKey4, wdKey5, wdKey6, wdKey7,
            wdKey8, wdKey9, wdKeyA, wdKeyAlt, wdKeyB, wdKeyBackSingleQuote, wdKeyBackSlash, wdKeyBackspace, wdKeyC,
            wdKeyCloseSquareBrace, wdKeyComma, wdKeyCommand, wdKeyControl, wdKeyD, wdKeyDelete, wdKeyE, wdKeyEnd,
            wdKeyEquals, wdKeyEsc, wdKeyF, wdKeyF1, wdKeyF10, wdKeyF11, wdKeyF12, wdKeyF13, wdKeyF14, wdKeyF15,
            wdKeyF16, wdKeyF2, wdKeyF3, wdKeyF4, wdKeyF5, wdKeyF6, wdKeyF7, wdKeyF8, wdKeyF9, wdKeyG, wdKeyH, wdKeyHome,
            wdKeyHyphen, wdKeyI, wdKeyInsert, wdKeyJ, wdKeyK, wdKeyL, wdKeyM, wdKeyN, wdKeyNumeric0, wdKeyNumeric1,
            wdKeyNumeric2, wdKeyNumeric3, wdKeyNumeric4, wdKeyNumeric5, wdKeyNumeric5Special, wdKeyNumeric6,
            wdKeyNumeric7, wdKeyNumeric8, wdKeyNumeric9, wdKeyNumericAdd, wdKeyNumericDecimal, wdKeyNumericDivide,
            wdKeyNumericMultiply, wdKeyNumericSubtract, wdKeyO, wdKeyOpenSquareBrace, wdKeyOption, wdKeyP, wdKeyPageDown,
            wdKeyPageUp, wdKeyPause, wdKeyPeriod, wdKeyQ, wdKeyR, wdKeyReturn, wdKeyS, wdKeyScrollLock, wdKeySemiColon,
            wdKeyShift, wdKeySingleQuote, wdKeySlash, wdKeySpacebar, wdKeyT, wdKeyTab, wdKeyU, wdKeyV, wdKeyW, wdKeyX,
            wdKeyY, wdKeyZ, wdNoKey };

    WdKey(int code) {
        this.code = code;
    }

    /**
     * Returns 0 because the flattened form is one int and holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Writes the ordinal, not the key code, so wdKeyA goes out as 10 although its code is 65.
        // Both ends must declare the constants in the same order, since inserting or moving one
        // shifts every later value. The flags are ignored.
        out.writeInt(ordinal());
    }

    public static final Parcelable.Creator<WdKey> CREATOR = new Parcelable.Creator<WdKey>() {
        public WdKey readEnum(Parcel in) {
            // Reads back the single int that writeToParcel wrote. An int from any other source
            // must still be a valid ordinal.
            return WdKey.fromOrdinal(in.readInt());
        }

        @Override
        public WdKey createFromParcel(Parcel source) {
            return readEnum(source);
        }

        @Override
        public WdKey[] newArray(int size) {
            // Every slot of the new array starts as null.
            return createArray(size);
        }

        private WdKey[] createArray(int size) {
            return new WdKey[size];
        }
    };
}

/*
 * Lists three revision display modes and makes them Parcelable. Each constant travels as its
 * ordinal int, and CREATOR maps that int back through valuesByOrdinal, so the array must list the
 * constants in declaration order.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * Revisions mode type.
 * </p>
 */
public enum WdRevisionsMode implements Parcelable {
    /** The balloon mode. */
    wdBalloonRevisions(0),
    /** The inline mode. */
    wdInLineRevisions(1),
    /** The mixed mode. */
    wdMixedRevisions(2);

    private int code;

    /**
     * Indexes the table directly, so any value outside 0..2 throws ArrayIndexOutOfBoundsException;
     * for example, 2 yields wdMixedRevisions.
     */
    static WdRevisionsMode fromOrdinal(int ordinal) {
        return valuesByOrdinal[ordinal];
    }

    // constants in ordinal order, indexed by the value written to the parcel
    private static WdRevisionsMode[] valuesByOrdinal = { wdBalloonRevisions, wdInLineRevisions, wdMixedRevisions };

    WdRevisionsMode(int code) {
        this.code = code;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Writes the ordinal, not code; for these three constants the two values coincide (0, 1,
        // 2).
        out.writeInt(ordinal());
    }

    public static final Parcelable.Creator<WdRevisionsMode> CREATOR = new Parcelable.Creator<WdRevisionsMode>() {
        public WdRevisionsMode readEnum(Parcel in) {
            return WdRevisionsMode.fromOrdinal(in.readInt());
        }

        @Override
        public WdRevisionsMode createFromParcel(Parcel source) {
            return readEnum(source);
        }

        @Override
        public WdRevisionsMode[] newArray(int size) {
            return createArray(size);
        }

        private WdRevisionsMode[] createArray(int size) {
            return new WdRevisionsMode[size];
        }
    };
}

package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * Revision type.
 * </p>
 */
public enum WdRevisionType implements Parcelable {
    /** No revision type. */
    wdNoRevision(0),
    /** Deleted cell revision type. */
    wdRevisionCellDeletion(17),
    /** Inserted cell revision type. */
    wdRevisionCellInsertion(16),
    /** Revision type for merged cells. */
    wdRevisionCellMerge(18),
    /** Revision type for split cells. */
    wdRevisionCellSplit(19),
    /** The conflict revision type. */
    wdRevisionConflict(7),
    /** Conflict and delete revision type. */
    wdRevisionConflictDelete(21),
    /** Conflict and insert revision type. */
    wdRevisionConflictInsert(20),
    /** Deleted text revision type. */
    wdRevisionDelete(2),
    /** Display field revision type. */
    wdRevisionDisplayField(5),
    /** Inserted text revision type. */
    wdRevisionInsert(1),
    /** The revision type for the range being moved. */
    wdRevisionMovedFrom(14),
    /** The revision type for the range at the new location. */
    wdRevisionMovedTo(15),
    /** The change in paragraph number revision type. */
    wdRevisionParagraphNumber(4),
    /** Change in paragraph property revision type. */
    wdRevisionParagraphProperty(10),
    /** Change in property revision type. */
    wdRevisionProperty(3),
    /** The reconcile revision type. */
    wdRevisionReconcile(6),
    /** The replaced text revision type. */
    wdRevisionReplace(9),
    /** Change in section property revision type. */
    wdRevisionSectionProperty(12),
    /** Change in style revision type. */
    wdRevisionStyle(8),
    /** Change in style definition revision type. */
    wdRevisionStyleDefinition(13),
    /** Change in table property revision type. */
    wdRevisionTableProperty(11);

    private int code;

    static WdRevisionType fromOrdinal(int ordinal) {
        // Maps a parcel value back to a constant. The value must be from 0 to 21, and anything
        // else throws ArrayIndexOutOfBoundsException.
        return valuesByOrdinal[ordinal];
    }

    // constants in ordinal order, indexed by the value written to the parcel
    private static WdRevisionType[] valuesByOrdinal = { wdNoRevision, wdRevisionCellDeletion, wdRevisionCellInsertion,
            wdRevisionCellMerge, wdRevisionCellSplit, wdRevisionConflict, wdRevisionConflictDelete,
            wdRevisionConflictInsert, wdRevisionDelete, wdRevisionDisplayField, wdRevisionInsert, wdRevisionMovedFrom,
            wdRevisionMovedTo, wdRevisionParagraphNumber, wdRevisionParagraphProperty, wdRevisionProperty,
            wdRevisionReconcile, wdRevisionReplace, wdRevisionSectionProperty, wdRevisionStyle,
            wdRevisionStyleDefinition, wdRevisionTableProperty };

    WdRevisionType(int code) {
        this.code = code;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Writes the ordinal, not the revision code, so wdRevisionInsert goes out as 10 although
        // its code is 1. Reordering the constants changes what a peer reads.
        out.writeInt(ordinal());
    }

    public static final Parcelable.Creator<WdRevisionType> CREATOR = new Parcelable.Creator<WdRevisionType>() {
        public WdRevisionType readEnum(Parcel in) {
            // Reads back the one int written by writeToParcel.
            return WdRevisionType.fromOrdinal(in.readInt());
        }

        @Override
        public WdRevisionType createFromParcel(Parcel source) {
            return readEnum(source);
        }

        @Override
        public WdRevisionType[] newArray(int size) {
            return createArray(size);
        }

        private WdRevisionType[] createArray(int size) {
            return new WdRevisionType[size];
        }
    };
}

// Stand-in for the office document service's parcelable enum MsoShapeType (host program, not in the tree): only the constants that the code names; the service's full list, and so its ordinals, is not in the tree.
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum MsoShapeType implements Parcelable {
    msoAutoShape,
    msoGroup,
    msoPicture,
    msoTextBox,
    msoTextEffect;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(ordinal());
    }

    public static final Parcelable.Creator<MsoShapeType> CREATOR = new Parcelable.Creator<MsoShapeType>() {
        @Override
        public MsoShapeType createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public MsoShapeType[] newArray(int size) {
            return new MsoShapeType[size];
        }
    };
}

// Stand-in for the office document service's parcelable enum MsoTriState (host program, not in the tree): only the constants that the code names; the service's full list, and so its ordinals, is not in the tree.
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum MsoTriState implements Parcelable {
    msoFalse,
    msoTrue;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(ordinal());
    }

    public static final Parcelable.Creator<MsoTriState> CREATOR = new Parcelable.Creator<MsoTriState>() {
        @Override
        public MsoTriState createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public MsoTriState[] newArray(int size) {
            return new MsoTriState[size];
        }
    };
}

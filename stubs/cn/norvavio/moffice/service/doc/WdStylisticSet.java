// Stand-in for the office document service's parcelable enum WdStylisticSet (host program, not in the tree): the code names none of its constants; the service's list, and so its ordinals, is not in the tree.
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum WdStylisticSet implements Parcelable {
    ;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(ordinal());
    }

    public static final Parcelable.Creator<WdStylisticSet> CREATOR = new Parcelable.Creator<WdStylisticSet>() {
        @Override
        public WdStylisticSet createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public WdStylisticSet[] newArray(int size) {
            return new WdStylisticSet[size];
        }
    };
}

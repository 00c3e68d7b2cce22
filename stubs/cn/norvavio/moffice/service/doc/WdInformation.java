// Stand-in for the office document service's parcelable enum WdInformation (host program, not in the tree): only the constants that the code names; the service's full list, and so its ordinals, is not in the tree.
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum WdInformation implements Parcelable {
    wdHorizontalPositionRelativeToPage,
    wdVerticalPositionRelativeToPage;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(ordinal());
    }

    public static final Parcelable.Creator<WdInformation> CREATOR = new Parcelable.Creator<WdInformation>() {
        @Override
        public WdInformation createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public WdInformation[] newArray(int size) {
            return new WdInformation[size];
        }
    };
}

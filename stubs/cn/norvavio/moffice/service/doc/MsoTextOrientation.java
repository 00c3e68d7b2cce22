// Stand-in for the office document service's parcelable enum MsoTextOrientation (host program, not in the tree): only the constants that the code names; the service's full list, and so its ordinals, is not in the tree.
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum MsoTextOrientation implements Parcelable {
    msoTextOrientationDownward;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(ordinal());
    }

    public static final Parcelable.Creator<MsoTextOrientation> CREATOR = new Parcelable.Creator<MsoTextOrientation>() {
        @Override
        public MsoTextOrientation createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public MsoTextOrientation[] newArray(int size) {
            return new MsoTextOrientation[size];
        }
    };
}

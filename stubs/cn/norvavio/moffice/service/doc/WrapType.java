// Stand-in for the office document service's parcelable enum WrapType (host program, not in the tree): only the constants that the code names; the service's full list, and so its ordinals, is not in the tree.
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum WrapType implements Parcelable {
    TopOfText;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(ordinal());
    }

    public static final Parcelable.Creator<WrapType> CREATOR = new Parcelable.Creator<WrapType>() {
        @Override
        public WrapType createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public WrapType[] newArray(int size) {
            return new WrapType[size];
        }
    };
}

// Stand-in for the office document service's parcelable enum MsoPictureColorType (host program, not in the tree): the code names none of its constants; the service's list, and so its ordinals, is not in the tree.
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum MsoPictureColorType implements Parcelable {
    ;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(ordinal());
    }

    public static final Parcelable.Creator<MsoPictureColorType> CREATOR = new Parcelable.Creator<MsoPictureColorType>() {
        @Override
        public MsoPictureColorType createFromParcel(Parcel source) {
            // No constants here, so every index read throws; the service's enum has constants.
            return values()[source.readInt()];
        }

        @Override
        public MsoPictureColorType[] newArray(int size) {
            return new MsoPictureColorType[size];
        }
    };
}

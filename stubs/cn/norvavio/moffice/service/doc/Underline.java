// Stand-in for the office document service's parcelable enum Underline (host program, not in the tree): the code names none of its constants; the service's list, and so its ordinals, is not in the tree.
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum Underline implements Parcelable {
    ;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(ordinal());
    }

    public static final Parcelable.Creator<Underline> CREATOR = new Parcelable.Creator<Underline>() {
        @Override
        public Underline createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public Underline[] newArray(int size) {
            return new Underline[size];
        }
    };
}

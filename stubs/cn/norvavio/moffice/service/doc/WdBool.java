// Stand-in for the office document service's parcelable enum WdBool (host program, not in the tree): the code names none of its constants; the service's list, and so its ordinals, is not in the tree.
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum WdBool implements Parcelable {
    ;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(ordinal());
    }

    public static final Parcelable.Creator<WdBool> CREATOR = new Parcelable.Creator<WdBool>() {
        @Override
        public WdBool createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public WdBool[] newArray(int size) {
            return new WdBool[size];
        }
    };
}

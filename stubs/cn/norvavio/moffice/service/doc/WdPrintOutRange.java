// Stand-in for the office document service's parcelable enum WdPrintOutRange (host program, not in the tree): the code names none of its constants; the service's list, and so its ordinals, is not in the tree.
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum WdPrintOutRange implements Parcelable {
    ;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(ordinal());
    }

    public static final Parcelable.Creator<WdPrintOutRange> CREATOR = new Parcelable.Creator<WdPrintOutRange>() {
        @Override
        public WdPrintOutRange createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public WdPrintOutRange[] newArray(int size) {
            return new WdPrintOutRange[size];
        }
    };
}

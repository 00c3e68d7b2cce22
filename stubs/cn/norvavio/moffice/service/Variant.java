// Stand-in for the office document service's Variant parcelable (host program, not in the tree): one value of any parcel type, in field a.
package cn.norvavio.moffice.service;

import android.os.Parcel;
import android.os.Parcelable;

public class Variant implements Parcelable {
    public Object a;

    public Variant(Object value) {
        a = value;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(a);
    }

    public static final Parcelable.Creator<Variant> CREATOR = new Parcelable.Creator<Variant>() {
        @Override
        public Variant createFromParcel(Parcel source) {
            return new Variant(source.readValue(Variant.class.getClassLoader()));
        }

        @Override
        public Variant[] newArray(int size) {
            return new Variant[size];
        }
    };
}

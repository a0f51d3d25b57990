/*
 * Carries a sub-column id and name between components as a Parcelable. writeToParcel writes the
 * int first and then the string, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. Both methods must change together, or the fields come back swapped or
 * misread.
 */
package cmj.app_news.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sub-column of a column, handed to the news list in the fragment arguments; when the list has
 * sub-columns its rows show the column name beside the time.
 */
public class CateType implements Parcelable {
    private int cateid;
    private String catename;

    /**
     * Leaves cateid at 0 and catename null until the setters are called.
     */
    public CateType() {
    }

    public CateType(int cateid, String catename) {
        this.cateid = cateid;
        this.catename = catename;
    }

    protected CateType(Parcel in) {
        // The read order has to match writeToParcel exactly: the int, then the string.
        cateid = in.readInt();
        catename = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<CateType> CREATOR = new Creator<CateType>() {
        @Override
        public CateType createFromParcel(Parcel in) {
            return new CateType(in);
        }

        @Override
        public CateType[] newArray(int size) {
            return new CateType[size];
        }
    };

    public int getCateid() {
        return cateid;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cateid);
        dest.writeString(catename);
    }
}

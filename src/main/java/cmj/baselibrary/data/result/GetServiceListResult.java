/*
 * Holds one entry's name, subname, icon, jump URL and isshowhead flag, and implements Parcelable
 * so the entry can be put in an Intent or Bundle and rebuilt on the other side. writeToParcel
 * writes the five fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

public class GetServiceListResult implements Parcelable {
    private String name;
    private String subname;
    private String icon;
    private String jumpurl;
    private int isshowhead;

    /**
     * Reads must follow writeToParcel's order exactly (four strings, then one int), so adding a
     * field means changing both places together.
     */
    protected GetServiceListResult(Parcel in) {
        name = in.readString();
        subname = in.readString();
        icon = in.readString();
        jumpurl = in.readString();
        isshowhead = in.readInt();
    }

    public static final Creator<GetServiceListResult> CREATOR = new Creator<GetServiceListResult>() {
        @Override
        public GetServiceListResult createFromParcel(Parcel in) {
            return new GetServiceListResult(in);
        }

        @Override
        public GetServiceListResult[] newArray(int size) {
            return new GetServiceListResult[size];
        }
    };

    /**
     * Public no-argument constructor; the strings stay null and isshowhead stays 0 until set.
     */
    public GetServiceListResult() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public int getIsshowhead() {
        return isshowhead;
    }

    public void setIsshowhead(int isshowhead) {
        this.isshowhead = isshowhead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(subname);
        dest.writeString(icon);
        dest.writeString(jumpurl);
        dest.writeInt(isshowhead);
    }
}

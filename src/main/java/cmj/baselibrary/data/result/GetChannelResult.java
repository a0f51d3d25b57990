/*
 * Holds one navigation entry (title, icon, jump URL and an isshowhead int) and passes it between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must keep the same
 * order: three strings, then the int. The nested ChannelBean is a separate plain holder of a type
 * string and an int id; it is not Parcelable, and no field of the outer class refers to it.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能描述:政事微导航
 */
public class GetChannelResult implements Parcelable {

    private String title;
    private String icon;
    private String jumpurl;
    private int isshowhead;

    public GetChannelResult() {
    }

    /**
     * Reads exactly as writeToParcel writes; adding a field means adding it at the same position
     * in both methods.
     */
    protected GetChannelResult(Parcel in) {
        title = in.readString();
        icon = in.readString();
        jumpurl = in.readString();
        isshowhead = in.readInt();
    }

    public static final Creator<GetChannelResult> CREATOR = new Creator<GetChannelResult>() {
        @Override
        public GetChannelResult createFromParcel(Parcel in) {
            return new GetChannelResult(in);
        }

        @Override
        public GetChannelResult[] newArray(int size) {
            return new GetChannelResult[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeString(jumpurl);
        dest.writeInt(isshowhead);
    }


    /**
     * Not Parcelable, so it cannot be written to a Parcel as it stands, and it does not travel
     * with its outer class.
     */
    public static class ChannelBean {
        private String type;
        private int id;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}

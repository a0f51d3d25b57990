/*
 * Carries version info, meaning name, bewrite, downurl and the int flags isupdate and speak, and
 * implements Parcelable so it can be passed through an Intent or Bundle. writeToParcel and the
 * Parcel constructor must handle the fields in the same order: three strings, then two ints.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本信息，isupdate为1时强制更新，speak为0时不提示
 */
public class GetVersionMessage implements Parcelable {
    private String name;
    private String bewrite;
    private String downurl;
    private int isupdate;
    private int speak;

    public GetVersionMessage() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBewrite() {
        return bewrite;
    }

    public void setBewrite(String bewrite) {
        this.bewrite = bewrite;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public int getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(int isupdate) {
        this.isupdate = isupdate;
    }

    public int getSpeak() {
        return speak;
    }

    public void setSpeak(int speak) {
        this.speak = speak;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must be added at
     * the same position in both methods, or every later value shifts into the wrong field.
     */
    protected GetVersionMessage(Parcel in) {
        name = in.readString();
        bewrite = in.readString();
        downurl = in.readString();
        isupdate = in.readInt();
        speak = in.readInt();
    }

    /**
     * Parcelable requires CREATOR; Android uses it to rebuild single objects and arrays from a
     * parcel.
     */
    public static final Creator<GetVersionMessage> CREATOR = new Creator<GetVersionMessage>() {
        @Override
        public GetVersionMessage createFromParcel(Parcel in) {
            return new GetVersionMessage(in);
        }

        @Override
        public GetVersionMessage[] newArray(int size) {
            return new GetVersionMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(bewrite);
        dest.writeString(downurl);
        dest.writeInt(isupdate);
        dest.writeInt(speak);
    }
}

/*
 * Carries a third-party login result (platform name, openid, real name, icon) and implements
 * Parcelable so it can travel between screens. setApp turns a ShareType.Platform into the
 * lowercase string stored in app, while writeToParcel and the Parcel constructor move the four
 * strings in the same order.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import cmj.baselibrary.util.ShareType;

public class OtherLoginMessage implements Parcelable {
    private String app;
    private String openid;
    private String realname;
    private String icon;

    /**
     * Order must match writeToParcel: app, openid, realname, icon.
     */
    protected OtherLoginMessage(Parcel in) {
        app = in.readString();
        openid = in.readString();
        realname = in.readString();
        icon = in.readString();
    }

    public static final Creator<OtherLoginMessage> CREATOR = new Creator<OtherLoginMessage>() {
        @Override
        public OtherLoginMessage createFromParcel(Parcel in) {
            return new OtherLoginMessage(in);
        }

        @Override
        public OtherLoginMessage[] newArray(int size) {
            return new OtherLoginMessage[size];
        }
    };

    public String getApp() {
        return app;
    }

    /**
     * Maps WEIXIN, QQ and SINA to "weixin", "qq" and "sina"; any other Platform value matches no
     * case and leaves app as it was, and a null platform throws NullPointerException at the
     * switch.
     */
    public void setApp(ShareType.Platform platform) {
        switch (platform){
            case WEIXIN:
                this.app = "weixin";
                break;
            case QQ:
                this.app = "qq";
                break;
            case SINA:
                this.app = "sina";
                break;
        }
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public OtherLoginMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(app);
        dest.writeString(openid);
        dest.writeString(realname);
        dest.writeString(icon);
    }
}

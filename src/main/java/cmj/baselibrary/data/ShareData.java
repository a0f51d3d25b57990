/*
 * Carries the title, notes, image and link of one share action and passes them between Android
 * components as a Parcelable, with the four strings always written and read in one fixed order.
 * Reading the link through getShareUrl strips an isapp=1 query flag from the stored field itself.
 * For a logged-in user it then appends a suid parameter holding the user id encrypted with
 * Algorithm.DesEncrypt.
 */
package cmj.baselibrary.data;

import android.os.Parcel;
import android.os.Parcelable;

import cmj.baselibrary.common.BaseApplication;
import com.fenvatro.hbrb.network.Algorithm;

public class ShareData implements Parcelable {
    private String shareTitle;
    private String shareNotes;
    private String shareImg;
    private String shareUrl;


    public ShareData() {
    }

    public ShareData(String shareTitle, String shareNotes, String shareImg, String shareUrl) {
        this.shareTitle = shareTitle;
        this.shareNotes = shareNotes;
        this.shareImg = shareImg;
        this.shareUrl = shareUrl;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one side without the
     * other shifts every later string into the wrong field.
     */
    protected ShareData(Parcel in) {
        shareTitle = in.readString();
        shareNotes = in.readString();
        shareImg = in.readString();
        shareUrl = in.readString();
    }

    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel in) {
            return new ShareData(in);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareNotes() {
        return shareNotes;
    }

    public void setShareNotes(String shareNotes) {
        this.shareNotes = shareNotes;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareUrl() {
        // A null link returns an empty string but leaves the field null, so writeToParcel still
        // writes null.
        if (shareUrl == null) {
            return "";
        }
        // Rewrites the field itself, so the flag is gone for later calls and for writeToParcel;
        // only one branch runs, so a link holding both forms keeps the question-mark form.
        if (shareUrl.contains("&isapp=1")) {
            shareUrl = shareUrl.replace("&isapp=1", "");
        } else if (shareUrl.contains("?isapp=1")) {
            shareUrl = shareUrl.replace("?isapp=1", "");
        }
        //拼接用户id,如果登录,如果不登录就不需要
        if (BaseApplication.getInstance().isLogin()) {
            try {
                StringBuilder stringBuilder = new StringBuilder(shareUrl);
                stringBuilder.append(shareUrl.contains("?") ? "&" : "?");
                stringBuilder.append("suid=").append(Algorithm.DesEncrypt(String.valueOf(BaseApplication.getInstance().getUserIdString()), "DES_KEY_PLACEHOLDER"));
                return stringBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareTitle);
        dest.writeString(shareNotes);
        dest.writeString(shareImg);
        dest.writeString(shareUrl);
    }
}

/*
 * Wraps a single keyword string so it can be parceled between Android components.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

public class GetNewsAutoComplete implements Parcelable {
    /**
     * keyword : 新闻
     */

    private String keyword;

    public GetNewsAutoComplete() {
    }

    /**
     * Reads the one string written by writeToParcel, so a null keyword round-trips as null.
     */
    protected GetNewsAutoComplete(Parcel in) {
        keyword = in.readString();
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
    }

    /**
     * Lets Parcel rebuild single instances and typed arrays of this class.
     */
    public static final Creator<GetNewsAutoComplete> CREATOR = new Creator<GetNewsAutoComplete>() {
        @Override
        public GetNewsAutoComplete createFromParcel(Parcel in) {
            return new GetNewsAutoComplete(in);
        }

        @Override
        public GetNewsAutoComplete[] newArray(int size) {
            return new GetNewsAutoComplete[size];
        }
    };
}

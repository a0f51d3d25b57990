/*
 * Holds one shipping address and flattens it into an Android Parcel so it can travel between
 * screens. writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in exactly that order. The public no-argument constructor is
 * for ordinary creation, while CREATOR lets the platform rebuild single instances and arrays.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址，可放进 Intent 在页面间传递（地址选择页交给编辑页）
 */
public class GetAddressDetailsResult implements Parcelable {
    private int addressid;
    private String receivename;
    private String mobilephone;
    private String province;
    private String city;
    private String county;
    private String address;
    /**
     * isdefault is an int flag rather than a boolean, and it passes through the Parcel with
     * writeInt and readInt.
     */
    private int isdefault;

    /**
     * Leaves every field at its default: the ints read 0 and the Strings read null.
     */
    public GetAddressDetailsResult() {
    }

    /**
     * Reads must match writeToParcel one for one: an int, six Strings, then an int. If a field is
     * added, it must go at the same position in both methods; otherwise later fields shift, so
     * reading province before mobilephone would put the phone number into province.
     */
    protected GetAddressDetailsResult(Parcel in) {
        addressid = in.readInt();
        receivename = in.readString();
        mobilephone = in.readString();
        province = in.readString();
        city = in.readString();
        county = in.readString();
        address = in.readString();
        isdefault = in.readInt();
    }

    /**
     * Parcelable requires a static field named CREATOR, which the platform uses to rebuild an
     * object from a Parcel.
     */
    public static final Creator<GetAddressDetailsResult> CREATOR = new Creator<GetAddressDetailsResult>() {
        @Override
        public GetAddressDetailsResult createFromParcel(Parcel in) {
            return new GetAddressDetailsResult(in);
        }

        @Override
        public GetAddressDetailsResult[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a whole array is
            // unparcelled.
            return new GetAddressDetailsResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the layout that the Parcel constructor reads back. Null Strings are
        // allowed, because writeString records them and readString restores them as null.
        dest.writeInt(addressid);
        dest.writeString(receivename);
        dest.writeString(mobilephone);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeString(address);
        dest.writeInt(isdefault);
    }

    public int getAddressid() {
        return addressid;
    }

    public void setAddressid(int addressid) {
        this.addressid = addressid;
    }

    public String getReceivename() {
        return receivename;
    }

    public void setReceivename(String receivename) {
        this.receivename = receivename;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }
}

/*
 * Request body for adding or editing a shipping address. It holds the user id, address id,
 * receiver name, phone, province, city, county, street address and a default flag, all through
 * plain getters and setters with no validation.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:添加或修改收货地址
 */
public class ReqAddOrEidtAddress {
    private String userid;
    /**
     * An int that stays 0 unless set, unlike the string fields, which stay null.
     */
    private int addressid;
    private String receivename;
    /**
     * Kept as a string, so leading zeros and a plus sign are preserved.
     */
    private String mobilephone;
    private String province;
    private String city;
    private String county;
    private String address;
    private int isdefault;//是否默认地址 1是

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

/*
 * Request body naming the user and the int id of the shipping address to delete.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:删除收货地址
 */
public class ReqDelAddress {
    private String userid;
    private int addressid;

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
}

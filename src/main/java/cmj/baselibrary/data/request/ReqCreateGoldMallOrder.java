/*
 * Request body for placing a gold-coin mall order: the user, the goods, the delivery address and
 * the payment method.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:创建金币商城订单
 */
public class ReqCreateGoldMallOrder {
    private String userid;
    private String goodsid;
    /**
     * An int that stays 0 until set, unlike the string goods id.
     */
    private int addressid;
    private String paycode;//支付方式 appalipay 支付宝，其他为微信

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public int getAddressid() {
        return addressid;
    }

    public void setAddressid(int addressid) {
        this.addressid = addressid;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }
}

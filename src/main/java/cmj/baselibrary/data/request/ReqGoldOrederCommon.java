/*
 * Identifies an order and the user who pays for it. Both ids are Strings and stay null until set.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:金币订单支付
 */
public class ReqGoldOrederCommon {
    private String userid;
    private String orderid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}

/*
 * Request body naming the user and the order whose detail is wanted.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:金币订单详情
 */
public class ReqGetGoldOrderDetail {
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

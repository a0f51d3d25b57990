/*
 * Request body naming the user and the order to delete, with the same shape as the cancel request.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:删除金币订单
 */
public class ReqDeleteGoldOrder {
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

/*
 * Names the user and the order for a refund, plus a remark value.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:金币订单退款
 */
public class ReqPostRefundOrder {
    private String userid;
    private String orderid;
    /**
     * remark is an int, so the reason travels as a number rather than free text; an unset reason
     * stays 0.
     */
    private int remark;//退款原因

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

    public int getRemark() {
        return remark;
    }

    public void setRemark(int remark) {
        this.remark = remark;
    }
}

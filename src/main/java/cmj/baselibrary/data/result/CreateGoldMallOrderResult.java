/*
 * Holds the id of a newly created order and the amount still to pay.
 */
package cmj.baselibrary.data.result;

/**
 * 创建金币商城订单的结果，payprice为需要另外支付的金额，为0时只用金币支付
 */
public class CreateGoldMallOrderResult {
    private String orderid;
    /**
     * If no value is set, the field stays 0.0, the same value that marks a gold-only order.
     */
    private double payprice;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public double getPayprice() {
        return payprice;
    }

    public void setPayprice(double payprice) {
        this.payprice = payprice;
    }
}

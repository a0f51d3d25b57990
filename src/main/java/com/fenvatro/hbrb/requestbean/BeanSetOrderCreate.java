/*
 * Holds the order-creation fields, with a nested class for one line item; it is not a BeanBase, so
 * no endpoint is attached.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanSetOrderCreate {
    /**
     * 商家Id
     */
    public Object merchantid;
    /**
     * 会员Id
     */
    public Object userid;
    /**
     * 会员手机号
     */
    public Object usermobile;
    /**
     * 收货地址
     */
    public Object receiveaddress;
    /**
     * 收货人姓名
     */
    public Object receivename;
    /**
     * 送货方式
     */
    public Object deliverycode;
    /**
     * 支付方式
     */
    public Object paycode;
    /**
     * 店铺设置的订单备注
     */
    public Object configneeid;
    /**
     * 订单备注_会员选择
     */
    public Object remark;
    /**
     * 订单类型
     */
    public Object ordertype;
    /**
     * 商品
     */
    public Object products;

    /**
     * Static, so it can be built without an outer instance; products is Object, so nothing here
     * forces it to hold instances of this class.
     */
    public static class product {
        public Object productid;// 商品id
        public Object quetity;// 商品数量
        public Object skuid;// 商品规格
    }
}

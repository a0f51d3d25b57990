/*
 * Serializable holder for one order in a list, with amounts as strings and item lines in its own
 * nested OrderItem type.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;
import java.util.ArrayList;

//"orderid":"20131120191603856","createtime":"2013-11-20 19:16:03","productamount":"27.80","freight":"5.00","orderamount":"32.80","orderstate":3,"shippingstate":0,"paystate":1,"mshopid":"27",
public class GetOrderListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String orderid;
    public String createtime;
    public String productamount;
    public String freight;
    public String orderamount;
    public int orderstate;
    public int shippingstate;
    public int paystate;
    public int mshopid;
    /**
     * Starts as null, unlike the detail bean's lists, so check it before looping.
     */
    public ArrayList<OrderItem> orderItem;
    /**
     * A separate type from GetOrderDetialBean.OrderItem despite having the same fields, so one
     * cannot be assigned to the other.
     */
    public static class OrderItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public String ProductID;
        public String ProductName;
        public String ProductPic;
        public String BuyCount;
        public String actualprice;
    }
}

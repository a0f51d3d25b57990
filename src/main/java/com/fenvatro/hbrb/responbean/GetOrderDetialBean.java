/*
 * Serializable holder for one order's details, with its item lines and shipping records in two
 * nested types. Money fields are kept as strings, so any arithmetic needs parsing first.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetOrderDetialBean implements Serializable{
    private static final long serialVersionUID = 1L;
    public String orderid;
    public String createtime;
    public String productamount;
    public String freight;
    public String orderamount;
    public int orderstate;
    public int shippingstate;
    public int paystate;
    public String Paycode;
    public String Payname;
    public String Shippiing;
    public String Shippingcode;
    public String Receiveaddress;
    public String Receivemobile;
    public String Receivename;
    public String Receivepostcode;
    public String Receivetel;
    public int Isinvoice;
    public String InvoiceFee;
    public String InvoiceTitle;
    public String CouponSN;
    public String CouponEndDate;
    public int Isuse;
    /**
     * Both lists start empty rather than null, so looping over a bean whose lists were never
     * filled makes zero passes instead of throwing.
     */
    public List<OrderItem> orderItem = new ArrayList<OrderItem>();
    public List<OrderShip> orderShip = new ArrayList<OrderShip>();
    /**
     * The nested classes implement Serializable too; without that, serializing the outer bean
     * would fail as soon as either list held an element.
     */
    public static class OrderShip implements Serializable {
        private static final long serialVersionUID = 1L;
        public String TrackNo;
        public String Tracktime;
        public String LinkMan;
        public String MobileTel;
        public String FixedTel;
        public String Address;
        public String PostCode;
    }
    public static class OrderItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public String ProductID;
        public String ProductName;
        public String ProductPic;
        public String BuyCount;
        public String actualprice;
    }
}

/*
 * Serializable holder for the reply to creating an order: a state code, an order id, amount
 * strings and a message.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class GetOrderCreatBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int state;
    public String orderid;
    /**
     * 订单总金额
     **/
    public String orderamount;
    /**
     * 邮费
     **/
    public String orderfreight;
    public String msg;
}

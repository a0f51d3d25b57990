/*
 * Response for an order refund request; state is a String here, not an int.
 */
package com.fenvatro.hbrb.responbean;

/**
 * 订单退款
 *
 */
public class SetOrderRefundApplyBean {
    public String state;
    public String msg;
}

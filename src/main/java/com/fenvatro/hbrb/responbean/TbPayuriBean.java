/*
 * Fields for a payment request: notify URL, partner, seller, key, trade number, fee as String,
 * body, subject, signature.
 */
package com.fenvatro.hbrb.responbean;

public class TbPayuriBean {
    public String notify_url;
    public String partner;
    public String seller;
    public String privateKey;
    public String out_trade_no;
    public String total_fee;
    public String body;
    public String subject;
    public String mysign;
}

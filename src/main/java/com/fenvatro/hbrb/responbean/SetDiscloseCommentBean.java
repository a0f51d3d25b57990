/*
 * Serializable holder for a submit reply: gift text, two int codes, a user id and a message, the
 * same fields as GetUserAddressAddBean.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

//{"gift":"","recode":0,"userid":1,"msg":"提交反馈成功","state":1,"Linkhref":""}
public class SetDiscloseCommentBean implements Serializable{
    private static final long serialVersionUID = 1L;
    public String gift;
    public int recode;
    public int userid;
    public String msg;
    public int state;
}

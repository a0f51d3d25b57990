/*
 * Serializable holder for the reply to an address update: gift text, two int codes, a user id and
 * a message.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

//{"gift":"","recode":0,"userid":140,"msg":"用户信息更新成功","state":1}
public class GetUserAddressAddBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String gift;
    public int recode;
    public int userid;
    public String msg;
    public int state;
}

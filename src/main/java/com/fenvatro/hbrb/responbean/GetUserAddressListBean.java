/*
 * Serializable holder for one saved address: receiver, phones, address text, postcode, and an id
 * paired with a name for each of province, city and county.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class GetUserAddressListBean implements Serializable{
    private static final long serialVersionUID = 1L;
    public int uaid;
    public String receivename;
    public String phone;
    public String address;
    /**邮编**/
    public String postalcode;
    public int cityid;
    public String city;
    public int provinceid;
    public String province;
    public int countyid;
    public String county;
    public String mobilephone;
    /**是否默认 0-默认 1-不默认**/
    public int isDefault;

}

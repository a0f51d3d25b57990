/*
 * Shop profile update fields: head image, names, contacts, address, class and merchant ids,
 * business circle and working hours.
 */
package com.fenvatro.hbrb.responbean;

/**
 * 更新商家信息 
 *
 */
public class UpdateMemberAppshop {
    public String headimg, shopname, classname, shopadminname, shopadmintel, shoptel, shopaddress;
    public int classid, merchantid, bscirlceid;
    public String bscirlcename;
    public String worktime;//营业时间
}

package com.fenvatro.hbrb.responbean;

/**
 * Same shape as GetDrawAwarddetail without the QR and merchant fields, and not Serializable.
 */
public class GetDrawUserlistBean {

    public int winnerid;//中奖ID
    public int userid;//用户ID
    public String level;//奖品等级
    public String goodsname;//奖品名称
    public String goodsdesc;//奖品描述
    public String validperiod;//领奖有效期
    public String winnernumber;//中奖号码
    public String winningtime;//中奖时间
    public String realname;//真实姓名
    public String userphone;//用户电话
    public String address;//地址
    public String getaddress;//领取地址
    /**
     * winissue is an int, while winnernumber is a String.
     */
    public int winissue;//期号
    /**
     * 1 means expired and 2 means not expired, so 0 is neither.
     */
    public int isexpire;//是否过期( 是：1 否：2 )
    public int awardid;//奖项ID

}

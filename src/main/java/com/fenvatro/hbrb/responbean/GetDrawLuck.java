package com.fenvatro.hbrb.responbean;

public class GetDrawLuck {
    /**
     * Not Serializable, so it cannot be passed as a Serializable extra.
     */
    public int userid;//用户ID
    /**
     * Only 1 and 2 are defined values.
     */
    public int state;//是否中奖 --（中奖：1 未中奖：2 ）
    public int level;//中奖等级  0:正常情况，没有等级
    /**
     * With level 0 this holds the total count rather than a winning number.
     */
    public int number;//中奖号码, 根据 level，显示中奖号码还是总人数
    public String awardname;//奖品描述
    public String awardId;
    public String msg;
}

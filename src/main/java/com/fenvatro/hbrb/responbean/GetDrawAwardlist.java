package com.fenvatro.hbrb.responbean;

import java.io.Serializable;
import java.util.List;

public class GetDrawAwardlist implements Serializable {
	/**
	 * Nested AwardInfo is also Serializable, so the whole bean can be passed between screens.
	 */
	private static final long serialVersionUID = 1L;

    public int drawid;//抽奖ID
    public String drawname;//抽奖标题
    public String MerchantID;
    public String createTime;//注册时间
    public String startTime;//开始时间
    /**
     * The key is spelled sopTime and must stay that way to match the response.
     */
    public String sopTime;//截止时间
    public int bonuspoint;//需要积分
    /**
     * Codes: 1 started, 2 closed, 3 not started, 4 ended; any other value has no meaning here.
     */
    public int state;//状态 --（已开始：1 已截止：2  未开始：3 已结束：4）
    public String introduce;//简介
    public String DrawImgUrl;
    /**
     * Integer flag, not a boolean, so compare it with the expected code.
     */
    public int isuser;//当前用户是否抽奖
    public int Integralconditions;//需要宝币
    /**
     * A percentage value, so 25 means a 25% chance.
     */
    public int probability;//中奖率(为百分比值)
    public int pvcount;//浏览人数
    public String detailimages;//详情图片
    /**
     * Has no initializer and stays null when the response has no awards.
     */
    public List<AwardInfo> AwardInfo;

    public static class AwardInfo implements Serializable{
        private static final long serialVersionUID = 1L;
        public int awardId;
        public String awardName;
        /**
         * quantity is a String, so it must be parsed before counting.
         */
        public String quantity;//数量
        public String awardIntroduce;//奖品简介
    }
}

package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * Holds seven String fields of descriptive text about gold coins, points levels, upgrades and
 * violations, with no logic.
 */
public class GetMemberLevelinfo implements Serializable {
	private static final long serialVersionUID = 1L;

    public String aboutgoldshop ; //程呀金币商城简介
    public String integrallevel; //积分等级
    public String goldrules; //程呀金币规则简介
    public String memberupgrade; //会员升级方法
    public String violations; //违规处理
    public String aboutgetgold; //相关概念
    public String different; // 有效积分与冠云币详细区别
}

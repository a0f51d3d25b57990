/*
 * Serializable holder for a theme's name, date, institute, url and comment count; the count is a
 * string here, unlike the int in GetSurveyDetialBean.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

//{"themename":"个基于DM生理盐水","themedate":"10-23 00:00","institute":"[微名片发起人]","url":"http://www.baidu.com","commentcount":0}
public class GetVoteDetialBean2  implements Serializable {
    private static final long serialVersionUID = 1L;
    public String themename;
    public String themedate;
    public String institute;
    public String url;
    public String commentcount;
}

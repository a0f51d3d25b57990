/*
 * Serializable holder for one survey theme in a list: ids, texts, counts, a reward flag, a jump
 * url, a date and an image string.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

//        "ThemeID":1,"ThemeName":"调查主题","jumpurl":"测试了","surveyDate":"10-23 15:18","SingleTheme":"9","ThemeCount":9,"IsMemberReward":1,""Introduction":"126.CN","IsSubdition":"126.CN",stateinfo":暂无","images"]
public class GetSurveyListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int ThemeID;
    public String ThemeName;
    /**
     * Kept as a string while ThemeCount is an int, so numeric use needs parsing.
     */
    public String SingleTheme;
    /**
     * 主题下子调查数
     **/
    public int ThemeCount;
    public int IsMemberReward;
    public String Introduction;
    public String jumpurl;
    public String stateinfo;
    public String surveyDate;
    public String images;
}

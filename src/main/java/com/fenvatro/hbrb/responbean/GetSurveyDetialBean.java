/*
 * Serializable holder for a survey theme: its name, date, url, comment count and a list of
 * questions, each question with its own list of options. The nested types are linked through list
 * fields, with themedata holding answerdata items.
 */
package com.fenvatro.hbrb.responbean;

import com.fenvatro.hbrb.tools.CaptureUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//[{"themeid":1,"themename":"测试了","themedate":"10-23 00:00","institute":"[微名片发起人]","url":"http://www.baidu.com"}]}
public class GetSurveyDetialBean  implements Serializable {
    private static final long serialVersionUID = 1L;
    public String themename;

    /**
     * Null until assigned, as is each question's answerdata list.
     */
    public ArrayList<themedata> themedata;
    /**
     * Scans only the text passed in and returns CaptureUtil's list for an img-tag pattern.
     */
    public List<String[]> getImageList(String str) {
    CaptureUtil    captureUtil = new CaptureUtil();
        String regulation = "<img.*?src=\"&need;\".*?>";
        List<String[]> list = captureUtil.sourceToList(str, regulation);
        return list;
    }

    public static class themedata implements Serializable {
        private static final long serialVersionUID = 1L;
        public String QuestionID;
        public String QuestionName;
        public String IsSubmitAll;
        public String Introduction;
        /**是否一对一类型**/
        public boolean OneCompareOne;
        /***问题类型**/
        public String QuestionType;

        public ArrayList<answerdata> answerdata;
    }

    /**
     * Declared at the outer level, not inside themedata, so its name is
     * GetSurveyDetialBean.answerdata.
     */
    public static class answerdata implements Serializable {
        private static final long serialVersionUID = 1L;
        public int OptionID;
        public String OptionName;
    }

    public String themedate;
    public String institute;
    public String url;
    public int commentcount;
}

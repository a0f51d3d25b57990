package com.fenvatro.hbrb.responbean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one question's detail with its state, category and text, plus a list of answers.
 */
public class GetInstitutionsQuestiondetailBean {

    public int questionid;
    public String title;
    public String classname;
    public int state;
    public String filedname ;
    public int commentnum;
    public String description;
    public String releasetime;
    public String realname;
    public String stateinfo ;
    public String questionclassname;

    /**
     * Starts as an empty list, so iterating it is null-free unless something assigns null.
     */
    public List<answerdata > answerdata = new ArrayList<answerdata >();


    /**
     * Non-static inner class, so creating an answerdata needs an enclosing
     * GetInstitutionsQuestiondetailBean instance.
     */
    public class answerdata  {

        public int answerid;
        public String notes;
        public String createtime;
        public String XenDomU ;
    }
}

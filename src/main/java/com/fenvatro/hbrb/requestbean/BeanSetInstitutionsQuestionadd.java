/*
 * Submits a question to an institution with contact details, field and class ids, notes and media,
 * sent to set.institutions.questionadd and parsed as BaseBean<SetInstitutionsQuestionaddBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetInstitutionsQuestionaddBean;

public class BeanSetInstitutionsQuestionadd extends BeanBase<SetInstitutionsQuestionaddBean> {
    public Object institutionid;
    public Object userid;
    public Object username;
    public Object userphone;
    public Object title;
    public Object fieldid;
    public Object cid;
    public Object notes;
    /**
     * images and audios are Object, so their format is set by the caller.
     */
    public Object images;
    public Object audios;
    public Object questclassid;

    @Override
    public String myAddr() {
        return "set.institutions.questionadd";
    }

    /**
     * Anonymous subclass keeps the generic reply type at runtime.
     */
    @Override
    public TypeReference<BaseBean<SetInstitutionsQuestionaddBean>> myTypeReference() {
        return new TypeReference<BaseBean<SetInstitutionsQuestionaddBean>>() {
        };
    }
}

/*
 * Requests an interaction note of a given notetype from GetInteractNote and parses the reply as
 * BaseBean<GetInteractNoteBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInteractNoteBean;

public class BeanInteractNote extends BeanBase<GetInteractNoteBean> {
    public Object notetype;

    @Override
    public String myAddr() {
        return GetData.GetInteractNote;
    }

    /**
     * Anonymous subclass preserves the generic reply type for fastjson.
     */
    @Override
    public TypeReference<BaseBean<GetInteractNoteBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetInteractNoteBean>>() {
        };
    }
}

/*
 * Sends a praise of a given praisetype for a live session and user to set.live.praise, parsed as
 * BaseBean<SetLivePraiseBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetLivePraiseBean;

public class BeanSetLivePraise extends BeanBase<SetLivePraiseBean> {
    public Object liveid;
    public Object userid;
    public Object praisetype;

    /**
     * The endpoint is given as a literal, not through GetData.
     */
    @Override
    public String myAddr() {
        return "set.live.praise";
    }

    @Override
    public TypeReference<BaseBean<SetLivePraiseBean>> myTypeReference() {
        return new TypeReference<BaseBean<SetLivePraiseBean>>() {
        };
    }
}

/*
 * Asks the GetDrawWinner endpoint for the winner of one draw and parses the reply as
 * BaseBean<GetWinner>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetWinner;

public class BeanGetWinner extends BeanBase<GetWinner> {
    /**
     * The only input; it is spelled DrawId with capitals and stays null until set.
     */
    public Object DrawId;


    @Override
    public String myAddr() {
        return GetData.GetDrawWinner;
    }

    @Override
    public TypeReference<BaseBean<GetWinner>> myTypeReference() {
        return new TypeReference<BaseBean<GetWinner>>() {
        };
    }
}

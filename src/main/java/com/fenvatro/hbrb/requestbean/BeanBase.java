/*
 * Pairs each request's address string with the fastjson TypeReference used to parse its
 * BaseBean<T> reply; subclasses supply both.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;

public abstract class BeanBase<T> {
	public abstract String myAddr();
	public abstract TypeReference<BaseBean<T>> myTypeReference();
}

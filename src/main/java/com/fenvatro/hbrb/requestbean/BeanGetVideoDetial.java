/*
 * Holds one video id; it does not extend BeanBase, so it carries no endpoint or reply type.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetVideoDetial {
    public Object videoid;
}

/*
 * Holds a feedback text with username, userqq and userphone fields; it is not a BeanBase.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanSetMnewFeedback {
    public Object username;
    public Object userqq;
    public Object userphone;
    public Object userfeedback;
}

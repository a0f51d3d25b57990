/*
 * Holds a live host post with type, content, images, audio and headid; it is not a BeanBase.
 */
package com.fenvatro.hbrb.requestbean;

/**
 * 主持人发言
 */
public class BeanSetLiveMasterspeak {
    public Object liveid;
    public Object userid;
    public Object type;
    public Object content;
    public Object images;
    public Object headid;
    public Object audio;
}

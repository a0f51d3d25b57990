/*
 * Holds fields for publishing an interaction item with media, plus paging; it is not a BeanBase,
 * so no endpoint or reply type is attached.
 */
package com.fenvatro.hbrb.requestbean;

/**
 * Every field is Object and null until set; pageSize and pageIndex sit in the same holder as the
 * publish fields.
 */
public class BeanSetInteractAdd {
    /**
     * 来源类别
     */
    public Object sourcetype;
    /**
     * 发布渠道
     */
    public Object sourceway;
    /**
     * 认证用户Id
     */
    public Object userid;
    /**
     * 标题
     */
    public Object title;
    /**
     * 详细描述
     */
    public Object details;
    /**
     * 发布人姓名
     */
    public Object username;
    /**
     * 手机号码
     */
    public Object phone;
    /**
     * 图片
     */
    public Object images;
    /**
     * 视频
     */
    public Object videos;
    /**
     * 音频
     */
    public Object audios;
    /**
     * 页大小
     */
    public Object pageSize;
    /**
     * 索引页
     */
    public Object pageIndex;
}

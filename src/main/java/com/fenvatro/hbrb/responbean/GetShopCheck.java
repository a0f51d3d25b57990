/*
 * Serializable holder for a shop's check status: a state code, the last time, a note, an image url
 * and a boolean flag.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class GetShopCheck implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 状态  -1-未认证
     * 0-认证中
     * 1-认证成功
     * -2-认证失败
     **/
    public int state;
    /**最后认证时间**/
    public String CheckTime;
    public String note;
    /**
     * 上传图片Url
     **/
    public String ImgUrl;

    public boolean isrenzhen;
}

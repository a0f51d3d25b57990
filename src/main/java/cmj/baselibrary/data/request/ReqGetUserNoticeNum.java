/*
 * Four public String fields, each null until assigned; the times are plain text and are not parsed
 * here.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:获取用户未读消息数，各时间为上次查看的时间
 */
public class ReqGetUserNoticeNum {
    public String userid;
    public String notifylasttime;
    public String commentlasttime;
    public String supportlasttime;
}

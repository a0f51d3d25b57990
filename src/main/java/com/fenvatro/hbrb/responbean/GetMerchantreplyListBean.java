/*
 * Plain holder for one comment entry: user, text, time and five int scores, with no logic.
 */
package com.fenvatro.hbrb.responbean;

public class GetMerchantreplyListBean {
    public int commentid;
    public String userid;
    /**留言用户名**/
    public String username;
    public String portrait;
    public String comment;
    public String commenttime;
    public int parkingfen;
    public int environmentfen;
    public int serverfen;
    public int tastefen;
    public int totalfen;
}

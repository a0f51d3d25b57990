/*
 * Serializable holder for one entry in a source list, with media fields as strings and state
 * fields as int codes.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class GetSourceListBean implements Serializable{

    private static final long serialVersionUID = 1L;
	public int sourceid;
    public String title;
    public String username;
    public String providesource;
    public String sourceway;
    public String addtime;
    public String video;
    public String audio;
    public String details;
    public String image;
    public String notes;
    public String phone;
    /**采纳状态-0-未采纳 1-采纳**/
    public int cluestate;
    /**
     * isfollow and isreply are ints, not booleans, so compare them against numbers.
     */
    public int isfollow;
    public int isreply;
    /**完成状态-0-未完成 1-完成**/
    public int integral;
}

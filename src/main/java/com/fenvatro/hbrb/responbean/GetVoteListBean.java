/*
 * Serializable holder for one vote in a list, with the begin, end and display dates all kept as
 * strings.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

//{"voteid":3,"votename":"测试勾地文脉","begintime":"2016-06-10","endtime":"2016-07-30","voteDate":"06-10","jumpurl":"http://www.baidu.com","activestate":"已投票","voteimg":"","votecount":6}
public class GetVoteListBean  implements Serializable {
    private static final long serialVersionUID = 1L;
    public int voteid;
    public String votename;
    public String begintime;
    public String endtime;
    public String voteDate;
    public String jumpurl;
    /**
     * A text label, not a code, so compare it as a string.
     */
    public String activestate;
    public String voteimg;
    public int votecount;
}

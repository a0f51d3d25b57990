/*
 * Serializable holder for a vote's details, plus an image-tag helper that works on a given string.
 */
package com.fenvatro.hbrb.responbean;

import com.fenvatro.hbrb.tools.CaptureUtil;

import java.io.Serializable;
import java.util.List;

public class GetVoteDetialBean  implements Serializable {
    private static final long serialVersionUID = 1L;
    public String votename;
    public String votedate;
    public String institute;
    public String organisers;
    public String url;
    public String shareurl;
    /**
     * Ignores the bean's fields and returns CaptureUtil's list for the passed text and an img-tag
     * pattern.
     */
    public List<String[]> getImageList(String str) {
    	CaptureUtil captureUtil = new CaptureUtil();
        String regulation = "<img.*?src=\"&need;\".*?>";
        List<String[]> list = captureUtil.sourceToList(str, regulation);
        return list;
    }
}

/*
 * Serializable holder for one source record's details, plus a helper that extracts image tag data
 * from a given HTML string.
 */
package com.fenvatro.hbrb.responbean;

import com.fenvatro.hbrb.tools.CaptureUtil;

import java.io.Serializable;
import java.util.List;

public class GetSourceDetailsBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int sourceid;
    public String title;
    public String username;
    public String providesource;
    public String sourceway;
    public String addtime;
    public String video;
    public String audio;
    public String image;
    public String details;
    public String url;
    public String phone;
    /**采纳状态-0-未采纳 1-采纳**/
    public int cluestate;
    public int plnum;
    public int iscollection;
    public int isreply;
    /**线索存在方式**/
    public String provideWay;
    /**
     * Takes the text as an argument rather than from details, and returns
     * CaptureUtil.sourceToList's result for an img-tag pattern unchanged.
     */
    public List<String[]> getImageList(String str) {
		CaptureUtil captureUtil = new CaptureUtil();
		String regulation = "<img.*?src=\"&need;\".*?>";
		List<String[]> list = captureUtil.sourceToList(str, regulation);
		return list;
	}
}

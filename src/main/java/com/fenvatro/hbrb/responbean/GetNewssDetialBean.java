/*
 * Serializable holder for a news detail record, plus one helper that pulls image tag data out of a
 * given HTML string.
 */
package com.fenvatro.hbrb.responbean;

import com.fenvatro.hbrb.tools.CaptureUtil;

import java.io.Serializable;
import java.util.List;

public class GetNewssDetialBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String bodys;
    public String updatetime;
    public String cellphonetlilte;
    public String padtlilte;
    public String breviaryimges;
    public String notes;
    public String newsorigin;
    public String url;
    public int articletype;
    public int connectid;
    public String connecttitle;
    public String supportnum;
    public int plnum;
    public int clicknum;
    public int issupport;
    public int iscollection;
    public boolean setcomment;
    public String gift;
    public String seokeyword;
    public String applyorsurvey;
    /**
     * Reads no field of the bean: the caller passes the text, a fresh CaptureUtil gets an img-tag
     * pattern, and its list comes back unchanged, one String[] per entry.
     */
    public List<String[]> getImageList(String str) {
        CaptureUtil captureUtil = new CaptureUtil();
        String regulation = "<img.*?src=\"&need;\".*?>";
        List<String[]> list = captureUtil.sourceToList(str, regulation);
        return list;
    }
}

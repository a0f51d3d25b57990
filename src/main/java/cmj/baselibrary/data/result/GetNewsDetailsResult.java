/*
 * Plain mutable bean for one news detail: identifiers, title and body text, credits, counts,
 * several int flags, share links, and a list of related items that reuse GetNewsListResult. It has
 * no logic and is not Parcelable. Every getter returns the stored value or reference unchanged,
 * and every setter assigns without checks.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * function:资讯详情
 */
public class GetNewsDetailsResult {

    /**
     * Related items reuse GetNewsListResult, so each one chooses its list layout through that
     * class's getItemType.
     */
    private List<GetNewsListResult> relatenews;
    /**
     * Both an int id and a String newsid are kept, and nothing here relates one to the other.
     */
    private int id;
    private String newsid;
    private String title;
    private String notes;
    private String proofuser;
    /**
     * bodys holds the whole body as a single String, unprocessed by this class.
     */
    private String bodys;
    private String editor;
    private String planer;
    private String newsorigin;
    private String copyright;
    private String catename;
    /**
     * clicknum, supportnum and commentnum are int counts stored as received, with no bounds or
     * increments applied here.
     */
    private int clicknum;
    private int supportnum;
    private int commentnum;
    /**
     * releasetime is text; nothing here parses or formats it.
     */
    private String releasetime;
    /**
     * linktype is a plain int here. GetNewsListResult documents codes 5, 6 and 8 for its own
     * linktype field, but this class does no dispatch on the value.
     */
    private int linktype;
    /**
     * connecttype, connectid and connecttitle are stored side by side with no check that they
     * agree.
     */
    private int connecttype;
    private String connectid;
    private String connecttitle;
    /**
     * showreadbtn, isbigimgmodal and setcomment are int flags, and no particular values are
     * enforced.
     */
    private int showreadbtn;
    private int isbigimgmodal;
    private int setcomment;
    /**
     * breviaryimges is a single String field, as in GetNewsListResult.
     */
    private String breviaryimges;
    /**
     * iscollection : 0
     * issupport : 0
     * isread : 0
     * gift :
     */

    private int iscollection;
    private int issupport;
    private int isread;
    private String gift;
    /**
     * url and shareurl are separate links, both stored without any checks.
     */
    private String url;
    private String shareurl;
    private int iscopyright;


    /**
     * Returns the stored list itself, so changes made by the caller show in this object.
     */
    public List<GetNewsListResult> getRelatenews() {
        return relatenews;
    }

    public void setRelatenews(List<GetNewsListResult> relatenews) {
        this.relatenews = relatenews;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getProofuser() {
        return proofuser;
    }

    public void setProofuser(String proofuser) {
        this.proofuser = proofuser;
    }


    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getPlaner() {
        return planer;
    }

    public void setPlaner(String planer) {
        this.planer = planer;
    }

    public String getNewsorigin() {
        return newsorigin;
    }

    public void setNewsorigin(String newsorigin) {
        this.newsorigin = newsorigin;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public int getLinktype() {
        return linktype;
    }

    public void setLinktype(int linktype) {
        this.linktype = linktype;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public int getClicknum() {
        return clicknum;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }


    public int getSupportnum() {
        return supportnum;
    }

    public void setSupportnum(int supportnum) {
        this.supportnum = supportnum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }


    public int getConnecttype() {
        return connecttype;
    }

    public void setConnecttype(int connecttype) {
        this.connecttype = connecttype;
    }


    public String getConnectid() {
        return connectid;
    }

    public void setConnectid(String connectid) {
        this.connectid = connectid;
    }

    public String getConnecttitle() {
        return connecttitle;
    }

    public void setConnecttitle(String connecttitle) {
        this.connecttitle = connecttitle;
    }


    public int getShowreadbtn() {
        return showreadbtn;
    }

    public void setShowreadbtn(int showreadbtn) {
        this.showreadbtn = showreadbtn;
    }


    public int getIsbigimgmodal() {
        return isbigimgmodal;
    }

    public void setIsbigimgmodal(int isbigimgmodal) {
        this.isbigimgmodal = isbigimgmodal;
    }


    public int getSetcomment() {
        return setcomment;
    }

    public void setSetcomment(int setcomment) {
        this.setcomment = setcomment;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }


    public int getIscollection() {
        return iscollection;
    }

    /**
     * Accepts any int, including values other than 0 and 1.
     */
    public void setIscollection(int iscollection) {
        this.iscollection = iscollection;
    }

    public int getIssupport() {
        return issupport;
    }

    public void setIssupport(int issupport) {
        this.issupport = issupport;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }


    public String getBreviaryimges() {
        return breviaryimges;
    }

    public void setBreviaryimges(String breviaryimges) {
        this.breviaryimges = breviaryimges;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getIscopyright() {
        return iscopyright;
    }

    public void setIscopyright(int iscopyright) {
        this.iscopyright = iscopyright;
    }

}

/*
 * Holds a column id, a source tag and a count for a place-news lookup, each behind its own getter
 * and setter.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:获取轮播等位置新闻
 */
public class ReqGetPlaceList {
    private int cateid;
    private String source;
    /**
     * The count is kept as a String, not an int, so callers must pass it already written as text.
     */
    private String topnum;//数量

    public int getCateid() {
        return cateid;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTopnum() {
        return topnum;
    }

    public void setTopnum(String topnum) {
        this.topnum = topnum;
    }
}

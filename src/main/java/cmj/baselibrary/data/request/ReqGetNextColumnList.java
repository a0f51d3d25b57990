/*
 * Wraps the parent column id. The only constructor requires it, so no instance is built without a
 * value being passed in.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:获取下级栏目，cateid为上级栏目id
 */
public class ReqGetNextColumnList {
    private int cateid;

    public ReqGetNextColumnList(int cateid) {
        this.cateid = cateid;
    }

    public int getCateid() {
        return cateid;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }
}

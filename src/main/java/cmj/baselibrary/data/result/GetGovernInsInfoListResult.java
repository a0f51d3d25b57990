/*
 * Holds one institution news item together with two booleans that a list can set to group rows.
 * The data fields and the two flags share the same plain getters and setters, so nothing here
 * stops the flags from being set wrongly or left stale.
 */
package cmj.baselibrary.data.result;

/**
 * 机构资讯，firstItem和recommendItem为本地列表分组使用
 */
public class GetGovernInsInfoListResult {
    private int infoid;
    private int agencyid;
    private String agencyname;
    private String icon;
    private String title;
    private String listimg;
    private String addtime;
    /**
     * False by default and stays false unless a caller sets it, so a freshly built list has no
     * first item marked.
     */
    private boolean firstItem;
    /**
     * Independent of firstItem: both may be true on the same item, since no code here keeps them
     * exclusive.
     */
    private boolean recommendItem;

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public int getAgencyid() {
        return agencyid;
    }

    public void setAgencyid(int agencyid) {
        this.agencyid = agencyid;
    }

    public String getAgencyname() {
        return agencyname;
    }

    public void setAgencyname(String agencyname) {
        this.agencyname = agencyname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    public boolean isRecommendItem() {
        return recommendItem;
    }

    public void setRecommendItem(boolean recommendItem) {
        this.recommendItem = recommendItem;
    }
}

/*
 * Describes one row of the report list and tells a multi-type list adapter which layout to use
 * through getItemType; the other members are plain string accessors.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 报料列表，有图时类型为1
 */
public class GetReportListResult implements MultiItemEntity {
    private String clueid;
    private String title;
    private String listimg;
    private String addtime;
    private String cluetype;

    public String getClueid() {
        return clueid;
    }

    public void setClueid(String clueid) {
        this.clueid = clueid;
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

    public String getCluetype() {
        return cluetype;
    }

    public void setCluetype(String cluetype) {
        this.cluetype = cluetype;
    }

    /**
     * The type is 1 only when listimg is non-null and has at least one character; null or "" give
     * 0. Calling setListimg therefore changes which layout the row gets.
     */
    @Override
    public int getItemType() {
        return listimg != null && listimg.length() > 0 ? 1 : 0;
    }
}

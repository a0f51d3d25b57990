/*
 * Holds one entry of a live-program list and serves as a MultiItemEntity for the
 * BaseRecyclerViewAdapterHelper library, whose adapters use getItemType to pick a row layout. An
 * entry can nest further entries of the same type in tvideolist. getItemType reports 1 when that
 * list is present and 0 otherwise, so one adapter can tell entries with and without a nested list
 * apart.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GetLiveListResult implements MultiItemEntity {


    private String liveid;
    private String title;
    private String begintime;
    private String endtime;
    private int livemodel;
    private int livetype;
    private int totalpeople;
    private String bannerimg;
    private String mainimg;
    /**
     * Same type as the outer class, so nesting can go one or more levels deep; nothing here limits
     * the depth.
     */
    private List<GetLiveListResult> tvideolist;
    private int istoday;//今日播出列表（0：非当日,1:当日）
    private int livestate;//直播状态（0-未开始,1-进行中,2-已结束）
    private String dayinfo;//播出日期描述
    private String stateinfo;//直播状态描述
    private String outlink;//外链地址，如果有外链地址，则直接跳外链
    /**
     * isoutlink and outlink are stored separately; nothing here checks that a non-empty outlink
     * comes with isoutlink 1.
     */
    private int isoutlink;//是否有外链地址(0-否,1-是);

    public int getIsoutlink() {
        return isoutlink;
    }

    public void setIsoutlink(int isoutlink) {
        this.isoutlink = isoutlink;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public List<GetLiveListResult> getTvideolist() {
        return tvideolist;
    }

    public void setTvideolist(List<GetLiveListResult> tvideolist) {
        this.tvideolist = tvideolist;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getLivemodel() {
        return livemodel;
    }

    public void setLivemodel(int livemodel) {
        this.livemodel = livemodel;
    }

    public int getLivetype() {
        return livetype;
    }

    public void setLivetype(int livetype) {
        this.livetype = livetype;
    }

    public int getTotalpeople() {
        return totalpeople;
    }

    public void setTotalpeople(int totalpeople) {
        this.totalpeople = totalpeople;
    }

    public String getBannerimg() {
        return bannerimg;
    }

    public void setBannerimg(String bannerimg) {
        this.bannerimg = bannerimg;
    }

    public String getMainimg() {
        return mainimg;
    }

    public void setMainimg(String mainimg) {
        this.mainimg = mainimg;
    }

    public int getIstoday() {
        return istoday;
    }

    public void setIstoday(int istoday) {
        this.istoday = istoday;
    }

    public int getLivestate() {
        return livestate;
    }

    public void setLivestate(int livestate) {
        this.livestate = livestate;
    }

    public String getDayinfo() {
        return dayinfo;
    }

    public void setDayinfo(String dayinfo) {
        this.dayinfo = dayinfo;
    }

    public String getStateinfo() {
        return stateinfo;
    }

    public void setStateinfo(String stateinfo) {
        this.stateinfo = stateinfo;
    }

    /**
     * Tests only for null, so an empty tvideolist still gives 1; for example, an entry given
     * setTvideolist(new ArrayList<>()) is type 1, while a new GetLiveListResult() is type 0.
     */
    @Override
    public int getItemType() {
        return getTvideolist() != null ? 1 : 0;
    }
}

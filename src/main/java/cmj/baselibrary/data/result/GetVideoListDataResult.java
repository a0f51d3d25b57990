/*
 * Describes one video list item and reports its layout type to a multi-type adapter. An item may
 * hold a nested list of the same type in tvideolist.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 视频列表，tvideolist不为空时是小视频
 */
public class GetVideoListDataResult implements MultiItemEntity {
    private String vid;
    private String title;
    private String mainimg;
    private String videourl;
    private String time;
    private int clicknum;
    /**
     * The list has the same type as its owner, so an entry can hold child entries, and nothing
     * here limits how deep they go.
     */
    private List<GetVideoListDataResult> tvideolist;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMainimg() {
        return mainimg;
    }

    public void setMainimg(String mainimg) {
        this.mainimg = mainimg;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getClicknum() {
        return clicknum;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }

    public List<GetVideoListDataResult> getTvideolist() {
        return tvideolist;
    }

    public void setTvideolist(List<GetVideoListDataResult> tvideolist) {
        this.tvideolist = tvideolist;
    }

    /**
     * The type is 1 whenever tvideolist is non-null, even if the list is empty. Only a null list
     * gives 0, so an empty list still selects the nested layout.
     */
    @Override
    public int getItemType() {
        return tvideolist != null ? 1 : 0;
    }
}

/*
 * Represents one item in a news list and tells the adapter library, through
 * MultiItemEntity.getItemType, which of nine view-type constants to render it with. getItemType
 * derives that type from linktype, from whether coldata, speciallist or tvideolist are set, and
 * from the isnoshowimg and isbigimgmodal flags. Fields are public, and the class is Serializable
 * along with its nested beans.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class GetNewsListResult implements MultiItemEntity, Serializable {
    public String veer;

    public String title;
    public String newsid;
    public String breviaryimges;
    public String connecturl;
    public String catename;
    public String connectid;
    public String releasetime;
    public int livemodel;
    public int isyun;
    public String articletype;
    /**
     * The nested beans implement Serializable, so an item with coldata, speciallist or
     * tvideolist set serializes with them.
     */
    public ColdataBean coldata;
/**
 * linktype :
 *  5	视频新闻
 *  6	图集新闻
 *  8	专题
 */
    public int linktype;
    public int isbigimgmodal;
    public int isnoshowimg;
    public String wx_mini_id;//小程序appid
    public String schemepath;//小程序页面路径


    public int categoryid;//分类id
    public int clicknum;//点击数
    public List<SpecailBean> speciallist;//专题列表
    public List<VideoBean> tvideolist;//视频列表


    /**
     * These constants are only used here as return values of getItemType; the gaps between 4, 10
     * and 99 carry no meaning in this class.
     */
    public static final int SMALL_IMG = 0;//三图新闻
    public static final int BIG_IMG = 1;// 单图新闻
    public static final int SPECIAL = 2;// 今日热点
    public static final int ATLAS = 3; // 图集
    public static final int VIDEO = 4;//视频新闻
    public static final int NO_IMG = 10;//无图标题
    public static final int SPECIAL_LIST_1 = 99;//专题不轮播
    public static final int SPECIAL_LIST = 100;//专题轮播
    public static final int VIDEO_LIST = 101;//视频轮播

    /**
     * Checks run top to bottom and the first match wins. With linktype 8, coldata null and one
     * speciallist entry with isbigimgmodal 1, it returns BIG_IMG; with two entries it returns
     * SPECIAL_LIST. A non-null tvideolist, even an empty one, gives VIDEO_LIST before linktype 5
     * is tested. isnoshowimg 1 wins over isbigimgmodal 1.
     */
    @Override
    public int getItemType() {
        // A linktype 8 item whose coldata has null recmdnews and whose speciallist is null or
        // empty is not caught by either linktype 8 branch and falls through to the later checks.
        if (linktype == 8 && coldata != null && coldata.recmdnews != null) {//今日热点
            return SPECIAL;
        } else if (linktype == 8 && speciallist != null && speciallist.size() > 0) {//专题
            if (speciallist.size() == 1) {
                if (isbigimgmodal == 1) {
                    return BIG_IMG;
                } else {
                    return SPECIAL_LIST_1;
                }
            } else {
                return SPECIAL_LIST;
            }

        } else if (linktype == 6) { // 图集
            return ATLAS;
        } else if (tvideolist != null) { //视频
            return VIDEO_LIST;
        } else if (linktype == 5) { // 视频新闻
            return VIDEO;
        } else if (isnoshowimg == 1) {//无图新闻标题
            return NO_IMG;
        } else if (isbigimgmodal == 1) { // 大图
            return BIG_IMG;
        }
        return SMALL_IMG;

    }

    public static class ColdataBean implements Serializable {

        public String title;
        public String stype;
        public int type;
        /**
         * recmdnews nests further GetNewsListResult items, each typed by its own getItemType.
         */
        public List<GetNewsListResult> recmdnews;

    }

    public static class SpecailBean implements Serializable {
        public String title;
        public String listimg;
        public String sid;


    }

    public static class VideoBean implements Serializable {
        public String vid;
        public String title;
        public String mainimg;
        public String videourl;
    }

}

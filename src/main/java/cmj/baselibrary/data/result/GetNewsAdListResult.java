/*
 * Groups the ads for a news list into a carousel list and a set of insertion groups. Each
 * AdlistBean pairs a position with the ads to place there, and both levels reuse GetAdListResult
 * for single ads.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 新闻列表中的广告：lunbolist为轮播广告，adlist为插入列表中的广告
 */
public class GetNewsAdListResult {
    private List<GetAdListResult> lunbolist;
    private List<AdlistBean> adlist;

    public List<GetAdListResult> getLunbolist() {
        return lunbolist;
    }

    public void setLunbolist(List<GetAdListResult> lunbolist) {
        this.lunbolist = lunbolist;
    }

    public List<AdlistBean> getAdlist() {
        return adlist;
    }

    public void setAdlist(List<AdlistBean> adlist) {
        this.adlist = adlist;
    }

    public static class AdlistBean {
        /**
         * This value is only stored. Whether it counts from 0 or 1 is decided by the caller, and
         * nothing checks it against the list's length.
         */
        private int cutnum;//插入的位置
        private List<GetAdListResult> cutadlist;

        public int getCutnum() {
            return cutnum;
        }

        public void setCutnum(int cutnum) {
            this.cutnum = cutnum;
        }

        public List<GetAdListResult> getCutadlist() {
            return cutadlist;
        }

        public void setCutadlist(List<GetAdListResult> cutadlist) {
            this.cutadlist = cutadlist;
        }
    }
}

/*
 * Holds one lottery list row: the data fields plus time and countTime, which a list can fill
 * locally for a countdown. All fields share the same pass-through accessors, so nothing here
 * updates time or countTime as the clock moves; a caller must set them.
 */
package cmj.baselibrary.data.result;

/**
 * 抽奖列表，state：0未开始 1进行中 2已结束；time和countTime为本地倒计时使用
 */
public class GetLotteryListResult {
    private String drawid;
    private String title;
    private String listimg;
    private String begintime;
    private String endtime;
    /**
     * It is 0, the not-started case, when never set, and nothing keeps it consistent with
     * begintime or endtime.
     */
    private int state;
    /**
     * usecount and totalcount are separate ints. For example, 5 and 2 give 3 left, but nothing
     * here stops usecount passing totalcount and the difference going below 0.
     */
    private int usecount;
    private int totalcount;
    private String time;
    /**
     * A long, so values past the int range of about 2.1 billion fit. It is 0 until set.
     */
    private long countTime;

    public String getDrawid() {
        return drawid;
    }

    public void setDrawid(String drawid) {
        this.drawid = drawid;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUsecount() {
        return usecount;
    }

    public void setUsecount(int usecount) {
        this.usecount = usecount;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }
}

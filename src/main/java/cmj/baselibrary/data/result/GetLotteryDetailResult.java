/*
 * Holds one lottery's detail: text fields, a list of image addresses, a state code, and two nested
 * lists describing the prizes and the shops involved. The nested AwardDetail and ShopDetail
 * classes are static, so each can be built on its own. The outer class only keeps references to
 * the lists it is given, and all accessors pass values through without copying or checking.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 抽奖详情，state：0未开始 1进行中 2已结束
 */
public class GetLotteryDetailResult {
    private String drawid;
    private String title;
    /**
     * The getter returns the list itself, so a caller that changes it changes this object's data.
     * It is null until set.
     */
    private List<String> detailimg;
    private String introduce;
    /**
     * Begin and end times are unparsed Strings. Nothing here derives state from them or keeps
     * state consistent with them.
     */
    private String begintime;
    private String endtime;
    private String shareurl;
    /**
     * It is 0, the not-started case, when never set.
     */
    private int state;
    /**
     * The award and shop lists are independent, and neither is checked against the other or
     * against state.
     */
    private List<AwardDetail> awardlist;
    private List<ShopDetail> shopdetail;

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

    public List<String> getDetailimg() {
        return detailimg;
    }

    public void setDetailimg(List<String> detailimg) {
        this.detailimg = detailimg;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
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

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<AwardDetail> getAwardlist() {
        return awardlist;
    }

    public void setAwardlist(List<AwardDetail> awardlist) {
        this.awardlist = awardlist;
    }

    public List<ShopDetail> getShopdetail() {
        return shopdetail;
    }

    public void setShopdetail(List<ShopDetail> shopdetail) {
        this.shopdetail = shopdetail;
    }

    /**
     * One prize tier. Being static, it holds no reference to an enclosing lottery.
     */
    public static class AwardDetail {
        private int grade;//几等奖
        /**
         * Nothing here decrements this count or keeps it at or above 0; it holds whatever was set.
         */
        private int surplus;//剩余份数
        /**
         * Spelled awardName here, while the winning-detail type uses awardname; the two types
         * share no code.
         */
        private String awardName;

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getSurplus() {
            return surplus;
        }

        public void setSurplus(int surplus) {
            this.surplus = surplus;
        }

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }
    }

    /**
     * One shop tied to the lottery. Every field is a String, so even tel is stored as text and is
     * not validated.
     */
    public static class ShopDetail {
        private String name;
        private String logo;
        private String worktime;
        private String address;
        private String tel;
        /**
         * bewrite is used as it stands and, like the other fields, is null until set.
         */
        private String bewrite;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getWorktime() {
            return worktime;
        }

        public void setWorktime(String worktime) {
            this.worktime = worktime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getBewrite() {
            return bewrite;
        }

        public void setBewrite(String bewrite) {
            this.bewrite = bewrite;
        }
    }
}

/*
 * Holds the logged-in user's profile: ids, nickname, head image, sex, level and referral details.
 * Each is behind a getter and setter that store and return the value unchanged. Nothing is derived
 * or checked; for example, the referral URL is not built from the referral code.
 */
package cmj.baselibrary.data.result;

/**
 * 登录用户信息
 */
public class GetMemberMessageResult {
    private String userid;
    private String account;
    private String locke;//昵称
    private String headimg;
    /**
     * An unset field reads as 0, which by the comment means female, so a missing value cannot be
     * told apart from a real one.
     */
    private int sex;//0女 1男
    /**
     * A plain int with no range check; it is 0 when unset.
     */
    private int glevel;//等级
    private String referralcode;//邀请码
    private String referralurl;//邀请地址

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getGlevel() {
        return glevel;
    }

    public void setGlevel(int glevel) {
        this.glevel = glevel;
    }

    public String getReferralcode() {
        return referralcode;
    }

    public void setReferralcode(String referralcode) {
        this.referralcode = referralcode;
    }

    public String getReferralurl() {
        return referralurl;
    }

    public void setReferralurl(String referralurl) {
        this.referralurl = referralurl;
    }
}

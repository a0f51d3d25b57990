/*
 * Holds one invited user as three strings, locke, headimg and addtime, with plain accessors; a
 * field that is never set returns null.
 */
package cmj.baselibrary.data.result;

/**
 * 邀请的用户
 */
public class GetUserInviteData {
    private String locke;
    private String headimg;
    private String addtime;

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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}

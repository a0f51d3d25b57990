/*
 * Holds three int counters, newnotify, newaboutmycmt and newaboutmysupt, plus a contactus string.
 */
package cmj.baselibrary.data.result;

/**
 * 用户未读消息数，contactus为联系电话
 */
public class GetUserNoticeNumResult {
    /**
     * The counters read 0 when never set, and a caller cannot tell that apart from a real count of
     * zero.
     */
    private int newnotify;
    private int newaboutmycmt;
    private int newaboutmysupt;
    private String contactus;

    public int getNewnotify() {
        return newnotify;
    }

    public void setNewnotify(int newnotify) {
        this.newnotify = newnotify;
    }

    public int getNewaboutmycmt() {
        return newaboutmycmt;
    }

    public void setNewaboutmycmt(int newaboutmycmt) {
        this.newaboutmycmt = newaboutmycmt;
    }

    public int getNewaboutmysupt() {
        return newaboutmysupt;
    }

    public void setNewaboutmysupt(int newaboutmysupt) {
        this.newaboutmysupt = newaboutmysupt;
    }

    public String getContactus() {
        return contactus;
    }

    public void setContactus(String contactus) {
        this.contactus = contactus;
    }
}

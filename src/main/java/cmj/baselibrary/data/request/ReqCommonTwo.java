/*
 * Request body carrying only the user id, for calls that need nothing else.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:通用用户请求
 */
public class ReqCommonTwo {
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}

/*
 * Holds the single user id for a member-info lookup, exposed through a plain getter and setter.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:获取用户信息
 */
public class ReqGetMemberInfo {
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}

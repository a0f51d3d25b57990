/*
 * Request that names one order for one user, with the order id and user id set by the caller.
 */
package cmj.baselibrary.data.request;

public class ReqOrederCommon {

    /**
     * siteid and source have getters but no setters, so every instance sends "10001" and
     * "Android".
     */
    private String siteid = "10001";
    private String source = "Android";
    private String userid;
    private String orderid;

    public String getSource() {
        return source;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}

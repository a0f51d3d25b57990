/*
 * Holds one gold-coin order's detail as a mutable bean, with the order list entry's fields plus
 * sn. Getters and setters pass values straight through with no checks, so codes such as buytype
 * and state stay raw ints for callers to interpret.
 */
package cmj.baselibrary.data.result;

/**
 * 金币订单详情，buytype为0时只用金币兑换
 */
public class GetGoldOrderDetailResult {
    private String orderid;
    private String title;
    private String image;
    private String ordertime;
    /**
     * Only the 0 case has a stated meaning; any other value is passed through unchanged and left
     * to the reader to branch on.
     */
    private int buytype;
    private int goldprice;
    /**
     * The cash amount is kept as a String, unlike the int gold price, so no arithmetic is done on
     * it here.
     */
    private String orderprice;
    private String sn;//券码
    /**
     * A raw status code with no meaning fixed in this class; it is 0 if never set.
     */
    private int state;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public int getBuytype() {
        return buytype;
    }

    public void setBuytype(int buytype) {
        this.buytype = buytype;
    }

    public int getGoldprice() {
        return goldprice;
    }

    public void setGoldprice(int goldprice) {
        this.goldprice = goldprice;
    }

    public String getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(String orderprice) {
        this.orderprice = orderprice;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

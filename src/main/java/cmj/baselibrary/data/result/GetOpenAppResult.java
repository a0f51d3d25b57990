/*
 * Holds two URL strings set through the setters and returned unchanged by the getters; no field is
 * checked or defaulted.
 */
package cmj.baselibrary.data.result;

public class GetOpenAppResult {
    private String dzburl;
    private String downurl;
    public String getDzburl() {
        return dzburl;
    }

    public void setDzburl(String dzburl) {
        this.dzburl = dzburl;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }
}

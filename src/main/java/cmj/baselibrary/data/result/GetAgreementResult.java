/*
 * Holds a title and a body text for an agreement or notice. Both are Strings and stay null until
 * set.
 */
package cmj.baselibrary.data.result;

/**
 * 协议、说明
 */
public class GetAgreementResult {
    private String title;
    private String bodys;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }
}

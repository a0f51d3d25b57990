/*
 * Bundles a url with a showHead flag for opening a web page.
 */
package cmj.baselibrary.data.result;

/**
 * 网页参数，isShowHead为true时显示标题栏
 */
public class WebMessage {
    private String url;
    private boolean showHead;

    /**
     * The no-arg constructor leaves url null and showHead false.
     */
    public WebMessage() {
    }

    public WebMessage(String url, boolean showHead) {
        this.url = url;
        this.showHead = showHead;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowHead() {
        return showHead;
    }

    public void setShowHead(boolean showHead) {
        this.showHead = showHead;
    }
}

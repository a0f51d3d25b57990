/*
 * Mutable pair that records how far a news item was scrolled, together with that item's newsId.
 */
package cmj.baselibrary.data;

/**
 * 新闻阅读位置
 */
public class NewsReadPosition {
    private int scrollY;
    private String newsId;

    /**
     * The no-argument constructor leaves scrollY at 0 and newsId null until the setters are
     * called.
     */
    public NewsReadPosition() {
    }

    public NewsReadPosition(int scrollY, String newsId) {
        this.scrollY = scrollY;
        this.newsId = newsId;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}

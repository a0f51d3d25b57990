/*
 * Wraps a single hot-word name string for report search; it is null until set.
 */
package cmj.baselibrary.data.result;

/**
 * 报料搜索热词
 */
public class GetReportSearchHotWordResult {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

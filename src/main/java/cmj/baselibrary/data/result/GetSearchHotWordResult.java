/*
 * Wraps one search hot-word name string, which is null until setName is called.
 */
package cmj.baselibrary.data.result;

/**
 * 搜索热词
 */
public class GetSearchHotWordResult {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

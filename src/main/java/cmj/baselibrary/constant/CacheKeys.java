package cmj.baselibrary.constant;

/**
 * 缓存和页面间传值用到的键
 */
public class CacheKeys {

    /**
     * 新闻栏目列表（JSON）
     */
    public static final String CHANNEL_DIR = "channel_dir";

    /**
     * 用户编辑后的新闻栏目列表（JSON）
     */
    public static final String CHANNEL_EDIT_DIR = "channel_edit_dir";

    /**
     * 页面、Fragment、对话框之间传递数据的键
     */
    public static final String DATA_DIR = "data_dir";
}

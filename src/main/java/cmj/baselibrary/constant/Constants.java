package cmj.baselibrary.constant;

/**
 * 公共常量
 */
public class Constants {

    /**
     * 页面之间传递数据（JSON）的键
     */
    public static final String KEY_DATA = "keydata";
}

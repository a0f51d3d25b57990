/*
 * Response wrapper whose data is a list. Success depends only on state: 1 succeeds, while 0 or -1
 * fails.
 */
package cmj.baselibrary.data;

import java.util.ArrayList;

/**
 * 接口返回的通用数据结构，data为数组
 * state大于0为请求成功，msg为返回信息，gift为奖励提示等附加信息
 */
public class BaseArrayResult<T> {
    public int state;
    public String msg;
    public String gift;
    public ArrayList<T> data;

    /**
     * 请求是否成功
     */
    public boolean isSuccessRequest() {
        return state > 0;
    }
}

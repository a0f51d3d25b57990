/*
 * Response wrapper holding a single data object; isSuccessRequest treats any positive state as
 * success, and zero or negative as failure.
 */
package cmj.baselibrary.data;

/**
 * 接口返回的通用数据结构，data为单个对象
 * state大于0为请求成功，msg为返回信息，gift为附加信息
 */
public class BaseResult<T> {
    public int state;
    public String msg;
    public String gift;
    public T data;

    /**
     * 请求是否成功
     */
    public boolean isSuccessRequest() {
        return state > 0;
    }
}

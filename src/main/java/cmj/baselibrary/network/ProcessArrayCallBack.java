package cmj.baselibrary.network;

import cmj.baselibrary.data.BaseArrayResult;

import java.util.ArrayList;

/**
 * 数组结果的处理回调，交给SimpleArrayCallBack使用
 */
public abstract class ProcessArrayCallBack<T> {

    /**
     * 请求成功时回调，data为返回的数据
     */
    public abstract void onProcessResult(ArrayList<T> data);

    /**
     * 每次返回结果都会回调（成功或失败），网络出错时result的state为-1
     */
    public void onProcessResultBean(BaseArrayResult<T> result) {
    }
}

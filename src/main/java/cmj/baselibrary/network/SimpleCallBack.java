/*
 * Single-object counterpart of SimpleArrayCallBack without load-state handling. Failures show a
 * toast on a ContractImpl view and reach the callback as a result with state -1.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.BaseResult;

import rx.Subscriber;

/**
 * 单个对象结果的请求订阅者，交给ApiClient使用
 * view为null时不做提示
 */
public class SimpleCallBack<T> extends Subscriber<BaseResult<T>> {

    private BaseView view;
    private ProcessCallBack<T> callBack;

    public SimpleCallBack(BaseView view, ProcessCallBack<T> callBack) {
        this.view = view;
        this.callBack = callBack;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Unlike the array version, this toast has no isShowState switch; any ContractImpl view
        // shows it.
        if (view instanceof ContractImpl) {
            ((ContractImpl) view).showToastTips("网络连接失败，请稍后重试");
        }
        BaseResult<T> result = new BaseResult<>();
        result.state = -1;
        result.msg = "网络连接失败，请稍后重试";
        callBack.onProcessResultBean(result);
    }

    @Override
    public void onNext(BaseResult<T> result) {
        callBack.onProcessResultBean(result);
        if (result.isSuccessRequest()) {
            // data is passed exactly as parsed and can be null when the response carries none, so
            // the callback has to check it.
            callBack.onProcessResult(result.data);
        }
    }
}

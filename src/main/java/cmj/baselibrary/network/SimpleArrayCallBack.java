/*
 * RxJava subscriber that passes a BaseArrayResult stream on to a ProcessArrayCallBack and, when a
 * view is given, to the view's load state and toasts. Network errors become a synthetic result
 * with state -1, so the callback sees the same shape for every outcome.
 */
package cmj.baselibrary.network;

import android.text.TextUtils;

import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseArrayResult;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * 数组结果的请求订阅者，交给ApiClient使用
 * 每次返回都先回调onProcessResultBean，请求成功再回调onProcessResult
 * view为null时不处理界面的加载状态和提示；isShowState为true时，请求成功显示内容布局，失败提示返回的信息，网络出错显示错误布局
 */
public class SimpleArrayCallBack<T> extends Subscriber<BaseArrayResult<T>> {

    private BaseView view;
    private ProcessArrayCallBack<T> callBack;
    private boolean isShowState;

    public SimpleArrayCallBack(BaseView view, ProcessArrayCallBack<T> callBack) {
        this(view, callBack, false);
    }

    public SimpleArrayCallBack(BaseView view, ProcessArrayCallBack<T> callBack, boolean isShowState) {
        this.view = view;
        this.callBack = callBack;
        this.isShowState = isShowState;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // With isShowState the error layout replaces the toast. Without it, or when the view is
        // not a LoadImpl, a ContractImpl view gets the toast instead.
        if (isShowState && view instanceof LoadImpl) {
            ((LoadImpl) view).showErrorState();
        } else if (view instanceof ContractImpl) {
            ((ContractImpl) view).showToastTips("网络连接失败，请稍后重试");
        }
        BaseArrayResult<T> result = new BaseArrayResult<>();
        result.state = -1;
        result.msg = "网络连接失败，请稍后重试";
        callBack.onProcessResultBean(result);
    }

    @Override
    public void onNext(BaseArrayResult<T> result) {
        callBack.onProcessResultBean(result);
        if (result.isSuccessRequest()) {
            // A success with null data is passed on as an empty list, so onProcessResult never
            // receives null; onProcessResultBean above still saw the raw null.
            callBack.onProcessResult(result.data != null ? result.data : new ArrayList<T>());
            if (isShowState && view instanceof LoadImpl) {
                ((LoadImpl) view).showSuccessLayout();
            }
        } else if (isShowState && view instanceof ContractImpl && !TextUtils.isEmpty(result.msg)) {
            ((ContractImpl) view).showToastTips(result.msg);
        }
    }
}

/*
 * Callbacks that StatusLayoutManager's status views fire when clicked, one per kind of view.
 */
package cmj.baselibrary.weight.statuslayoutmanager;

import android.view.View;

/**
 * 状态布局的点击回调：出错布局、空数据布局、自定义布局被点击时调用
 */
public interface OnStatusChildClickListener {

    void onErrorChildClick(View view);

    void onEmptyChildClick(View view);

    void onCustomerChildClick(View view);
}

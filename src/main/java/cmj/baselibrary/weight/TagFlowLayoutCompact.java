/*
 * Builds one child per adapter item by asking the TagAdapter for a view, adds it to the flow, and
 * wires each child's click to the listener and the optional selection toggle. setAdapter rebuilds
 * immediately. After the adapter data changes, the caller runs notifyDataChanged, which discards
 * all old tag views, and with them their selected state, before rebuilding.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局：标签由 TagAdapter 给出，可点击；打开选中时点击切换标签的选中状态
 */
public class TagFlowLayoutCompact extends FlowLayoutCompact {

    public interface OnTagClickListener {
        /**
         * @return 是否已处理（已处理时不切换选中状态）
         */
        boolean onTagClick(View view, int position, TagFlowLayoutCompact parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private boolean openSelected = true;

    public TagFlowLayoutCompact(Context context) {
        super(context);
    }

    public TagFlowLayoutCompact(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 点击时是否切换标签的选中状态
     */
    public void setIsOpenSelected(boolean openSelected) {
        this.openSelected = openSelected;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        notifyDataChanged();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    /**
     * 按 adapter 的数据重建标签
     */
    @SuppressWarnings("unchecked")
    public void notifyDataChanged() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            // Copied into a local the lambda can capture, so each tag keeps its own index.
            int position = i;
            view.setOnClickListener(v -> onTagClicked(v, position));
            addView(view);
        }
    }

    private void onTagClicked(View view, int position) {
        // The listener runs first; the selected state flips only when there is no listener or it
        // returns false, and openSelected is on.
        boolean handled = onTagClickListener != null && onTagClickListener.onTagClick(view, position, this);
        if (!handled && openSelected) {
            view.setSelected(!view.isSelected());
        }
    }
}

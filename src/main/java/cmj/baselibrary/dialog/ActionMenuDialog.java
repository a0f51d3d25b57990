/*
 * Builds a bottom menu dialog with reply, report, delete, extra and cancel rows. Subclasses answer
 * hasReply and hasExtra, and updateItems combines those answers with the stored listeners and
 * visibility flags to show or hide each row. Setters may be called before the view exists: their
 * values are kept in fields and applied later, in onViewCreated and onStart.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import cmj.baselibrary.R;

/**
 * 底部弹出的操作菜单：回复、举报、删除、更多，以及取消。
 * 点击某一项时只回调对应的监听，由页面决定何时关闭；点取消时关闭。
 * 子类决定有哪些项（hasReply、hasExtra），“回复”只在设置了监听时显示。
 */
public abstract class ActionMenuDialog extends DialogFragment {

    /**
     * These views are null until onViewCreated runs, and updateItems uses that to skip work before
     * the layout exists.
     */
    private View replyView, reportView, deleteView, extraView;
    private View.OnClickListener replyListener, reportListener, deleteListener, extraListener;
    /**
     * Every row starts visible, and touching outside closes the dialog, until a setter says
     * otherwise.
     */
    private boolean reportVisible = true;
    private boolean deleteVisible = true;
    private boolean extraVisible = true;
    private boolean outsideCancelable = true;

    /**
     * 是否有“回复”一项
     */
    protected abstract boolean hasReply();

    /**
     * 是否有“更多”一项
     */
    protected abstract boolean hasExtra();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before any content view is added, so this call
        // comes before inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_action_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        replyView = view.findViewById(R.id.mReply);
        reportView = view.findViewById(R.id.mReport);
        deleteView = view.findViewById(R.id.mDelete);
        extraView = view.findViewById(R.id.mExtra);
        // Each row calls through a wrapper that reads the listener field at click time. A listener
        // set after the dialog is shown still takes effect, and a null listener does nothing.
        replyView.setOnClickListener(v -> {
            if (replyListener != null) replyListener.onClick(v);
        });
        reportView.setOnClickListener(v -> {
            if (reportListener != null) reportListener.onClick(v);
        });
        deleteView.setOnClickListener(v -> {
            if (deleteListener != null) deleteListener.onClick(v);
        });
        extraView.setOnClickListener(v -> {
            if (extraListener != null) extraListener.onClick(v);
        });
        // Cancel is the only row that dismisses the dialog by itself.
        view.findViewById(R.id.mCancel).setOnClickListener(v -> dismiss());
        updateItems();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set in onStart because the dialog window exists by then. The
        // transparent background lets the layout's own background show, and bottom gravity with
        // full width spans the menu across the bottom of the screen.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        getDialog().setCanceledOnTouchOutside(outsideCancelable);
    }

    public void setOnReplyClickListener(View.OnClickListener listener) {
        // The reply row shows only when a listener is set, so setting or clearing it recomputes
        // visibility. The other listener setters skip this step because their rows do not depend
        // on a listener.
        replyListener = listener;
        updateItems();
    }

    public void setOnReportClickListener(View.OnClickListener listener) {
        reportListener = listener;
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        deleteListener = listener;
    }

    public void setOnExtraClickListener(View.OnClickListener listener) {
        extraListener = listener;
    }

    public void setReportVisible(boolean visible) {
        reportVisible = visible;
        updateItems();
    }

    public void setDeleteVisible(boolean visible) {
        deleteVisible = visible;
        updateItems();
    }

    public void setExtraOptionVisible(boolean visible) {
        extraVisible = visible;
        updateItems();
    }

    /**
     * 点对话框外面时是否关闭
     */
    public void setOutsideCancelable(boolean cancelable) {
        outsideCancelable = cancelable;
        // Before the dialog exists, the value is only stored; onStart applies it later.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelable);
        }
    }

    private void updateItems() {
        if (replyView == null) {
            return;
        }
        // For example, CommentActionDialog with no reply listener hides reply, and
        // MoreActionDialog after setExtraOptionVisible(false) hides extra, because hasExtra and
        // extraVisible must both be true.
        replyView.setVisibility(hasReply() && replyListener != null ? View.VISIBLE : View.GONE);
        reportView.setVisibility(reportVisible ? View.VISIBLE : View.GONE);
        deleteView.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);
        extraView.setVisibility(hasExtra() && extraVisible ? View.VISIBLE : View.GONE);
    }
}

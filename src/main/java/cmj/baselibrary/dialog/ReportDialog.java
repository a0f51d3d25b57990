/*
 * Lets the user pick a report type and add optional text, then passes both to OnReportListener and
 * closes. The radio buttons are built in code from REASONS, and each button's id is its type
 * number, so the checked id maps straight back to a label.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import cmj.baselibrary.R;
import cmj.baselibrary.util.ToastUtils;

/**
 * 举报：选一个举报类型，可以补充说明，提交后回调 OnReportListener 并关闭。
 * 举报类型从 1 开始，依次为 REASONS 中的各项；原因为所选的类型，有补充说明时接在后面。
 */
public class ReportDialog extends DialogFragment {

    /**
     * The order of this array fixes each type number. Reordering or inserting entries changes what
     * every type sent to the listener means.
     */
    private static final String[] REASONS = {"色情低俗", "政治敏感", "违法犯罪", "广告骚扰", "谣言虚假", "其他"};

    private RadioGroup reasonGroup;
    private EditText contentEdit;
    private OnReportListener reportListener;

    public interface OnReportListener {
        /**
         * @param reportType 举报类型，从 1 开始
         * @param reason     举报原因
         */
        void onReport(int reportType, String reason);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_report, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reasonGroup = view.findViewById(R.id.mReasonGroup);
        contentEdit = view.findViewById(R.id.mContent);
        for (int i = 0; i < REASONS.length; i++) {
            RadioButton button = new RadioButton(view.getContext());
            // Ids start at 1, so the id equals the type and 0 is never a valid id.
            button.setId(i + 1);
            button.setText(REASONS[i]);
            button.setTextColor(Color.parseColor("#333333"));
            reasonGroup.addView(button, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.findViewById(R.id.mCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.mSubmit).setOnClickListener(this::onSubmitClicked);
    }

    private void onSubmitClicked(View v) {
        // getCheckedRadioButtonId returns -1 when nothing is checked, which fails the check below.
        int reportType = reasonGroup.getCheckedRadioButtonId();
        if (reportType < 1) {
            ToastUtils.showToast("请选择举报类型");
            return;
        }
        String content = contentEdit.getText().toString().trim();
        // For example, type 4 maps to REASONS[3]. With extra text x, the reason is that label,
        // then a full-width colon, then x; blank or whitespace-only text adds nothing.
        String reason = REASONS[reportType - 1] + (TextUtils.isEmpty(content) ? "" : "：" + content);
        if (reportListener != null) {
            reportListener.onReport(reportType, reason);
        }
        // The form is reset so the same instance starts empty when shown again, and the dialog
        // closes even when no listener is set.
        reasonGroup.clearCheck();
        contentEdit.setText("");
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the same transparent, full-width, bottom-aligned window setup as ActionMenuDialog.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void setOnReportListener(OnReportListener listener) {
        reportListener = listener;
    }
}

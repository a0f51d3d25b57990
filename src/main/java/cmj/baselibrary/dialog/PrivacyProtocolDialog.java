/*
 * Shows a modal privacy consent dialog whose HTML body holds two clickable agreement links, with
 * cancel and confirm buttons. onViewCreated builds the text and applies optional button colors
 * from the arguments, and onStart sizes the window and turns off closing by back key or outside
 * touch. With a listener set, each button only notifies it, so the listener must dismiss; without
 * one, either button just dismisses.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cmj.baselibrary.R;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.HtmlUtil;
import cmj.baselibrary.util.ScreenUtil;

public class PrivacyProtocolDialog extends DialogFragment {
    private TextView contentView;
    private TextView cancelView;
    private TextView sureView;
    private OnDialogClickListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_privacy_protocol_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view.findViewById(R.id.mContent);
        cancelView = view.findViewById(R.id.mCancle);
        cancelView.setOnClickListener(this::onCancelClicked);
        sureView = view.findViewById(R.id.mSure);
        sureView.setOnClickListener(this::onSureClicked);
        contentView.setText(HtmlUtil.fromHtml(
                view.getContext(),
                "请您充分阅读并理解<a href=\"" + "zshb://app/agreement?type=10" + "\">《隐私政策》</a>和<a href=\"" + "zshb://app/agreement?type=11" + "\">《用户协议》</a>，点击同意按钮代表您已知悉并同意前述协议及以下约定：<br><br>1.我们可能会申请存储空间权限，用于您保存图片、上传图片或视频等；<br><br>2.我们可能会申请相机权限，用于您发表信息或上传头像时拍摄照片；<br><br>3.我们可能会申请系统设备状态和识别码权限收集设备信息，用于为您推送新闻、确保服务的稳定性等；<br><br>4.我们可能会申请位置权限，用于为您优先推荐本地新闻、展示本地服务模块。<br><br>上述权限均不会默认或强制开启，我们会在相关的应用场景中向您申请。",
                false
        ));
        // LinkMovementMethod is what makes the anchors respond to taps; without it the links
        // render but do nothing.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the colored highlight a TextView paints behind a link while it is pressed.
        contentView.setHighlightColor(Color.TRANSPARENT);
        // No factory sets these keys in this class, so a caller must put leftColor or rightColor
        // into the arguments itself; the values go through Color.parseColor, and an unparseable
        // string throws IllegalArgumentException.
        if (getArguments() != null && getArguments().containsKey("leftColor")) {
            String str = getArguments().getString("leftColor");
            cancelView.setTextColor(Color.parseColor(str));
        }
        if (getArguments() != null && getArguments().containsKey("rightColor")) {
            String str = getArguments().getString("rightColor");
            sureView.setTextColor(Color.parseColor(str));
        }
    }

    private void onCancelClicked(View v) {
        if (listener != null) {
            listener.OnDialogCancleClick();
        } else {
            dismiss();
        }
    }

    private void onSureClicked(View v) {
        if (listener != null) {
            listener.OnDialogSureClick();
        } else {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Screen width minus dip2px(100) instead of CommonDialog's 120; for example, 1080 px minus
        // a returned 300 gives 780 px.
        lp.width = ScreenUtil.getScreenWidth() - AppUtils.dip2px(getActivity(), 100.0F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Together with the outside-touch setting and the key listener below, this leaves the
        // buttons as the only way out.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true for KEYCODE_BACK on any action, so the back press is consumed; other keys
     * return false and are handled normally.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return false;
    }

    public interface OnDialogClickListener {
        void OnDialogSureClick();
        void OnDialogCancleClick();
    }
}

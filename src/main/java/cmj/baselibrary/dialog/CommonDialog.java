/*
 * Shows a centered confirm dialog with a title, an optional content line, and cancel and confirm
 * buttons. The factories store title, content and button colors as fragment arguments;
 * onViewCreated reads them and wires the buttons, and onStart sizes the window and blocks outside
 * touches and the back key. A title given through setTitle wins over the title argument. Each
 * button calls its listener if one is set and otherwise just dismisses, so a listener is
 * responsible for closing the dialog.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import cmj.baselibrary.util.ScreenUtil;

public class CommonDialog extends DialogFragment {
    private TextView contentView, cancelView, sureView, titleView;
    private String title;
    private OnDialogSureClickListener sureListener;
    private OnDialogCancleClickListener cancelListener;

    /**
     * Stores the title in the arguments, which Android restores when the fragment is recreated
     * from saved state.
     */
    public static CommonDialog newInstance(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("title", text);
        CommonDialog commentSingleDialog = new CommonDialog();
        commentSingleDialog.setArguments(bundle);
        return commentSingleDialog;
    }

    /**
     * Colors are parsed later with Color.parseColor, so they must be strings it accepts, such as
     * "#FF0000"; an unparseable string throws IllegalArgumentException in onViewCreated. Passing
     * content also makes the title bold.
     */
    public static CommonDialog newInstanceWithColors(String text, String content,String leftColor, String rightColor) {
        Bundle bundle = new Bundle();
        bundle.putString("title", text);
        bundle.putString("content",content);
        bundle.putString("leftColor", leftColor);
        bundle.putString("rightColor", rightColor);
        CommonDialog commentSingleDialog = new CommonDialog();
        commentSingleDialog.setArguments(bundle);
        return commentSingleDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Removes the window's own title bar; requestWindowFeature only works before the dialog's
        // content is set, which still holds during onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_common_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view.findViewById(R.id.mContent);
        cancelView = view.findViewById(R.id.mCancle);
        cancelView.setOnClickListener(this::onCancelClicked);
        sureView = view.findViewById(R.id.mSure);
        sureView.setOnClickListener(this::onSureClicked);
        titleView = view.findViewById(R.id.mTitle);
        // The field set by setTitle before the view existed takes precedence; otherwise the
        // "title" argument is used.
        if (title != null) {
            titleView.setText(title);
        } else if (getArguments() != null && getArguments().containsKey("title")) {
            String str = getArguments().getString("title");
            titleView.setText(str);
        }

        if (getArguments() != null && getArguments().containsKey("content")) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            contentView.setVisibility(View.VISIBLE);
            String str = getArguments().getString("content");
            contentView.setText(str);
        }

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
        if (cancelListener != null) {
            cancelListener.OnDialogCancleClick();
        } else {
            dismiss();
        }
    }

    private void onSureClicked(View v) {
        if (sureListener != null) {
            // Passes the title's current text, not the content, to the listener; the dialog stays
            // open unless the listener dismisses it.
            sureListener.OnDialogSureClick(titleView.getText().toString());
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
        // Width is the screen width minus AppUtils.dip2px(120); for example, a 1080 px screen
        // where that call returns 360 gives a dialog 720 px wide.
        lp.width = ScreenUtil.getScreenWidth() - AppUtils.dip2px(getActivity(), 120.0F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true consumes the key, so back never closes the dialog; the buttons close it,
        // through their listener when one is set.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
    }

    public void setOnDialogSureClickListener(OnDialogSureClickListener listener) {
        sureListener = listener;
    }

    public void setOnDialogCancleClickListener(OnDialogCancleClickListener listener) {
        cancelListener = listener;
    }

    /**
     * Works before or after the view exists: the field is applied in onViewCreated, or straight to
     * titleView once it is bound. A null title changes nothing on screen.
     */
    public void setTitle(String title) {
        this.title = title;
        if (title != null && titleView != null) {
            titleView.setText(title);
        }
    }

    public interface OnDialogSureClickListener {
        void OnDialogSureClick(String str);
    }

    public interface OnDialogCancleClickListener {
        void OnDialogCancleClick();
    }

    /**
     * Consumes the back key on both its down and up events, since only keyCode is checked; every
     * other key falls through to normal handling.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return false;
    }
}

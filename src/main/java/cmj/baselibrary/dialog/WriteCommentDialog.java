/*
 * Shows a full-width comment input pinned to the bottom of the screen, focusing the text field and
 * raising the keyboard 200 ms after the view is built. Tapping the root view closes it, and the
 * send button hands the EditText itself to the listener. dismiss is delayed 200 ms, then clears
 * the text, hides the keyboard and closes the fragment.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import cmj.baselibrary.R;
import cmj.baselibrary.util.KeyboardUtil;

public class WriteCommentDialog extends DialogFragment{
    private OnSendClickListener sendListener;
    private EditText editText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_comment_write, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taps on the root view close the dialog; the send button handles its own clicks, so those
        // don't reach it.
        view.setOnClickListener(this::onDismissClicked);
        editText = view.findViewById(R.id.mEditText);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The send listener must be set before the view is created; one set afterwards is never
        // attached to the button.
        if (sendListener != null) {
            view.findViewById(R.id.mSend).setOnClickListener(this::onSendClicked);
        }
        editText.postDelayed(() -> showKeyboard(view), 200);//延迟弹出软键盘
    }

    private void onDismissClicked(View v) {
        dismiss();
    }

    private void onSendClicked(View v) {
        // The listener receives the EditText itself, so it reads or clears the text.
        sendListener.onSendClick(editText);
    }

    private static void showKeyboard(View view) {
        KeyboardUtil.showKeyboard(view);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void setOnSendClickListener(OnSendClickListener listener) {
        sendListener = listener;
    }

    @Override
    public void dismiss() {
        if (editText != null){
            // While the text field exists, closing waits 200 ms on the field's handler before
            // dismissNow runs.
            editText.postDelayed(this::dismissNow, 200);//延迟关闭
        } else {
            super.dismiss();
        }
    }

    private void dismissNow() {
        if (editText != null) {
            editText.setText("");
        }
        // Nulling editText makes any later dismiss call go straight to the superclass.
        editText = null;
        KeyboardUtil.hideKeyboard(getView());
        super.dismiss();
    }

    public interface OnSendClickListener {
        void onSendClick(EditText editText);
    }
}

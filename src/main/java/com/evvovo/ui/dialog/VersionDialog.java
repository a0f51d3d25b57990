/*
 * Presents version information from a parcelable message in a centered dialog with no title, and
 * reports the user's choice to a host listener. newInstance stores the message in the arguments,
 * and onViewCreated fills in the name and description, adapts the buttons to the message's update
 * flag and wires the clicks. onStart sizes the window and disables outside touches and the back
 * key. Only the later button dismisses the dialog itself; update and never taps are just forwarded
 * to the listener, so the host decides whether to close it.
 */
package com.evvovo.ui.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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

import cmj.baselibrary.constant.CacheKeys;
import cmj.baselibrary.data.result.GetVersionMessage;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.ScreenUtil;

import com.evvovo.R;

public class VersionDialog extends DialogFragment {
    public interface OnVersionClickListener {
        void OnNever();

        void OnUpdate();
    }

    /**
     * Receives update and never taps; while it is null, those buttons do nothing.
     */
    private OnVersionClickListener clickListener;

    public static VersionDialog newInstance(GetVersionMessage message) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(CacheKeys.DATA_DIR, message);
        VersionDialog fragment = new VersionDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = inflater.inflate(R.layout.app_dialog_version_layout, container, false);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GetVersionMessage message = getArguments().getParcelable(CacheKeys.DATA_DIR);
        ((TextView) view.findViewById(R.id.mVersion)).setText(message.getName());
        ((TextView) view.findViewById(R.id.mMessage)).setText(Html.fromHtml(message.getBewrite().replaceAll("\\n", "<br>")));
        final VersionDialog dialog = this;
        view.findViewById(R.id.mUpdate).setOnClickListener(v -> dialog.onUpdateClick(v));
        TextView after = (TextView) view.findViewById(R.id.mAfter);
        TextView never = (TextView) view.findViewById(R.id.mNever);
        // With the flag at 1, the later button is hidden (INVISIBLE keeps its layout space) and
        // never's text is replaced. Together with the blocked back key and outside touches, the
        // dialog then has no control that dismisses it from inside.
        if (message.getIsupdate() == 1) {
            after.setVisibility(View.INVISIBLE);
            never.setText("退出");
        }
        after.setOnClickListener(v -> dialog.onLaterClick(v));
        never.setOnClickListener(v -> dialog.onNeverClick(v));
    }

    private void onUpdateClick(View view) {
        if (clickListener != null) {
            clickListener.OnUpdate();
        }
    }

    private void onLaterClick(View view) {
        dismiss();
    }

    private void onNeverClick(View view) {
        if (clickListener != null) {
            clickListener.OnNever();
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
        // Width is the screen width minus the dp2px result for 40, and the centered gravity splits
        // that margin. For example, a 1080-pixel screen with a 120-pixel result gives a 960-pixel
        // dialog with 60 pixels on each side.
        lp.width = ScreenUtil.getScreenWidth() - AppUtils.dp2px(getActivity(), 40.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener((dialog, i, keyEvent) -> isBackKey(dialog, i, keyEvent));
    }

    public void setOnVersionClickListener(OnVersionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private static boolean isBackKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
        // Consumes every back-key event, press and release, so back cannot close the dialog; other
        // keys return false and pass through.
        if (i == KeyEvent.KEYCODE_BACK)
            return true;
        else
            return false;
    }
}

/*
 * Shows a single ad image in a centered dialog with no title, which the user can only close with
 * its cancel view. newInstance stores the ad image source in the fragment arguments, and
 * onViewCreated reads it back to load the image and wire the cancel and image taps. onStart sizes
 * the window to its content and blocks outside touches and the back key. Image taps go to a
 * listener set by the host, while dismissal happens inside the dialog itself.
 */
package com.evvovo.ui.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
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
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.baselibrary.constant.CacheKeys;
import cmj.baselibrary.util.ImageLoader;

import com.evvovo.R;

public class ScreenAdDialog extends DialogFragment {

    public interface OnAdClickListener {
        void OnAdClick();
    }

    /**
     * Host callback for image taps; it may stay null, in which case taps on the image do nothing.
     */
    private OnAdClickListener clickListener;

    public static ScreenAdDialog newInstance(String ad) {
        Bundle arguments = new Bundle();
        // A null ad is stored as an empty string, so the later getString lookup in onViewCreated
        // never returns null for this key.
        arguments.putString(CacheKeys.DATA_DIR, ad == null ? "" : ad);
        ScreenAdDialog fragment = new ScreenAdDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // This must run before the dialog's content is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = inflater.inflate(R.layout.app_dialog_screen_ad_layout, container, false);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ScreenAdDialog dialog = this;
        view.findViewById(R.id.mCancle).setOnClickListener(v -> dialog.onCancelClick(v));
        ImageView imageView = (ImageView) view.findViewById(R.id.mImageView);
        ImageLoader.loadImage(getActivity(), getArguments().getString(CacheKeys.DATA_DIR), imageView, ImageLoader.ImageSource.SQUARE, 6);
        imageView.setOnClickListener(v -> dialog.onImageClick(v));
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onImageClick(View view) {
        if (clickListener != null) {
            clickListener.OnAdClick();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        // Clears the default dialog background so only the inflated layout is drawn.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Together with the key listener below, this leaves the cancel view as the only way to
        // close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener((dialog, i, keyEvent) -> isBackKey(dialog, i, keyEvent));
    }

    public void setOnAdClickListener(OnAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private static boolean isBackKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
        // Returning true consumes every back-key event, both press and release, so back never
        // dismisses the dialog; other keys return false and are handled normally.
        if (i == KeyEvent.KEYCODE_BACK)
            return true;
        else
            return false;
    }
}

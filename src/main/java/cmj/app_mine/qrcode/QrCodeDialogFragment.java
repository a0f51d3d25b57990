/*
 * Shows one image, loaded from a URL stored in the fragment arguments by newInstance, in a
 * borderless dialog. Tapping anywhere on the dialog content dismisses it. In onStart the window
 * gets a transparent background, centered gravity and a content-sized width.
 */
package cmj.app_mine.qrcode;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.util.ImageLoader;

public class QrCodeDialogFragment extends DialogFragment {

    private static final String QR_URL_KEY = "QR_URL";

    /**
     * The URL goes in the arguments bundle, so onViewCreated can read it back if the system
     * recreates the fragment.
     */
    public static QrCodeDialogFragment newInstance(String qrCodeUrl) {
        Bundle args = new Bundle();
        args.putString(QR_URL_KEY, qrCodeUrl);
        QrCodeDialogFragment qrCodeDialog = new QrCodeDialogFragment();
        qrCodeDialog.setArguments(args);
        return qrCodeDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title bar is turned off before the layout is inflated, while the dialog content is
        // still unset.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.mine_dialog_qr_code, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is on the root view, so a tap anywhere on the dialog content closes it.
        view.setOnClickListener(view1 -> onContainerClick(view1));
        ImageView mImageView = view.findViewById(R.id.mImageView);
        ImageLoader.loadImage(getActivity(), getArguments().getString(QR_URL_KEY), mImageView, ImageLoader.ImageSource.SQUARE);
    }

    private void onContainerClick(View v) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        Window dialogWindow = getDialog().getWindow();
        // A transparent background leaves only the inflated layout visible around the image.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        // centered, sized to its content
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
    }
}

/*
 * Shows a message in a dialog that closes when the sure button is tapped or by itself after
 * AUTO_DISMISS_MILLIS. The text comes from the arguments set by newInstance, unless setMessage has
 * stored a newer one, which takes precedence.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cmj.baselibrary.R;

/**
 * 获得金币的提示，显示服务器返回的消息，点“知道了”或两秒后关闭
 */
public class CoinRewardDialog extends DialogFragment {

    private static final String KEY_MESSAGE = "message";
    private static final long AUTO_DISMISS_MILLIS = 2000;

    private TextView messageView;
    private String message;

    /**
     * Arguments survive the fragment being recreated, while the message field does not.
     */
    public static CoinRewardDialog newInstance(String message) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MESSAGE, message);
        CoinRewardDialog dialog = new CoinRewardDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_coin_reward, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageView = view.findViewById(R.id.mMessage);
        // For example, newInstance("a") followed by setMessage("b") before showing displays b.
        messageView.setText(message != null ? message : getArguments().getString(KEY_MESSAGE));
        // dismissAllowingStateLoss avoids a crash if the click or the timer fires after the
        // activity has saved its state.
        view.findViewById(R.id.mSure).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The timer starts each time onStart runs, and the isAdded check stops it from dismissing
        // a fragment that has already been removed.
        getView().postDelayed(() -> {
            if (isAdded()) dismissAllowingStateLoss();
        }, AUTO_DISMISS_MILLIS);
    }

    /**
     * 换一条消息，下次显示时生效（正在显示时立即更新）
     */
    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}

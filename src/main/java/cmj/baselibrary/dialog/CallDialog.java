/*
 * Shows a phone number with cancel and call buttons. Call closes the dialog and opens the system
 * dialer with the number filled in.
 */
package cmj.baselibrary.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cmj.baselibrary.R;

/**
 * 联系电话：显示号码，点“呼叫”打开拨号盘
 */
public class CallDialog extends Dialog {

    private final String phone;

    public CallDialog(Context context, String phone) {
        super(context);
        this.phone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_call);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.mPhone)).setText(phone);
        findViewById(R.id.mCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.mCall).setOnClickListener(v -> {
            dismiss();
            try {
                // ACTION_DIAL only opens the dialer and leaves placing the call to the user, so no
                // call permission is needed.
                getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }
}

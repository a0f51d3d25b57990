/*
 * Shows a full-width share sheet at the bottom of the screen. The ShareData travels in the
 * fragment arguments. A platform button hands it, with the optional channel and contentId, to
 * ShareUtils.share, and the copy button puts its share URL on the clipboard; every button then
 * dismisses the sheet. channel and contentId are plain fields, not arguments, so they must be set
 * after newInstance and before a tap, and they are lost if the system recreates the fragment.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.util.ShareType;
import cmj.baselibrary.util.ShareUtils;
import cmj.baselibrary.util.ToastUtils;

/**
 * 分享面板：选平台后通过 ShareUtils 分享，或复制链接。
 * 设置了内容类别和 id 时，分享成功后上报服务器（分享有礼）。
 */
public class ShareDialog extends DialogFragment {

    private static final String KEY_SHARE_DATA = "shareData";

    /**
     * Both stay null until one of the setters runs, and ShareUtils.share receives them as they
     * are, nulls included.
     */
    private ShareType.ShareChannel channel;
    private String contentId;

    /**
     * Keeps shareData in the arguments Bundle rather than in a field, so it survives fragment
     * re-creation; getShareData reads it back under the same key.
     */
    public static ShareDialog newInstance(ShareData shareData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SHARE_DATA, shareData);
        ShareDialog dialog = new ShareDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 分享的内容类别和 id，用于分享成功后上报
     */
    public void setShareInfo(ShareType.ShareChannel channel, String id) {
        this.channel = channel;
        this.contentId = id;
    }

    /**
     * 同 setShareInfo
     */
    public void setShareSource(ShareType.ShareChannel channel, String id) {
        setShareInfo(channel, id);
    }

    /**
     * 同 setShareInfo
     */
    public void setShareType(ShareUtils.ShareType type, String id) {
        // Converts through type.toChannel(), so a null type throws NullPointerException here
        // instead of storing a null channel.
        setShareInfo(type.toChannel(), id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Has to happen before the inflated view becomes the dialog's content, because Android
        // rejects a window feature request made after content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_share, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.mShareWechat).setOnClickListener(v -> share(ShareType.Platform.WEIXIN));
        view.findViewById(R.id.mShareWechatCircle).setOnClickListener(v -> share(ShareType.Platform.WEIXIN_CIRCLE));
        view.findViewById(R.id.mShareQQ).setOnClickListener(v -> share(ShareType.Platform.QQ));
        view.findViewById(R.id.mShareQzone).setOnClickListener(v -> share(ShareType.Platform.QZONE));
        view.findViewById(R.id.mShareSina).setOnClickListener(v -> share(ShareType.Platform.SINA));
        view.findViewById(R.id.mShareCopy).setOnClickListener(v -> copyLink());
        view.findViewById(R.id.mCancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, once the dialog and its window exist. The transparent background lets
        // the layout's own background show, and the params stretch the window to full width along
        // the bottom edge.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private ShareData getShareData() {
        return getArguments().getParcelable(KEY_SHARE_DATA);
    }

    private void share(ShareType.Platform platform) {
        // The share runs before dismiss, so the activity and the arguments are still attached when
        // ShareUtils reads them.
        ShareUtils.share(getActivity(), platform, getShareData(), channel, contentId);
        dismiss();
    }

    private void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The "link" label only describes the clip; the copied text is the share URL itself.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", getShareData().getShareUrl()));
        ToastUtils.showToast("链接已复制");
        dismiss();
    }
}

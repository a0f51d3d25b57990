/*
 * Hands every WebView download to whatever app opens a view intent for its URL, ignoring the other
 * download details.
 */
package cmj.baselibrary.weight.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import cmj.baselibrary.common.BaseApplication;

/**
 * 网页中的下载链接交给系统（浏览器）下载
 */
public class TDownloadListener implements DownloadListener {

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // This flag is needed because the intent starts from the application context rather than
        // an activity; if no app can open the URL, the error is only printed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseApplication.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

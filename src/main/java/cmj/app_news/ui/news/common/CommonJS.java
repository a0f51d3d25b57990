/*
 * Exposes openImage to scripts in a news page. It finds the index of the tapped picture within the
 * page's picture list and starts ScanNewsImageActivity on that list at that index.
 */
package cmj.app_news.ui.news.common;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cmj.app_news.ui.news.ScanNewsImageActivity;

/**
 * Script interface of the news pages (added as "onClick"): a tap on a picture in the article opens
 * the image viewer on that picture.
 */
public class CommonJS {

    private final Context context;

    public CommonJS(Context context) {
        this.context = context;
    }

    /**
     * Called by the page with the tapped picture and all pictures of the page; without the list
     * only the tapped picture is shown.
     */
    @JavascriptInterface
    public void openImage(String img, String[] objImg) {
        // Example: img "b" with objImg ["a","b"] opens at index 1. A null or empty array gives a
        // one-item list opened at index 0.
        String[] images = objImg != null && objImg.length > 0 ? objImg : new String[]{img};
        int position = 0;
        for (int i = 0; i < images.length; i++) {
            // Null entries are skipped. If img is not found, position stays 0.
            if (images[i] != null && images[i].equals(img)) {
                position = i;
                break;
            }
        }
        context.startActivity(ScanNewsImageActivity.createIntent(context, images, position));
    }
}

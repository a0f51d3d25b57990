/*
 * A WebView with one extra overload that shows an HTML fragment as a full page.
 */
package cmj.baselibrary.weight.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 显示新闻正文等 html 片段的 WebView
 */
public class TWebView extends WebView {

    public TWebView(Context context) {
        super(context);
    }

    public TWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示 html 片段：补上页头（适配屏宽、图片不超出屏幕）后以 utf-8 加载
     */
    public void loadData(String body) {
        // No base URL is given, so relative links in the fragment do not resolve against any site.
        loadDataWithBaseURL(null, GetHtmlData.getHtmlData(body), "text/html", "utf-8", null);
    }
}

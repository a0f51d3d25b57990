/*
 * Wraps an HTML fragment in a full page for display, with the viewport fixed at device width and
 * images and videos kept within it, and turns HTML into plain text.
 */
package cmj.baselibrary.weight.web;

import android.text.Html;

/**
 * html 片段的处理
 */
public class GetHtmlData {

    private static final String HEAD = "<head>"
            + "<meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">"
            + "<style>img{max-width:100% !important;height:auto !important;}"
            + "video{max-width:100% !important;height:auto !important;}"
            + "body{margin:0 15px;word-wrap:break-word;line-height:1.8;color:#333333;}</style>"
            + "</head>";

    /**
     * 给 html 片段补上页头，成为完整的页面
     */
    public static String getHtmlData(String body) {
        return "<html>" + HEAD + "<body>" + (body == null ? "" : body) + "</body></html>";
    }

    /**
     * html 转纯文字（如朗读正文）
     */
    public static String HtmlToText(String html) {
        if (html == null) {
            return "";
        }
        // (?is) makes the match case-insensitive and lets the dot cross line breaks. The \1
        // backreference requires the matching closing tag, so each script or style block is
        // removed with its contents.
        String withoutScripts = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "");
        // Html.fromHtml puts U+FFFC where images were; it becomes a space before trimming.
        return Html.fromHtml(withoutScripts).toString().replace('\uFFFC', ' ').trim();
    }
}

package cmj.baselibrary.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * 把 html 转成可显示的文字。其中的链接点击后在应用内打开：zshb:// 的链接交给 UIRouter，其他链接交给系统。
 */
public class HtmlUtil {

    /**
     * @param underline 链接是否带下划线
     */
    public static CharSequence fromHtml(Context context, String html, boolean underline) {
        // FROM_HTML_MODE_LEGACY exists only from API 24 (N), so older devices use the one-argument
        // overload, which behaves like legacy mode.
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(html);
        }
        // A mutable copy is needed because spans cannot be removed from or added to the parsed
        // Spanned.
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            // Start and end must be read before removeSpan, because a span that has been removed
            // no longer reports a position.
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            // EXCLUSIVE_EXCLUSIVE keeps the link from growing when text is inserted at its edges.
            builder.setSpan(new LinkSpan(context, span.getURL(), underline), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private static class LinkSpan extends ClickableSpan {
        private final Context context;
        private final String url;
        private final boolean underline;

        LinkSpan(Context context, String url, boolean underline) {
            this.context = context;
            this.url = url;
            this.underline = underline;
        }

        @Override
        public void onClick(View widget) {
            if (url.startsWith("zshb://")) {
                UIRouter.getInstance().openUri(context, url, null);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK lets a non-Activity context, such as the application, start the viewer
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    // 没有能打开该链接的应用，忽略点击
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link color and underline, and the next line then overrides
            // only the underline.
            super.updateDrawState(ds);
            ds.setUnderlineText(underline);
        }
    }
}

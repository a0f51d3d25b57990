// Stand-in for BGABadgeView's BGABadgeTextView: a TextView that can draw a red badge at its top
// right corner, either a small dot or a short text in a red rounded box.
package cn.bingoogolapple.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BGABadgeTextView extends AppCompatTextView {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private final float density;
    private boolean showBadge;
    /** The badge's text, or null for a dot. */
    private String badgeText;

    public BGABadgeTextView(Context context) {
        this(context, null);
    }

    /**
     * attrs only reach the TextView. BGABadgeView's own class also reads its badge attributes from
     * them, while this stub always draws a red badge with white 10 dp text at the top right.
     */
    public BGABadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        badgePaint.setColor(Color.RED);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextSize(10 * density);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void showCirclePointBadge() {
        showTextBadge(null);
    }

    public void showTextBadge(String text) {
        showBadge = true;
        badgeText = text;
        invalidate();
    }

    public void hiddenBadge() {
        showBadge = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showBadge) {
            return;
        }
        if (badgeText == null) {
            float radius = 4 * density;
            canvas.drawCircle(getWidth() - radius, radius, radius, badgePaint);
        } else {
            Paint.FontMetrics metrics = badgeTextPaint.getFontMetrics();
            float padding = 3 * density;
            float height = metrics.descent - metrics.ascent + padding;
            float width = Math.max(height, badgeTextPaint.measureText(badgeText) + 2 * padding);
            badgeRect.set(getWidth() - width, 0, getWidth(), height);
            canvas.drawRoundRect(badgeRect, height / 2, height / 2, badgePaint);
            canvas.drawText(badgeText, badgeRect.centerX(), badgeRect.centerY() - (metrics.ascent + metrics.descent) / 2, badgeTextPaint);
        }
    }
}

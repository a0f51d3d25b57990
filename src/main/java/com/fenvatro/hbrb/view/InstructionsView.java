package com.fenvatro.hbrb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 进度说明：在进度所在的横向位置画一个带箭头的气泡，气泡里显示说明文字
 *
 */
public class InstructionsView extends View {
	private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bubble = new RectF();
	private final Path arrow = new Path();
	private int percent;
	private String content = "";
	private float padding;
	private float arrowSize;

	public InstructionsView(Context context) {
		super(context);
		init();
	}

	public InstructionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		padding = dp(6);
		arrowSize = dp(5);
		bubblePaint.setColor(Color.parseColor("#F5A623"));
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * @param percent 进度，0到100
	 * @param content 气泡中的文字
	 */
	public void setProgress(int percent, String content) {
		this.percent = Math.max(0, Math.min(100, percent));
		this.content = content == null ? "" : content;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		int height = (int) Math.ceil(fm.descent - fm.ascent + padding * 2 + arrowSize) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float x = left + (right - left) * percent / 100f;
		float textWidth = textPaint.measureText(content);
		float bubbleWidth = textWidth + padding * 2;
		// the bubble is centred on the progress point but kept inside the view
		float bubbleLeft = Math.max(left, Math.min(x - bubbleWidth / 2, right - bubbleWidth));
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float top = getPaddingTop();
		float bubbleBottom = top + fm.descent - fm.ascent + padding * 2;
		bubble.set(bubbleLeft, top, bubbleLeft + bubbleWidth, bubbleBottom);
		canvas.drawRoundRect(bubble, dp(3), dp(3), bubblePaint);
		float arrowX = Math.max(bubble.left + arrowSize, Math.min(x, bubble.right - arrowSize));
		arrow.reset();
		arrow.moveTo(arrowX - arrowSize, bubbleBottom);
		arrow.lineTo(arrowX + arrowSize, bubbleBottom);
		arrow.lineTo(arrowX, bubbleBottom + arrowSize);
		arrow.close();
		canvas.drawPath(arrow, bubblePaint);
		canvas.drawText(content, bubbleLeft + padding, top + padding - fm.ascent, textPaint);
	}
}

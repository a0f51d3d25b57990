/*
 * Draws a filled circle with centred text, by default grey with white 12sp text. setColor swaps
 * the circle colour and the text, then redraws. onMeasure asks for a 20dp square, and onDraw fits
 * the circle to whatever size the parent gives.
 */
package com.fenvatro.hbrb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 进度中的一个步骤点：一个实心圆，圆中写步骤号
 *
 */
public class PointProgressView extends View {
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Starts empty, so onDraw can run before setColor without a null text.
	 */
	private String text = "";

	public PointProgressView(Context context) {
		super(context);
		init();
	}

	public PointProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		circlePaint.setColor(Color.parseColor("#B5B5B7"));
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
	}

	/**
	 * @param color 圆的颜色，如"#D40A0A"
	 * @param text 圆中的文字
	 */
	public void setColor(String color, String text) {
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, and the
		// text is then left unchanged.
		circlePaint.setColor(Color.parseColor(color));
		this.text = text;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize keeps 20dp under UNSPECIFIED, takes the smaller of 20dp and the limit under
		// AT_MOST, and uses the given size under EXACTLY.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius is half the shorter side, so a non-square view still shows a whole circle
		// centred in it.
		canvas.drawCircle(cx, cy, Math.min(cx, cy), circlePaint);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Ascent is negative and descent positive, so subtracting their mean lowers the baseline
		// until the glyphs sit centred on cy.
		canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
	}
}

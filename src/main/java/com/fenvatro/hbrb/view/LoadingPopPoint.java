package com.fenvatro.hbrb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 加载中的动画：三个圆点依次放大缩小，视图可见时一直播放
 *
 */
public class LoadingPopPoint extends View {
	private static final int POINT_COUNT = 3;
	private static final long FRAME_DELAY = 50;
	/** 一个圆点从小到大再到小的帧数 */
	private static final int FRAMES = 12;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private float spacing;
	private int frame = 0;

	public LoadingPopPoint(Context context) {
		super(context);
		init();
	}

	public LoadingPopPoint(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
		spacing = radius * 2;
		paint.setColor(Color.parseColor("#D40A0A"));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (radius * 2 * POINT_COUNT + spacing * (POINT_COUNT - 1)) + getPaddingLeft() + getPaddingRight();
		int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float totalWidth = radius * 2 * POINT_COUNT + spacing * (POINT_COUNT - 1);
		float x = (getWidth() - totalWidth) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < POINT_COUNT; i++) {
			// each point runs the same pulse, a third of a cycle after the one before it
			int f = (frame - i * FRAMES / POINT_COUNT + FRAMES * POINT_COUNT) % FRAMES;
			float scale = 0.4f + 0.6f * (f < FRAMES / 2 ? f : FRAMES - f) / (FRAMES / 2f);
			canvas.drawCircle(x, y, radius * scale, paint);
			x += radius * 2 + spacing;
		}
		if (isShown()) {
			frame = (frame + 1) % FRAMES;
			postInvalidateDelayed(FRAME_DELAY);
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == VISIBLE) {
			invalidate();
		}
	}
}

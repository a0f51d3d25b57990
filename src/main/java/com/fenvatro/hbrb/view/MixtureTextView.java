package com.fenvatro.hbrb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文混排：文字绕开放在其中的子控件（如图片）排列，子控件按RelativeLayout的规则摆放
 *
 */
public class MixtureTextView extends RelativeLayout {
	private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private String text = "";
	private float lineSpacing;
	/** 排好的每一段文字：起止下标、x、基线y */
	private final List<float[]> pieces = new ArrayList<float[]>();
	/** 文字占用的高度（含上下内边距） */
	private int textHeight = 0;

	public MixtureTextView(Context context) {
		super(context);
		init();
	}

	public MixtureTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		paint.setColor(Color.parseColor("#333333"));
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		lineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && textHeight > getMeasuredHeight()) {
			setMeasuredDimension(getMeasuredWidth(), textHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int height = layoutText();
		// the text height is known only once the children are placed: measure again if it changed
		if (height != textHeight) {
			textHeight = height;
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	/**
	 * 逐行排文字，每行跳过与该行相交的子控件所占的横向区间
	 *
	 * @return 文字需要的高度
	 */
	private int layoutText() {
		pieces.clear();
		Paint.FontMetrics fm = paint.getFontMetrics();
		float lineHeight = fm.descent - fm.ascent;
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float y = getPaddingTop();
		int start = 0;
		int length = text.length();
		while (start < length && right > left) {
			List<float[]> free = freeSegments(left, right, y, y + lineHeight);
			boolean placed = false;
			for (float[] segment : free) {
				if (start >= length) {
					break;
				}
				if (text.charAt(start) == '\n') {
					break;
				}
				int lineEnd = text.indexOf('\n', start);
				if (lineEnd < 0) {
					lineEnd = length;
				}
				int count = paint.breakText(text, start, lineEnd, true, segment[1] - segment[0], null);
				if (count == 0 && free.size() == 1 && segment[1] - segment[0] == right - left) {
					// a line with nothing in the way takes at least one character
					count = 1;
				}
				if (count > 0) {
					pieces.add(new float[] { start, start + count, segment[0], y - fm.ascent });
					start += count;
					placed = true;
				}
			}
			if (start < length && text.charAt(start) == '\n') {
				start++;
				placed = true;
			}
			y += lineHeight + lineSpacing;
			if (!placed && free.isEmpty() && y > getBottomOfChildren()) {
				break;
			}
		}
		return (int) Math.ceil(y - lineSpacing) + getPaddingBottom();
	}

	/** [left, right]中去掉与[top, bottom]相交的可见子控件后剩下的区间 */
	private List<float[]> freeSegments(float left, float right, float top, float bottom) {
		List<float[]> segments = new ArrayList<float[]>();
		segments.add(new float[] { left, right });
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE || child.getBottom() <= top || child.getTop() >= bottom) {
				continue;
			}
			List<float[]> next = new ArrayList<float[]>();
			for (float[] s : segments) {
				if (child.getLeft() > s[0]) {
					next.add(new float[] { s[0], Math.min(s[1], child.getLeft()) });
				}
				if (child.getRight() < s[1]) {
					next.add(new float[] { Math.max(s[0], child.getRight()), s[1] });
				}
			}
			segments = next;
		}
		return segments;
	}

	private int getBottomOfChildren() {
		int bottom = 0;
		for (int i = 0; i < getChildCount(); i++) {
			bottom = Math.max(bottom, getChildAt(i).getBottom());
		}
		return bottom;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (float[] piece : pieces) {
			canvas.drawText(text, (int) piece[0], (int) piece[1], piece[2], piece[3], paint);
		}
	}
}

/*
 * Draws a vertical list of rows centred on the row at index selected, shifted by offset during a
 * drag. onTouchEvent adds each move's delta to offset, and every half row crossed moves selected
 * by one and calls selecting. On release, offset snaps back to 0 and endSelect reports the row.
 * setData and setDefault reset this state without calling the listener. Subclasses supply only
 * getText.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：竖直拖动列表，居中的一行为选中项。拖动中每换一行回调 selecting，松手后对齐到选中行并回调 endSelect。
 * 子类只决定每一项显示的文字。
 */
abstract class ScrollerPicker<T> extends View {

	public interface OnSelectListener {
		/** 滚动结束，id 为选中行的下标 */
		void endSelect(int id, String text);

		/** 正在滚动，id 为当前居中行的下标 */
		void selecting(int id, String text);
	}

	/** 显示的行数 */
	static final int SHOW_COUNT = 5;

	List<T> data = new ArrayList<T>();
	/**
	 * This is the index of the centred row. The touch code keeps it between 0 and data.size() − 1
	 * while data is non-empty.
	 */
	int selected;
	/** 拖动中选中行离中线的偏移 */
	float offset;
	/**
	 * The previous event's y, so each move adds only the distance since the last event.
	 */
	float lastY;
	boolean enable = true;
	OnSelectListener onSelectListener;
	Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint linePaint = new Paint();
	float itemHeight;
	float textSize, selectedTextSize;

	public ScrollerPicker(Context context) {
		this(context, null);
	}

	public ScrollerPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.parseColor("#dddddd"));
	}

	/** 每一项显示的文字 */
	protected abstract String getText(T item);

	/**
	 * 设置数据，null 表示清空；选中第一行
	 */
	public void setData(List<T> data) {
		// The caller's list itself is stored, not a copy, so later changes to it show on the next
		// draw.
		this.data = data != null ? data : new ArrayList<T>();
		selected = 0;
		offset = 0;
		invalidate();
	}

	/**
	 * 选中指定行，不回调监听
	 */
	public void setDefault(int index) {
		// An index outside the data is ignored and the current selection stays.
		if (index >= 0 && index < data.size()) {
			selected = index;
			offset = 0;
			invalidate();
		}
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	/**
	 * 不可用时不响应拖动，文字变浅
	 */
	public void setEnable(boolean enable) {
		this.enable = enable;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes an exact height as given; otherwise it asks for five rows, i.e. 200dp with 40dp
		// rows.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : (int) (itemHeight * SHOW_COUNT);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		for (int i = 0; i < data.size(); i++) {
			// Row i sits (i − selected) rows from the centre plus the drag offset. E.g. selected
			// 3, i 5, a row height of 100 and offset −20 give centerY + 180.
			float y = centerY + (i - selected) * itemHeight + offset;
			// Rows more than one row beyond the top or bottom edge are skipped, so long lists draw
			// only the few visible rows.
			if (y < -itemHeight || y > getHeight() + itemHeight) {
				continue;
			}
			boolean isSelected = i == selected;
			textPaint.setTextSize(isSelected ? selectedTextSize : textSize);
			textPaint.setColor(!enable ? Color.parseColor("#cccccc")
					: isSelected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			// Baseline that centres the text on y.
			canvas.drawText(getText(data.get(i)), centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false here means this view gets none of the gesture's later events, so nothing
		// is selected.
		if (!enable || data.isEmpty()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keep the drag in this picker even inside a scrolling parent.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Dragging down past half a row moves the selection up one row, and the other way.
			while (offset > itemHeight / 2 && selected > 0) {
				// E.g. with rows of 100 px, an offset of 130 moves up one row and leaves 30. It
				// stops at row 0.
				selected--;
				offset -= itemHeight;
				selecting();
			}
			// The upward drag mirrors the downward one, stopping at the last row.
			while (offset < -itemHeight / 2 && selected < data.size() - 1) {
				selected++;
				offset += itemHeight;
				selecting();
			}
			// The first and last rows go no further than half a row past the centre line.
			offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The drag remainder is dropped, so the selected row settles exactly on the centre
			// line.
			offset = 0;
			invalidate();
			if (onSelectListener != null) {
				// A tap without movement also reports the current row, so the listener may receive
				// an unchanged selection.
				onSelectListener.endSelect(selected, getText(data.get(selected)));
			}
			break;
		}
		return true;
	}

	/**
	 * Called once per row crossed, so a fast drag over three rows gives three calls in order.
	 */
	void selecting() {
		if (onSelectListener != null) {
			onSelectListener.selecting(selected, getText(data.get(selected)));
		}
	}
}

package com.fenvatro.hbrb.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.pullableview.Pullable;

/**
 * 下拉刷新、上拉加载的布局。
 * 布局中唯一的子控件是可拉动的内容（pullableview中的Pullable*，其他控件按能否继续滚动判断），
 * 头部（下拉刷新）和尾部（上拉加载）在代码中生成，分别放在内容的上方和下方。
 * 拉过头部（尾部）的高度后松手即刷新（加载），调用者完成后调用refreshFinish（loadmoreFinish）收起。
 *
 */
public class PullToRefreshLayout extends RelativeLayout {
	/** 刷新（加载）成功 */
	public static final int SUCCEED = 0;
	/** 刷新（加载）失败 */
	public static final int FAIL = 1;

	// 状态
	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	private static final int DONE = 5;

	/** 显示刷新（加载）结果的时间 */
	private static final long RESULT_SHOW_TIME = 1000;
	/** 回弹动画每一帧的间隔 */
	private static final long FRAME_TIME = 10;

	private int state = INIT;
	private OnRefreshListener mListener;
	private StartEndRefreshListener mStartEndListener;

	/** 头部露出的高度 */
	private float pullDownY = 0;
	/** 尾部露出的高度 */
	private float pullUpY = 0;
	/** 拉过这个距离松手即刷新（加载），等于头部（尾部）的高度 */
	private float refreshDist;
	private float loadmoreDist;

	private float lastY;
	/** 多点触控切换手指后，下一次移动只更新lastY，避免跳动 */
	private boolean skipMove;
	private boolean isTouch;
	/** 已经通知了头部开始拖动，头部收起后通知结束 */
	private boolean startNotified;

	private TextView headView;
	private TextView footView;
	private View pullableView;

	/** 回弹：露出的头部（尾部）逐帧移向当前状态应停的位置 */
	private final Runnable backTask = new Runnable() {
		@Override
		public void run() {
			if (isTouch) {
				return;
			}
			// while refreshing (loading) the head (foot) stays out unless pushed back; a result stays
			// where it is until finishTask
			float downTarget = state == REFRESHING && pullDownY > 0 ? refreshDist : (state == DONE ? pullDownY : 0);
			float upTarget = state == LOADING && pullUpY > 0 ? loadmoreDist : (state == DONE ? pullUpY : 0);
			pullDownY = step(pullDownY, downTarget);
			pullUpY = step(pullUpY, upTarget);
			requestLayout();
			if (pullDownY == 0 && startNotified) {
				startNotified = false;
				if (mStartEndListener != null) {
					mStartEndListener.endRefresh(PullToRefreshLayout.this);
				}
			}
			if (pullDownY != downTarget || pullUpY != upTarget) {
				postDelayed(this, FRAME_TIME);
			}
		}
	};

	/** 结果显示一段时间后回到初始状态并收起 */
	private final Runnable finishTask = new Runnable() {
		@Override
		public void run() {
			changeState(INIT);
			hide();
		}
	};

	public PullToRefreshLayout(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		headView = createStateView(context);
		footView = createStateView(context);
		changeState(INIT);
	}

	private TextView createStateView(Context context) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.parseColor("#999999"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		return textView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		pullableView = getChildAt(0);
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
		addView(headView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
		addView(footView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public void setStartEndRefreshListener(StartEndRefreshListener listener) {
		mStartEndListener = listener;
	}

	private void changeState(int to) {
		state = to;
		switch (state) {
		case INIT:
			headView.setText("下拉刷新");
			footView.setText("上拉加载更多");
			break;
		case RELEASE_TO_REFRESH:
			headView.setText("释放立即刷新");
			break;
		case REFRESHING:
			headView.setText("正在刷新...");
			break;
		case RELEASE_TO_LOAD:
			footView.setText("释放立即加载");
			break;
		case LOADING:
			footView.setText("正在加载...");
			break;
		}
	}

	/**
	 * 刷新完成，显示结果后收起头部
	 *
	 * @param refreshResult SUCCEED或FAIL
	 */
	public void refreshFinish(int refreshResult) {
		finish(refreshResult);
	}

	/**
	 * 加载完成，显示结果后收起尾部
	 *
	 * @param refreshResult SUCCEED或FAIL
	 */
	public void loadmoreFinish(int refreshResult) {
		finish(refreshResult);
	}

	/**
	 * Ends whichever of refresh or load-more is running, so a caller that reports the other one
	 * (e.g. a load-more of an empty list that asks for page 1 again) does not leave it stuck.
	 * Without a running one there is nothing to finish: callers also report their first load.
	 */
	private void finish(int result) {
		if (state == REFRESHING) {
			headView.setText(result == SUCCEED ? "刷新成功" : "刷新失败");
		} else if (state == LOADING) {
			footView.setText(result == SUCCEED ? "加载成功" : "加载失败");
		} else {
			return;
		}
		changeState(DONE);
		removeCallbacks(finishTask);
		if (pullDownY > 0 || pullUpY > 0) {
			postDelayed(finishTask, RESULT_SHOW_TIME);
		} else {
			finishTask.run();
		}
	}

	private void hide() {
		removeCallbacks(backTask);
		post(backTask);
	}

	private float step(float from, float to) {
		float speed = Math.max(Math.max(Math.abs(to - from) / 4, refreshDist / 15), 1);
		if (Math.abs(to - from) <= speed) {
			return to;
		}
		return from + (to > from ? speed : -speed);
	}

	private boolean canPullDown() {
		if (pullableView instanceof Pullable) {
			return ((Pullable) pullableView).canPullDown();
		}
		return pullableView != null && !pullableView.canScrollVertically(-1);
	}

	private boolean canPullUp() {
		if (pullableView instanceof Pullable) {
			return ((Pullable) pullableView).canPullUp();
		}
		return pullableView != null && !pullableView.canScrollVertically(1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			isTouch = true;
			skipMove = false;
			removeCallbacks(backTask);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			skipMove = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (skipMove) {
				skipMove = false;
				lastY = ev.getY();
				break;
			}
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			// the further it is pulled, the harder it gets to pull
			float ratio = 2 + 2 * (pullDownY + pullUpY) / Math.max(1, getMeasuredHeight());
			if (pullUpY == 0 && (pullDownY > 0 || (dy > 0 && state != LOADING && canPullDown()))) {
				pullDownY = Math.max(0, pullDownY + dy / ratio);
				if (pullDownY > 0 && !startNotified) {
					startNotified = true;
					if (mStartEndListener != null) {
						mStartEndListener.startRefresh(this);
					}
				}
				if (state == INIT || state == RELEASE_TO_REFRESH) {
					changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
				}
			} else if (pullUpY > 0 || (dy < 0 && state != REFRESHING && canPullUp())) {
				pullUpY = Math.max(0, pullUpY - dy / ratio);
				if (state == INIT || state == RELEASE_TO_LOAD) {
					changeState(pullUpY >= loadmoreDist ? RELEASE_TO_LOAD : INIT);
				}
			}
			if (pullDownY > 0 || pullUpY > 0) {
				requestLayout();
				// while pulled, the content does not scroll or click
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isTouch = false;
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				hide();
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				changeState(LOADING);
				hide();
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			} else {
				hide();
			}
			break;
		}
		super.dispatchTouchEvent(ev);
		// keep receiving the gesture even where the content does not take it
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		refreshDist = headView.getMeasuredHeight();
		loadmoreDist = footView.getMeasuredHeight();
		int left = getPaddingLeft();
		int width = r - l - getPaddingLeft() - getPaddingRight();
		int top = getPaddingTop() + (int) (pullDownY - pullUpY);
		int contentHeight = pullableView == null ? 0 : pullableView.getMeasuredHeight();
		// the foot comes in from the bottom edge even under content shorter than the layout
		int footTop = top + Math.max(contentHeight, b - t - getPaddingTop() - getPaddingBottom());
		headView.layout(left, top - headView.getMeasuredHeight(), left + width, top);
		if (pullableView != null) {
			pullableView.layout(left, top, left + pullableView.getMeasuredWidth(), top + contentHeight);
		}
		footView.layout(left, footTop, left + width, footTop + footView.getMeasuredHeight());
	}

	/**
	 * 刷新、加载的监听
	 */
	public interface OnRefreshListener {
		/** 下拉过头部高度后松手 */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/** 上拉过尾部高度后松手 */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/**
	 * 头部开始拖动、收起的监听
	 */
	public interface StartEndRefreshListener {
		/** 头部开始被拉出 */
		void startRefresh(PullToRefreshLayout pullToRefreshLayout);

		/** 头部完全收起 */
		void endRefresh(PullToRefreshLayout pullToRefreshLayout);
	}
}

/*
 * Drives an ImageView through its image matrix, built as mBaseMatrix, which fits the drawable into
 * the view, followed by mSuppMatrix, which holds everything the user did. Touches go from onTouch
 * into ScaleDragDetector, which calls back onDrag, onScale and onFling, and also into a platform
 * GestureDetector for single and double taps. Every change to mSuppMatrix is followed by
 * checkAndDisplayMatrix, which clamps the image to the view and pushes the combined matrix. A
 * global layout listener rebuilds the base matrix when the drawable or view size changes. After
 * cleanup, most entry points return early.
 */
package com.fenvatro.hbrb.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.OverScroller;

/**
 * 让ImageView可以用矩阵缩放、拖动、惯性滑动：双指缩放，双击在1倍、中间倍数和最大倍数间切换，
 * 单击通过OnPhotoTapListener通知。图片按FIT_CENTER显示为1倍。
 * 放大后拖到图片左右边缘时把事件交还父控件（如HackyViewPager），以便翻页。
 *
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener,
		ViewTreeObserver.OnGlobalLayoutListener {
	private static final String LOG_TAG = "PhotoViewAttacher";
	private static final boolean DEBUG = false;
	private static final Logger LOGGER = new LogcatLogger();

	/**
	 * Scales are relative to the fit-center size in mBaseMatrix, so 1.0 shows the whole image.
	 */
	private static final float DEFAULT_MAX_SCALE = 3.0f;
	private static final float DEFAULT_MID_SCALE = 1.75f;
	private static final float DEFAULT_MIN_SCALE = 1.0f;

	/**
	 * These record which horizontal edges the last clamp pinned; onDrag reads them to let the
	 * parent take the gesture. EDGE_BOTH means the image is no wider than the view.
	 */
	private static final int EDGE_NONE = -1;
	private static final int EDGE_LEFT = 0;
	private static final int EDGE_RIGHT = 1;
	private static final int EDGE_BOTH = 2;

	private ImageView mImageView;
	private final GestureDetector mScaleDragDetector;
	private final android.view.GestureDetector mTapDetector;

	/** 把图片FIT_CENTER放进视图的矩阵 */
	private final Matrix mBaseMatrix = new Matrix();
	/** 用户缩放、拖动累积的矩阵 */
	private final Matrix mSuppMatrix = new Matrix();
	/**
	 * Scratch objects are reused on every call; getDisplayRect returns mDisplayRect itself, so a
	 * caller must read it before the next call overwrites it.
	 */
	private final Matrix mDrawMatrix = new Matrix();
	private final RectF mDisplayRect = new RectF();
	private final float[] mMatrixValues = new float[9];

	private OnPhotoTapListener mPhotoTapListener;
	private FlingRunnable mCurrentFlingRunnable;
	private int mScrollEdge = EDGE_BOTH;

	/** 上次计算基础矩阵时的图片和视图大小，变化时重新计算 */
	private Drawable mLastDrawable;
	private int mLastWidth, mLastHeight;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		// The MATRIX scale type is what makes the ImageView apply setImageMatrix.
		imageView.setScaleType(ScaleType.MATRIX);

		Context context = imageView.getContext();
		mScaleDragDetector = new ScaleDragDetector(context);
		mScaleDragDetector.setOnGestureListener(this);
		mTapDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				RectF rect = getDisplayRect();
				// Taps outside the drawn image, or with no listener set, are not consumed.
				if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
					// Example: an image drawn from x 100 to 500 and a tap at 300 give x = 200 /
					// 400 = 0.5.
					float x = (e.getX() - rect.left) / rect.width();
					float y = (e.getY() - rect.top) / rect.height();
					mPhotoTapListener.onPhotoTap(mImageView, x, y);
					return true;
				}
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Cycles 1 → 1.75 → 3 → 1; a current scale of 2.0 goes to 3.0, and anything at or
				// above 3 returns to 1.
				float scale = getScale();
				if (scale < DEFAULT_MID_SCALE) {
					setScale(DEFAULT_MID_SCALE, e.getX(), e.getY());
				} else if (scale < DEFAULT_MAX_SCALE) {
					setScale(DEFAULT_MAX_SCALE, e.getX(), e.getY());
				} else {
					setScale(DEFAULT_MIN_SCALE, e.getX(), e.getY());
				}
				return true;
			}
		});
		// With no drawable, or a view not yet measured, the base matrix stays identity until
		// onGlobalLayout sees the sizes change.
		update();
	}

	/**
	 * 单击图片的监听
	 */
	public interface OnPhotoTapListener {
		/**
		 * @param view 被点击的ImageView
		 * @param x 点击位置在图片宽度上的比例，0到1
		 * @param y 点击位置在图片高度上的比例，0到1
		 */
		void onPhotoTap(View view, float x, float y);
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mPhotoTapListener = listener;
	}

	/** 图片换了以后调用：按新图片重新FIT_CENTER并回到1倍 */
	public void update() {
		if (mImageView == null) {
			return;
		}
		updateBaseMatrix(mImageView.getDrawable());
		// Resetting mSuppMatrix drops any zoom or pan, so a new image always starts at 1x.
		mSuppMatrix.reset();
		checkAndDisplayMatrix();
	}

	/** 不再使用时调用，解除与ImageView的关联 */
	public void cleanup() {
		if (mImageView == null) {
			return;
		}
		// Removes both hooks added in the constructor. Clearing mImageView is what makes update,
		// onTouch, onGlobalLayout and a running fling return early.
		mImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		mImageView.setOnTouchListener(null);
		cancelFling();
		mImageView = null;
	}

	public float getScale() {
		// mSuppMatrix only ever holds scale and translation, so its X scale entry is the zoom
		// relative to fit-center.
		mSuppMatrix.getValues(mMatrixValues);
		return mMatrixValues[Matrix.MSCALE_X];
	}

	/** 以(focalX, focalY)为中心缩放到scale倍 */
	public void setScale(float scale, float focalX, float focalY) {
		// Replaces the matrix, dropping any earlier pan, and scales about the focal point in view
		// coordinates; the clamp may then shift the result back into bounds.
		mSuppMatrix.setScale(scale, scale, focalX, focalY);
		checkAndDisplayMatrix();
	}

	/** 图片当前在视图中的区域，没有图片时为null */
	public RectF getDisplayRect() {
		// Clamps first so the returned rect matches what is on screen; the result is null without
		// a drawable.
		checkMatrixBounds();
		return getDisplayRect(getDrawMatrix());
	}

	@Override
	public void onGlobalLayout() {
		// the image may arrive later (loaded over the network) or the view may change size
		if (mImageView == null) {
			return;
		}
		Drawable drawable = mImageView.getDrawable();
		// Drawables are compared by identity; a size change also resets the zoom through update.
		if (drawable != mLastDrawable || mImageView.getWidth() != mLastWidth || mImageView.getHeight() != mLastHeight) {
			update();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Without an image the event is left unconsumed, so the ImageView's normal handling
		// applies.
		if (mImageView == null || mImageView.getDrawable() == null) {
			return false;
		}
		ViewParent parent = v.getParent();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// the parent gets the gesture back in onDrag when the image is at its edge
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			cancelFling();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A pinch may leave the image below 1x; on release it snaps back to 1x about the image
			// centre, so 0.8 becomes 1.0.
			if (getScale() < DEFAULT_MIN_SCALE) {
				RectF rect = getDisplayRect();
				if (rect != null) {
					setScale(DEFAULT_MIN_SCALE, rect.centerX(), rect.centerY());
				}
			}
			break;
		}
		// Both detectors see every event, and returning true consumes the whole stream while an
		// image is shown.
		mScaleDragDetector.onTouchEvent(ev);
		mTapDetector.onTouchEvent(ev);
		return true;
	}

	@Override
	public void onDrag(float dx, float dy) {
		// Panning pauses while a pinch is in progress, so two fingers only scale.
		if (mScaleDragDetector.isScaling()) {
			return;
		}
		if (DEBUG) {
			LOGGER.d(LOG_TAG, String.format("onDrag: dx: %.2f. dy: %.2f", dx, dy));
		}
		// The order is translate, then clamp; the clamp also refreshes mScrollEdge, which the
		// check below reads.
		mSuppMatrix.postTranslate(dx, dy);
		checkAndDisplayMatrix();

		// at the left or right edge the parent may take the gesture to turn the page
		ViewParent parent = mImageView.getParent();
		// Example: zoomed in with the left edge pinned, a drag of 5 px to the right lets the
		// parent intercept, for instance to go back a page. Dragging left keeps panning, and a dx
		// under 1 px never releases.
		if (parent != null && (mScrollEdge == EDGE_BOTH || (mScrollEdge == EDGE_LEFT && dx >= 1f)
				|| (mScrollEdge == EDGE_RIGHT && dx <= -1f))) {
			parent.requestDisallowInterceptTouchEvent(false);
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		if (DEBUG) {
			LOGGER.d(LOG_TAG, "onFling. sX: " + startX + " sY: " + startY + " Vx: " + velocityX + " Vy: " + velocityY);
		}
		// Any earlier fling was already cancelled by the ACTION_DOWN that began this gesture.
		mCurrentFlingRunnable = new FlingRunnable(mImageView.getContext());
		// the scroller moves the visible window over the image, the opposite way of the finger
		mCurrentFlingRunnable.fling(getImageViewWidth(), getImageViewHeight(), (int) -velocityX, (int) -velocityY);
		mImageView.post(mCurrentFlingRunnable);
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		if (DEBUG) {
			LOGGER.d(LOG_TAG, String.format("onScale: scale: %.2f. fX: %.2f. fY: %.2f", scaleFactor, focusX, focusY));
		}
		// Zooming in applies only while below 3x, so one step can overshoot (2.9 × 1.1 = 3.19).
		// Zooming out always applies, even below 1x, until release.
		if (getScale() < DEFAULT_MAX_SCALE || scaleFactor < 1f) {
			mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
			checkAndDisplayMatrix();
		}
	}

	private void cancelFling() {
		if (mCurrentFlingRunnable != null) {
			mCurrentFlingRunnable.cancelFling();
			mCurrentFlingRunnable = null;
		}
	}

	private Matrix getDrawMatrix() {
		// Base comes first, then the user's changes, so pans and focal points in mSuppMatrix are
		// in view coordinates.
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		return mDrawMatrix;
	}

	private void checkAndDisplayMatrix() {
		if (checkMatrixBounds()) {
			mImageView.setImageMatrix(getDrawMatrix());
		}
	}

	/**
	 * 限制拖动范围：图片比视图小的方向居中，比视图大的方向不露出空白
	 *
	 * @return 有图片时为true
	 */
	private boolean checkMatrixBounds() {
		RectF rect = getDisplayRect(getDrawMatrix());
		if (rect == null) {
			return false;
		}
		float height = rect.height(), width = rect.width();
		float deltaX = 0, deltaY = 0;

		int viewHeight = getImageViewHeight();
		if (height <= viewHeight) {
			// Example: a view 800 high holding an image 600 high with its top at 50 gives deltaY =
			// 100 - 50 = 50, leaving equal gaps above and below.
			deltaY = (viewHeight - height) / 2 - rect.top;
		} else if (rect.top > 0) {
			// For an image taller than the view, only an edge that has come inside the view is
			// pulled back.
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight) {
			deltaY = viewHeight - rect.bottom;
		}

		int viewWidth = getImageViewWidth();
		if (width <= viewWidth) {
			deltaX = (viewWidth - width) / 2 - rect.left;
			// mScrollEdge records which side had to be pulled back; when neither side was, the
			// image overhangs both and gets EDGE_NONE.
			mScrollEdge = EDGE_BOTH;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
			mScrollEdge = EDGE_LEFT;
		} else if (rect.right < viewWidth) {
			deltaX = viewWidth - rect.right;
			mScrollEdge = EDGE_RIGHT;
		} else {
			mScrollEdge = EDGE_NONE;
		}

		// The correction is written into mSuppMatrix, so it persists for later gestures whether or
		// not the caller displays it.
		mSuppMatrix.postTranslate(deltaX, deltaY);
		return true;
	}

	private RectF getDisplayRect(Matrix matrix) {
		Drawable d = mImageView == null ? null : mImageView.getDrawable();
		if (d == null) {
			return null;
		}
		mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(mDisplayRect);
		return mDisplayRect;
	}

	/** 计算FIT_CENTER的基础矩阵 */
	private void updateBaseMatrix(Drawable d) {
		// Recorded even on the early returns, so onGlobalLayout calls update again only when
		// something actually changes.
		mLastDrawable = d;
		mLastWidth = mImageView.getWidth();
		mLastHeight = mImageView.getHeight();
		mBaseMatrix.reset();
		if (d == null) {
			return;
		}
		float viewWidth = getImageViewWidth();
		float viewHeight = getImageViewHeight();
		int drawableWidth = d.getIntrinsicWidth();
		int drawableHeight = d.getIntrinsicHeight();
		// An unmeasured view, or a drawable without intrinsic size, leaves the base matrix as
		// identity.
		if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
			return;
		}
		RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
		RectF dst = new RectF(0, 0, viewWidth, viewHeight);
		// Example: a 1000×500 drawable in a 500×800 view scales by 0.5 to 500×250 and sits 275 px
		// from the top.
		mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
	}

	private int getImageViewWidth() {
		return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
	}

	private int getImageViewHeight() {
		return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
	}

	/** 惯性滑动 */
	private class FlingRunnable implements Runnable {
		private final OverScroller mScroller;
		private int mCurrentX, mCurrentY;

		FlingRunnable(Context context) {
			mScroller = new OverScroller(context);
		}

		void cancelFling() {
			mScroller.forceFinished(true);
		}

		void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
			RectF rect = getDisplayRect();
			if (rect == null) {
				return;
			}
			// Scroller positions are offsets of the view window into the image. Example: an image
			// 1500 wide drawn from x -300 in a 500-wide view gives startX 300 and a range of 0 to
			// 1000. An axis where the image fits gets min = max = start and does not move.
			int startX = Math.round(-rect.left);
			int minX, maxX, minY, maxY;
			if (viewWidth < rect.width()) {
				minX = 0;
				maxX = Math.round(rect.width() - viewWidth);
			} else {
				minX = maxX = startX;
			}
			int startY = Math.round(-rect.top);
			if (viewHeight < rect.height()) {
				minY = 0;
				maxY = Math.round(rect.height() - viewHeight);
			} else {
				minY = maxY = startY;
			}
			mCurrentX = startX;
			mCurrentY = startY;
			if (startX != maxX || startY != maxY) {
				mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
			}
		}

		@Override
		public void run() {
			if (mScroller.isFinished() || mImageView == null) {
				return;
			}
			// computeScrollOffset turns false once the fling ends, which stops the reposting.
			if (mScroller.computeScrollOffset()) {
				int newX = mScroller.getCurrX();
				int newY = mScroller.getCurrY();
				// The window moved from mCurrentX to newX, so the image moves by the same amount
				// in the opposite direction.
				mSuppMatrix.postTranslate(mCurrentX - newX, mCurrentY - newY);
				checkAndDisplayMatrix();
				mCurrentX = newX;
				mCurrentY = newY;
				// Runs again on the next animation frame until the scroller finishes or cleanup
				// clears the view.
				mImageView.postOnAnimation(this);
			}
		}
	}

	/**
	 * 由ScaleGestureDetector识别缩放、按活动手指识别拖动和抬起时的速度
	 */
	private static class ScaleDragDetector implements GestureDetector, ScaleGestureDetector.OnScaleGestureListener {
		private static final int INVALID_POINTER_ID = -1;

		private final ScaleGestureDetector mDetector;
		private final float mTouchSlop;
		private final float mMinimumVelocity;
		private OnGestureListener mListener;
		private VelocityTracker mVelocityTracker;
		/**
		 * Once movement passes the touch slop, the gesture stays a drag until the next
		 * ACTION_DOWN.
		 */
		private boolean mIsDragging;
		private float mLastTouchX, mLastTouchY;
		private int mActivePointerId = INVALID_POINTER_ID;
		private int mActivePointerIndex = 0;

		ScaleDragDetector(Context context) {
			ViewConfiguration configuration = ViewConfiguration.get(context);
			mTouchSlop = configuration.getScaledTouchSlop();
			mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
			mDetector = new ScaleGestureDetector(context, this);
		}

		@Override
		public void setOnGestureListener(OnGestureListener listener) {
			mListener = listener;
		}

		@Override
		public boolean isScaling() {
			return mDetector.isInProgress();
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float scaleFactor = detector.getScaleFactor();
			// Non-finite factors are dropped so mSuppMatrix never receives NaN or infinity.
			if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
				return false;
			}
			mListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
		}

		private float getActiveX(MotionEvent ev) {
			try {
				// If the stored index is -1 or beyond this event's pointers, getX throws and the
				// first pointer is used instead.
				return ev.getX(mActivePointerIndex);
			} catch (Exception e) {
				return ev.getX();
			}
		}

		private float getActiveY(MotionEvent ev) {
			try {
				return ev.getY(mActivePointerIndex);
			} catch (Exception e) {
				return ev.getY();
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			// The scale detector runs first so isScaling is current when onDrag checks it.
			mDetector.onTouchEvent(ev);
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mActivePointerId = ev.getPointerId(0);
				mVelocityTracker = VelocityTracker.obtain();
				mVelocityTracker.addMovement(ev);
				mLastTouchX = ev.getX();
				mLastTouchY = ev.getY();
				mIsDragging = false;
				break;
			case MotionEvent.ACTION_MOVE: {
				float x = getActiveX(ev);
				float y = getActiveY(ev);
				// Deltas are measured from the last reported position, so the first drag delta
				// includes the movement made within the slop.
				float dx = x - mLastTouchX, dy = y - mLastTouchY;
				if (!mIsDragging) {
					// The slop is compared with straight-line distance; offsets of 3 and 4 px give
					// 5.
					mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
				}
				if (mIsDragging) {
					mListener.onDrag(dx, dy);
					mLastTouchX = x;
					mLastTouchY = y;
					if (mVelocityTracker != null) {
						mVelocityTracker.addMovement(ev);
					}
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
				mActivePointerId = INVALID_POINTER_ID;
				recycleVelocityTracker();
				break;
			case MotionEvent.ACTION_UP:
				mActivePointerId = INVALID_POINTER_ID;
				if (mIsDragging && mVelocityTracker != null) {
					mLastTouchX = getActiveX(ev);
					mLastTouchY = getActiveY(ev);
					mVelocityTracker.addMovement(ev);
					mVelocityTracker.computeCurrentVelocity(1000);
					float vX = mVelocityTracker.getXVelocity();
					float vY = mVelocityTracker.getYVelocity();
					// A fling needs either axis, in pixels per second, at or above the system
					// minimum; slower releases just end the drag.
					if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity) {
						mListener.onFling(mLastTouchX, mLastTouchY, vX, vY);
					}
				}
				recycleVelocityTracker();
				break;
			case MotionEvent.ACTION_POINTER_UP: {
				// when the active finger lifts, another one becomes active
				int pointerIndex = ev.getActionIndex();
				if (ev.getPointerId(pointerIndex) == mActivePointerId) {
					// When the active finger lifts, another takes over: index 0 leaving hands over
					// to index 1, and any other index hands over to 0. The last position moves to
					// that finger so the next delta does not jump.
					int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					mActivePointerId = ev.getPointerId(newPointerIndex);
					mLastTouchX = ev.getX(newPointerIndex);
					mLastTouchY = ev.getY(newPointerIndex);
				}
				break;
			}
			}
			// Pointer indices shift as fingers come and go, so the index is looked up again by id
			// after every event. With no active pointer it looks up pointer id 0, and getActiveX
			// tolerates that lookup failing.
			mActivePointerIndex = ev.findPointerIndex(mActivePointerId != INVALID_POINTER_ID ? mActivePointerId : 0);
			return true;
		}

		private void recycleVelocityTracker() {
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
		}
	}

	/** 输出到logcat的Logger */
	private static class LogcatLogger implements Logger {
		/**
		 * Each method forwards to the android.util.Log call of the same name and returns its
		 * result.
		 */
		@Override
		public int d(String tag, String msg) {
			return Log.d(tag, msg);
		}

		@Override
		public int d(String tag, String msg, Throwable tr) {
			return Log.d(tag, msg, tr);
		}

		@Override
		public int e(String tag, String msg) {
			return Log.e(tag, msg);
		}

		@Override
		public int e(String tag, String msg, Throwable tr) {
			return Log.e(tag, msg, tr);
		}

		@Override
		public int i(String tag, String msg) {
			return Log.i(tag, msg);
		}

		@Override
		public int i(String tag, String msg, Throwable tr) {
			return Log.i(tag, msg, tr);
		}

		@Override
		public int v(String tag, String msg) {
			return Log.v(tag, msg);
		}

		@Override
		public int v(String tag, String msg, Throwable tr) {
			return Log.v(tag, msg, tr);
		}

		@Override
		public int w(String tag, String msg) {
			return Log.w(tag, msg);
		}

		@Override
		public int w(String tag, String msg, Throwable tr) {
			return Log.w(tag, msg, tr);
		}
	}
}

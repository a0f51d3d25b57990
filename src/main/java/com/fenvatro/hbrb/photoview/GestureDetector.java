/*
 * Touch-gesture detector contract: takes motion events, reports whether it is scaling, and
 * forwards gestures to a listener.
 */
package com.fenvatro.hbrb.photoview;

import android.view.MotionEvent;

/**
 * 手势检测接口
 *
 */
public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);

}

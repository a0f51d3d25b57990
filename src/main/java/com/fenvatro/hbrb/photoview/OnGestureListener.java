package com.fenvatro.hbrb.photoview;

/**
 * 手势监听接口
 * 
 */
public interface OnGestureListener {

	/**
	 * 拖拽
	 * 
	 * @param dx
	 *            x轴方向拖拽距离
	 * @param dy
	 *            y轴方向拖拽距离
	 */
	public void onDrag(float dx, float dy);

	/**
	 * The start point and the velocity are both in view pixels; the velocity is the one reported
	 * at release.
	 */
	public void onFling(float startX, float startY, float velocityX, float velocityY);

	/**
	 * A scaleFactor above 1 zooms in and below 1 zooms out, around the focus point.
	 */
	public void onScale(float scaleFactor, float focusX, float focusY);
}

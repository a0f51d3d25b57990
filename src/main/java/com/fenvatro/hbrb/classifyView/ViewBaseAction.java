/*
 * Show and hide hooks shared by the drop-down filter menu views.
 */
package com.fenvatro.hbrb.classifyView;

/**
 * 下拉菜单的View的接口
 * 
 */
public interface ViewBaseAction {

	public void show();

	public void hide();
}

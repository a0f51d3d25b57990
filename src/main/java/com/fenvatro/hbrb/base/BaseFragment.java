/*
 * Base fragment that holds paging state and splits view setup into two steps: onFindViews runs
 * from onViewCreated, then onInitViews runs from onViewStateRestored, so views are looked up
 * before data is set.
 */
package com.fenvatro.hbrb.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment {
	// 分页
	public int mPageSize = 20;
	public int mPageIndex = 1;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onFindViews(view);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		onInitViews(savedInstanceState);
	}

	/**
	 * 查找View
	 */
	protected abstract void onFindViews(View v);

	/**
	 * 设置数据
	 */
	protected abstract void onInitViews(Bundle savedInstanceState);
}

/*
 * Builds the e-reader's three-tab screen on a fragment tab host. Once the views are injected,
 * afterViews sets the host up with the support fragment manager. It then adds one tab per index,
 * taking the fragment class, icon and label from three parallel arrays, and getTabItemView builds
 * each tab's indicator.
 */
package com.fenvatro.hbrb.reader;

import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.base.MinKikatFragmentActivity;
import com.fenvatro.hbrb.fragmentReader.FragmentReaderBooks;
import com.fenvatro.hbrb.fragmentReader.FragmentReaderMy;
import com.fenvatro.hbrb.fragmentReader.FragmentReaderTurn;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 电子阅读器
 *
 */
@EActivity(R.layout.activity_mainreader)
public class ActivityViewreader extends MinKikatFragmentActivity {
	@ViewById
	FragmentTabHost tabhost;
	//需要添加的fragment
	@SuppressWarnings("rawtypes")
	Class fragmentArray[] = { FragmentReaderBooks.class, FragmentReaderTurn.class,
			FragmentReaderMy.class
	};
	//每个fragment对应的图标
	int mImageViewArray[] = {
			R.drawable.btn_books,
			R.drawable.btn_readerturn, R.drawable.btn_readermy
	};

	//fragment名称
	String mTextviewArray[] = { "书馆", "翻篇儿", "我的" };

	@AfterViews
	void afterViews() {
		//实列化的TabHost

		tabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// The loop runs over fragmentArray, so the icon and label arrays need at least as many
		// entries, in the same order, or indexing throws.
		for (int i = 0; i < fragmentArray.length; i++) {
			// The label is also the tab id that the tab-change listener receives.
			TabHost.TabSpec tabSpec = tabhost
					.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
			// Each pass overwrites the host's tag, so after the loop it holds the last label.
			tabhost.setTag(mTextviewArray[i]);
			tabhost.addTab(tabSpec, fragmentArray[i], null);
		}
		tabhost.setOnTabChangedListener(new ontabChangeListener());

	}
	class ontabChangeListener implements TabHost.OnTabChangeListener{

		@Override
		public void onTabChanged(String tabId) {
			switch(tabId){
			case "书馆":
				break;
			case "翻篇":
				break;
			case "我的":
				break;
			}

		}

	}
	/**

	 * 给Tab按钮设置图标和文字

	 */

	View getTabItemView(int index) {
		View view = LayoutInflater.from(this).inflate(R.layout.tab_readeritem, null);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(mTextviewArray[index]);
		// The icon goes in the top drawable slot at its intrinsic size, so it sits above the
		// label.
		textView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(mImageViewArray[index]), null, null);
		return view;
	}

}

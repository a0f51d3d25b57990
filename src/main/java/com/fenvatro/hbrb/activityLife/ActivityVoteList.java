/*
 * Screen with two tabs, votes and surveys, backed by a ViewPager holding one fragment each. A row
 * of two labels, each half the screen wide, sits above the pager, and a red underline of the same
 * width slides under them as the pager scrolls. Tapping a label moves the pager; page selection
 * recolours the labels; currIndex, shared by all three paths, records the selected tab and anchors
 * the underline offset.
 */
package com.fenvatro.hbrb.activityLife;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.FragmentStatePagerAdapter;
import com.fenvatro.hbrb.fragmentLife.FragmentLifeSurvey_;
import com.fenvatro.hbrb.fragmentLife.FragmentLifeVote_;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.fenvatro.hbrb.view.NewsTitleTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_vote)
public class ActivityVoteList extends FragmentActivity
{
	@ViewById
	View red_line;
	@ViewById
	public ViewPager pager;
	@ViewById
	LinearLayout channelLayout;
	
	FragmentStatePagerAdapter adapter;
	ArrayList<Fragment> fragmentsArray=new ArrayList<Fragment>();
	
	/**
	 * Label order must match the fragment order added in afterView.
	 */
	String[] tabName = { "投票", "调查" };
	@ViewById
	TextView title;
	/** 当前选中的栏目 */
	private int currIndex;
	
	@AfterViews
	void afterView()
	{
		title.setText("投票");
		// Half the screen width because there are exactly two tabs.
		red_line.setLayoutParams(new LinearLayout.LayoutParams(App.getScreenWidth() / 2, LinearLayout.LayoutParams.MATCH_PARENT));
		
		FragmentLifeVote_ voteFragment=new FragmentLifeVote_();
		FragmentLifeSurvey_ surveyFragment=new FragmentLifeSurvey_();
		// Clearing first keeps the list from holding duplicates if the views are bound again.
		fragmentsArray.clear();
		fragmentsArray.add(voteFragment);
		fragmentsArray.add(surveyFragment);
		adapter=new FragmentStatePagerAdapter(getSupportFragmentManager(), fragmentsArray);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new pagerChangerListener());
		
		channelLayout.removeAllViews();
		for (int i = 0; i < tabName.length; i++)
		{
			NewsTitleTextView tab = new NewsTitleTextView(this);
			int width = App.getScreenWidth()/2;
			tab.setLayoutParams(new LinearLayout.LayoutParams(width * 1, LinearLayout.LayoutParams.MATCH_PARENT));
			tab.setTextSize(DisplayUtil.dp2sp(this, 16));
			tab.setText(tabName[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new columnChoice());
			// The first label starts highlighted to match page 0.
			tab.setTextColor(i == 0 ? getResources().getColor(R.color.yellow) : getResources().getColor(R.color.textGray));
			channelLayout.addView(tab);
		}
	}
	
	@SuppressLint("NewApi")
	private void moveTitleLabel(int index) {
		for (int i = 0; i < channelLayout.getChildCount(); i++) {
			NewsTitleTextView localView = (NewsTitleTextView) channelLayout
					.getChildAt(i);
			localView.setTextColor(index == i ? getResources().getColor(
					R.color.yellow) : getResources().getColor(R.color.textGray));
		}
		currIndex = index;
	}
	
	@Click
	void back()
	{
		finish();
	}
	
	class columnChoice implements View.OnClickListener
	{
		@Override
		public void onClick(View paramView) {
			// Finds the tapped label's index by identity; setCurrentItem then fires
			// onPageSelected, which does the recolouring.
			for (int i = 0; i < channelLayout.getChildCount(); i++) {
				NewsTitleTextView localView = (NewsTitleTextView) channelLayout
						.getChildAt(i);
				if (localView != paramView)
					continue;
				currIndex = i;
				pager.setCurrentItem(i);
				break;
			}
		}
	}
	
	class pagerChangerListener implements ViewPager.OnPageChangeListener

	{
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

			// arg0 is the left visible page and arg1 the fraction scrolled past it. With a 540 px
			// line and currIndex 0, half a swipe right gives a margin of 270; returning from 1 to
			// 0 at arg1 0.7 gives 540 - 0.3 × 540 = 378. When currIndex is below arg0 the margin
			// is left unchanged.
			LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) red_line
					.getLayoutParams();
			if (currIndex == arg0) {
				rl.leftMargin = (int) (currIndex * red_line.getWidth() + red_line
						.getWidth() * arg1);
			} else if (currIndex > arg0) {
				rl.leftMargin = (int) (currIndex * red_line.getWidth() - (1 - arg1)
						* red_line.getWidth());
			}
			red_line.setLayoutParams(rl);
		}

		@Override
		public void onPageSelected(int arg0) {
			moveTitleLabel(arg0);
		}
	}
}

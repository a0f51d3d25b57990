/*
 * Robolectric tests for the interaction search screen, ActivityMoveSearch, in three modes. The
 * shows search is reached through the bar that a pull reveals on the 我秀 page. The tips search is
 * started with type 2. The small reporters' search is started with type 3 and a column. The tests
 * type a key or tap a hot word, press search, and check the adapter for the chosen mode.
 */
package com.fenvatro.hbrb.activityMove;

import static com.fenvatro.hbrb.activityMove.Screens.click;
import static com.fenvatro.hbrb.activityMove.Screens.follow;
import static com.fenvatro.hbrb.activityMove.Screens.idle;
import static com.fenvatro.hbrb.activityMove.Screens.page;
import static com.fenvatro.hbrb.activityMove.Screens.pull;
import static com.fenvatro.hbrb.activityMove.Screens.shows;
import static com.fenvatro.hbrb.activityMove.Screens.start;
import static com.fenvatro.hbrb.activityMove.Screens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.fragmentMove.FragmentMoveIShow;
import com.fenvatro.hbrb.responbean.GetInteractColumnlist;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SearchTest {

	@Before
	@After
	public void freshInstall() {
		com.fenvatro.hbrb.activityMove.Screens.fresh();
	}

	@Test
	public void theShowsSearchBarThatAPullRevealsFindsShowsByAHotWord() throws Exception {
		Activity main = tab("我秀");
		View shows = page(main, FragmentMoveIShow.class).getView();
		// The search bar stays hidden until the list is pulled down.
		assertEquals(View.GONE, shows.findViewById(R.id.searchLayout).getVisibility());
		// A 300 px pull from the top of the refresh view is what reveals the bar.
		pull(shows.findViewById(R.id.pulltoRefresh), 300);
		idle(1500);
		assertEquals(View.VISIBLE, shows.findViewById(R.id.searchLayout).getVisibility());
		shows.findViewById(R.id.topiclistKey).performClick();
		ActivityMoveSearch search = follow(main, ActivityMoveSearch_.class);
		shows(search, "热干面");

		// Tapping a hot word fills in the key, runs the search and closes the hot-word popup.
		click(search, "热干面");
		shows(search, "美食 热干面配蛋酒");
		assertEquals("热干面", search.topiclistKey.getText().toString());
		assertEquals(View.GONE, search.searchPop.getVisibility());
		// Every result the adapter holds must contain the word, not just the row that is shown.
		for (int i = 0; i < search.iShowListAdapter.getCount(); i++) {
			assertTrue(search.iShowListAdapter.getItem(i).details.contains("热干面"));
		}
	}

	@Test
	public void theTipsSearchWantsAKeyFindsTipsThatOpenAndTheReportersSearchKeepsToItsColumn() throws Exception {
		ActivityMoveSearch tips = start(ActivityMoveSearch_.class, new Intent().putExtra("type", 2));
		shows(tips, "红绿灯");
		// Searching with an empty key keeps the popup open and returns no rows.
		tips.search.performClick();
		idle(500);
		assertEquals(View.VISIBLE, tips.searchPop.getVisibility());
		assertEquals(0, tips.moveDiscloseListAdapter.getCount());

		tips.topiclistKey.setText("红绿灯");
		tips.search.performClick();
		shows(tips, "中山大道路口信号灯不亮");
		assertEquals(1, tips.moveDiscloseListAdapter.getCount());
		click(tips, "路口红绿灯坏了");
		Intent tip = shadowOf(tips).getNextStartedActivity();
		assertEquals(ActivityMoveDiscloseContent_.class.getName(), tip.getComponent().getClassName());
		// The tip opens by its sourid, 4, which ReadTest also opens directly.
		assertEquals(4, tip.getIntExtra("sourid", 0));

		// A column flagged as small reporters, passed with type 3, limits the search to that
		// column's posts, so "树" matches just one.
		GetInteractColumnlist reporters = JSON.parseObject("{columnid:4, columnname:'小记者', columntemplate:2,"
				+ " issmallreporter:1}", GetInteractColumnlist.class);
		ActivityMoveSearch search = start(ActivityMoveSearch_.class,
				new Intent().putExtra("type", 3).putExtra("GetInteractColumnlist", reporters));
		search.topiclistKey.setText("树");
		search.search.performClick();
		shows(search, "校园里的植树节");
		assertEquals(1, search.moveListBaseAdapter.getCount());
	}
}

/*
 * Walks the 新闻 tab of the main screen: its column bar, each column's page and lists, the column
 * screen that changes the bar, and a list with pinned news in a bare host. Before each test the
 * app starts fresh, the main screen opens, and the test waits for the bar's labels, which come
 * from the server. column() taps a label and returns the page the pager's adapter gives for that
 * index, while labels() and names() read back the bar and the column grids so that checks compare
 * joined strings. Opened screens are read from the intents the sandbox records rather than
 * launched.
 */
package com.fenvatro.hbrb.activityNews;

import static com.fenvatro.hbrb.Launch.idle;
import static com.fenvatro.hbrb.activityNews.Screens.find;
import static com.fenvatro.hbrb.activityNews.Screens.follow;
import static com.fenvatro.hbrb.activityNews.Screens.open;
import static com.fenvatro.hbrb.activityNews.Screens.pull;
import static com.fenvatro.hbrb.activityNews.Screens.rows;
import static com.fenvatro.hbrb.activityNews.Screens.scrollToEnd;
import static com.fenvatro.hbrb.activityNews.Screens.shows;
import static com.fenvatro.hbrb.activityNews.Screens.texts;
import static com.fenvatro.hbrb.activityNews.Screens.toast;
import static com.fenvatro.hbrb.activityNews.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.MainActivity_;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.FragmentStatePagerAdapter;
import com.fenvatro.hbrb.fragmentNews.FragmentNewsListTop;
import com.fenvatro.hbrb.responbean.GetNewsListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The 新闻 tab: its column bar, the column screen, and the lists of each column. */
@RunWith(AppTestRunner.class)
public class NewsTabTest {
	/**
	 * Set in openTheTab and replaced after the recreate in the first test; labels() and column()
	 * read from it.
	 */
	Activity main;

	@After
	public void leaveAsAGuest() {
		// As before each test, leaves the app a guest on the server's columns.
		Screens.freshStart();
	}

	@Before
	public void openTheTab() {
		Screens.freshStart();
		main = open(MainActivity_.class, null); // the first tab is 新闻
		// The bar fills once the column list arrives, so no test taps a label before one shows.
		until(() -> !labels().isEmpty());
	}

	List<String> labels() {
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.channelLayout);
		List<String> labels = new ArrayList<>();
		// Each child of the bar is one label, in bar order, and its index is the pager's page.
		for (int i = 0; i < bar.getChildCount(); i++) {
			labels.add(((TextView) bar.getChildAt(i)).getText().toString());
		}
		return labels;
	}

	/** Taps the column's label and gives back its page. */
	View column(String label) {
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.channelLayout);
		bar.getChildAt(labels().indexOf(label)).performClick();
		// Gives the pager's move and the page's load 1.5 seconds.
		idle(1500);
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// The label is the failure message: the pager must be on the label's own index.
		assertEquals(label, labels().indexOf(label), pager.getCurrentItem());
		// The page is the view of the fragment that the app's adapter returns for the current
		// index.
		View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
		// Laid out from the root so the page's rows exist for the text checks.
		Screens.layout(page.getRootView());
		return page;
	}

	@Test
	public void theColumnsShowTheirListsAndTheBannerOfTheirColumn() {
		// The server's four columns in bar order.
		assertEquals("[本地, 要闻, 图片, 政务]", labels().toString());

		View local = column("本地");
		String shown = texts(shows(local, "江城新开三条公交线路", "方便市民出行", "视频：长江大桥夜景", "图集：春日东湖"));
		assertTrue(shown, shown.contains("江城新开三条公交线路")); // banner title and first row
		assertTrue(shown, shown.contains("方便市民出行"));
		assertTrue(shown, shown.contains("视频：长江大桥夜景"));
		assertTrue(shown, shown.contains("图集：春日东湖"));
		// The banner's dots are added only after its pictures load.
		until(() -> ((ViewGroup) local.findViewById(R.id.dot)).getChildCount() > 0);
		assertEquals(2, ((ViewGroup) local.findViewById(R.id.dot)).getChildCount()); // one dot a banner

		String news = texts(shows(column("要闻"), "全省春耕生产进展顺利", "要闻第1条"));
		assertTrue(news, news.contains("全省春耕生产进展顺利") && news.contains("要闻第1条"));
		// A column's page shows only its own list: the local banner's title is absent.
		assertTrue(news, !news.contains("江城新开三条公交线路"));

		String pictures = texts(shows(column("图片"), "春日东湖", "2图"));
		assertTrue(pictures, pictures.contains("春日东湖") && pictures.contains("2图"));

		View hall = column("政务"); // a guest has no subscriptions: the empty picture shows
		assertEquals(View.VISIBLE, hall.findViewById(R.id.viewempty).getVisibility());
		assertEquals(View.GONE, hall.findViewById(R.id.refresh_view).getVisibility());

		// made again after a turn of the screen, the pages that the system brings back show their columns
		main = Robolectric.buildActivity(MainActivity_.class, main.getIntent()).setup().recreate().get();
		until(() -> !labels().isEmpty());
		((ViewGroup) main.findViewById(R.id.channelLayout)).getChildAt(labels().indexOf("要闻")).performClick();
		// The 要闻 page is searched for under the whole pager.
		news = texts(shows(main.findViewById(R.id.pager), "要闻第1条"));
		assertTrue(news, news.contains("要闻第1条"));
	}

	@Test
	public void aListLoadsAnotherPageOnPullUpUntilAPageComesBackShortAndStartsAgainOnPullDown() {
		View news = column("要闻");
		ListView list = (ListView) news.findViewById(R.id.content_view);
		View refresh = news.findViewById(R.id.refresh_view);
		until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
		// Header rows are subtracted throughout so only news items count; a full first page holds
		// 20.
		assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount()); // a full first page

		scrollToEnd(list);
		// Pulling up by 600 at the list's end asks for the next page.
		pull(refresh, -600);
		until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() > 20);
		assertEquals(21, list.getAdapter().getCount() - list.getHeaderViewsCount());
		// The second page holds one item, so the count is 21 and the item right after the first 20
		// is that page's only entry.
		assertEquals("要闻第19条", ((GetNewsListBean) list.getAdapter().getItem(list.getHeaderViewsCount() + 20)).tlilte);

		scrollToEnd(list);
		pull(refresh, -600); // the second page was short: the end is told and nothing is asked
		assertEquals("已经全部加载完", toast());
		assertEquals(21, list.getAdapter().getCount() - list.getHeaderViewsCount());

		list.setSelection(0);
		// Pulling down at the top reloads only the first page, dropping the second, so the count
		// returns to 20.
		pull(refresh, 600);
		until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 20);
		assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount());
	}

	@Test
	public void eachKindOfItemOpensItsOwnScreen() {
		View local = column("本地");
		// Each entry: the title shown, the screen it opens, the extra naming the item, and that
		// extra's value.
		String[][] kinds = { { "江城新开三条公交线路", "ActivityNewsContent_", "newsid", "1" },
				{ "图集：春日东湖", "ActivityNewsPicture_", "newsid", "3" },
				{ "视频：长江大桥夜景", "ActivityNewsVideo_", "newsid", "4" },
				{ "直播：市民议事会", "ActivityLiveContent2_", "LiveID", "1" },
				{ "专题：端午假期出行", "ActivityNewsProject_", "projectid", "1" } };
		ListView list = shows((ListView) local.findViewById(R.id.content_view), "直播：市民议事会");
		for (String[] kind : kinds) {
			// If more than one row holds the title, the last one found is kept.
			View row = null;
			for (View each : rows(list)) {
				if (find(each, kind[0]) != null) {
					row = each;
				}
			}
			assertNotNull(kind[0] + " not shown", row);
			// A row's clickable view is item2 or item3, depending on the layout of its kind.
			View item = row.findViewById(R.id.item2) != null ? row.findViewById(R.id.item2) : row.findViewById(R.id.item3);
			item.performClick();
			Intent opened = shadowOf(main).getNextStartedActivity();
			// Strips everything up to the last dot of the short class name, so it compares with
			// the generated screen names.
			assertEquals(kind[0], kind[1], opened.getComponent().getShortClassName().replaceAll(".*\\.", ""));
			// Extras are compared as strings, so an int id of 1 matches "1".
			assertEquals(kind[0], kind[3], String.valueOf(opened.getExtras().get(kind[2])));
		}

		until(() -> ((ViewGroup) local.findViewById(R.id.dot)).getChildCount() > 0); // the banner's pictures
		ViewGroup banner = (ViewGroup) local.findViewById(R.id.picture_pager);
		Screens.layout(banner.getRootView());
		banner.getChildAt(0).performClick(); // the banner opens its article too
		// The first banner picture is article 1.
		assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("newsid", 0));
	}

	@Test
	public void aLiveRowOpensTheLiveByItsIdAndTheLiveShowsItself() {
		ListView list = shows((ListView) column("本地").findViewById(R.id.content_view), "方便市民出行");
		// This live row sits further down, so the list is scrolled to its end before the rows are
		// searched.
		scrollToEnd(list);
		View row = null;
		for (View each : rows(list)) {
			if (find(each, "直播：江滩龙舟赛") != null) {
				row = each;
			}
		}
		assertNotNull(texts(list), row);
		(row.findViewById(R.id.item2) != null ? row.findViewById(R.id.item2) : row.findViewById(R.id.item3)).performClick();

		// A live row in this column opens ActivityLiveContent.
		ActivityLiveContent live = (ActivityLiveContent) follow(main);
		shows(live.getWindow().getDecorView(), "江滩龙舟赛", "35人参与");
		String shown = texts(live);
		assertTrue(shown, shown.contains("江滩龙舟赛") && shown.contains("35人参与"));
	}

	@Test
	public void theColumnScreenMovesAColumnIntoTheBarAndTheTabRebuildsIt() {
		// The column button opens the column screen with its two grids, my columns and more
		// columns.
		main.findViewById(R.id.lanmu).performClick();
		Activity columns = follow(main);
		GridView mine = (GridView) columns.findViewById(R.id.myGrid);
		GridView more = (GridView) columns.findViewById(R.id.moreGrid);
		assertEquals("本地 要闻 图片 政务", names(mine));
		assertEquals("汽车", names(more));

		more.performItemClick(more.getChildAt(0), 0, 0); // 汽车 joins my columns
		mine.performItemClick(mine.getChildAt(1), 1, 1); // 要闻 leaves them
		// The added column goes to the end of my columns, and the removed one moves to the more
		// grid.
		assertEquals("本地 图片 政务 汽车", names(mine));
		assertEquals("要闻", names(more));
		columns.findViewById(R.id.back).performClick();
		// After going back, the tab rebuilds its bar and pages from the new list.
		idle(1500);

		assertEquals("[本地, 图片, 政务, 汽车]", labels().toString());
		// The new column's page does not show the removed column's news.
		assertNull(find(column("汽车"), "全省春耕生产进展顺利"));
	}

	@Test
	public void theLastColumnCannotLeaveTheBar() {
		main.findViewById(R.id.lanmu).performClick();
		Activity columns = follow(main);
		GridView mine = (GridView) columns.findViewById(R.id.myGrid);
		// Laid out before each tap so the grid's first child exists; three taps remove three of
		// the four columns.
		for (int i = 0; i < 3; i++) {
			Screens.layout(columns.getWindow().getDecorView());
			mine.performItemClick(mine.getChildAt(0), 0, 0);
		}
		Screens.layout(columns.getWindow().getDecorView());
		mine.performItemClick(mine.getChildAt(0), 0, 0);
		// The fourth tap would empty the bar, so it is refused and the last column stays.
		assertEquals("至少保留一个栏目", toast());
		assertEquals("政务", names(mine));
	}

	@Test
	public void theListWithTopNewsShowsTheBannerThePinnedNewsAndTheListWhosePinnedRowsOpen() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get(); // no tab opens it: a page of its own
		FragmentNewsListTop top = new FragmentNewsListTop();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, top).commitNow();
		View page = shows(top.getView(), "江城新开三条公交线路", "全省春耕生产进展顺利");
		// Both the banner dots and the pinned list fill asynchronously.
		until(() -> ((ViewGroup) page.findViewById(R.id.dot)).getChildCount() > 0
				&& ((ListView) page.findViewById(R.id.newsTopList)).getAdapter().getCount() > 0);
		Screens.layout(page.getRootView());
		assertEquals(2, ((ViewGroup) page.findViewById(R.id.dot)).getChildCount());
		ListView pinned = (ListView) page.findViewById(R.id.newsTopList);
		// The pinned list holds three items.
		assertEquals(3, pinned.getAdapter().getCount());
		String shown = texts(page);
		assertTrue(shown, shown.contains("江城新开三条公交线路") && shown.contains("全省春耕生产进展顺利"));
		rows(pinned).get(2).performClick(); // the third is the picture set
		Intent opened = shadowOf(host).getNextStartedActivity();
		// Matched on the end of the class name, so the package does not matter.
		assertTrue(opened.getComponent().getClassName().endsWith("ActivityNewsPicture_"));
		assertEquals(3, opened.getIntExtra("newsid", 0));
	}

	String names(GridView grid) {
		Screens.layout(grid.getRootView());
		StringBuilder names = new StringBuilder();
		// Each name is read from a fresh cell made by the adapter, so every item counts even if it
		// is off screen; a cell with no TextView for its name adds an empty string.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.append(i > 0 ? " " : "").append(grid.getAdapter().getView(i, null, grid).findViewById(R.id.name) instanceof TextView
					? ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.name)).getText() : "");
		}
		return names.toString();
	}
}

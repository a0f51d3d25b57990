/*
 * Tests the article screen that the lists open. article() opens ActivityNewsContent with a newsid
 * and position 0, then waits until the web view has been given data and the page has loaded. The
 * tests read the page text, related news and hot comments, then check collecting, supporting,
 * sharing, and the pinch gesture that resizes text. Other test classes use article() as their way
 * into an article. Collection and support need a sign-in and are checked again on a freshly opened
 * copy, so they reflect what the server stores; the test ends with the article uncollected.
 */
package com.fenvatro.hbrb.activityNews;

import static com.fenvatro.hbrb.Launch.idle;
import static com.fenvatro.hbrb.activityNews.Screens.follow;
import static com.fenvatro.hbrb.activityNews.Screens.open;
import static com.fenvatro.hbrb.activityNews.Screens.pageLoads;
import static com.fenvatro.hbrb.activityNews.Screens.rows;
import static com.fenvatro.hbrb.activityNews.Screens.shows;
import static com.fenvatro.hbrb.activityNews.Screens.texts;
import static com.fenvatro.hbrb.activityNews.Screens.toast;
import static com.fenvatro.hbrb.activityNews.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.activityUser.ActivityLogin;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** An article as the lists open it: newsid and the row's position. */
@RunWith(AppTestRunner.class)
public class NewsContentTest {
	/** Each test starts, and leaves the app, as a guest on the server's columns. */
	@Before
	@After
	public void asAGuest() {
		Screens.freshStart();
	}


	/**
	 * Position is always 0 here. The wait is on the web view's last loadDataWithBaseURL call,
	 * which stays null until the article's data has been handed to the page.
	 */
	static ActivityNewsContent article(int newsid) {
		Bundle extras = new Bundle();
		extras.putInt("newsid", newsid);
		extras.putInt("position", 0);
		ActivityNewsContent article = open(ActivityNewsContent_.class, extras);
		until(() -> shadowOf(article.web).getLastLoadDataWithBaseURL() != null); // the article's answer
		pageLoads(article.web);
		return article;
	}

	@Test
	public void theArticleShowsItsTextRelatedNewsAndHotCommentsAndAMemberCollectsAndSupportsIt() {
		ActivityNewsContent article = article(1);
		// pageLoads also returns the page text, so article 1's body must hold this sentence.
		assertTrue(pageLoads(article.web).contains("本周起，三条新公交线路开通。"));
		assertEquals(View.VISIBLE, article.newsLayout.getVisibility());
		assertEquals(View.GONE, article.progressLayout.getVisibility());
		// shows gets a related-news heading, the source line and a hot comment, and passes back
		// its view to texts, so shown is the whole screen's text.
		String shown = texts(shows(article.getWindow().getDecorView(), "相关新闻", "来源：本报讯", "终于通车了！"));
		// The expected text has title, source and time on separate lines.
		assertTrue(shown, shown.contains("江城新开三条公交线路\n本报讯\n2024-05-01 08:00:00"));
		assertTrue(shown, shown.contains("相关新闻") && shown.contains("来源：本报讯"));
		assertTrue(shown, shown.contains("终于通车了！") && !shown.contains("希望再多开几条。")); // hot only
		// tv_zan holds the support count; a member's support must raise it from 3 to 4.
		assertEquals("3", article.tv_zan.getText().toString());

		// For a guest, collect() starts the login screen instead of collecting. The same call
		// after signIn collects.
		article.collect(); // a guest is sent to sign in first
		ActivityLogin login = (ActivityLogin) follow(article);
		Screens.signIn(login);
		article.collect();
		until(() -> "收藏成功".equals(toast()));
		assertEquals("收藏成功", toast());
		assertTrue(article.collect.isChecked());
		article.iv_zan();
		until(() -> "4".equals(article.tv_zan.getText().toString()));
		assertEquals("4", article.tv_zan.getText().toString());

		// A reopened article 1 still shows the checked box and 4. A second support is refused with
		// a toast, so a member can support an article only once.
		ActivityNewsContent again = article(1); // the server kept both
		assertTrue(again.collect.isChecked());
		assertEquals("4", again.tv_zan.getText().toString());
		again.iv_zan();
		until(() -> "已经赞过了".equals(toast()));
		assertEquals("已经赞过了", toast());
		again.collect(); // a second tap takes the article out of the collection
		until(() -> !again.collect.isChecked());
		assertFalse(again.collect.isChecked());
		// A fresh open after the second collect tap must show the box unchecked, so the removal
		// reached the server too.
		assertFalse(article(1).collect.isChecked());
	}

	@Test
	public void relatedNewsOpensAnArticleAndShareOffersTheArticle() {
		ActivityNewsContent article = article(2);
		// The test waits until the related list has rows. For article 2 the first related item
		// must start article 1.
		until(() -> !rows(article.aboutNewsList).isEmpty());
		View related = rows(article.aboutNewsList).get(0);
		related.performClick();
		assertEquals(1, shadowOf(article).getNextStartedActivity().getIntExtra("newsid", 0));

		// share opens a ShareDialog straight away, with no sign-in.
		article.share.performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void pinchingShrinksTheTextToItsSmallestSizeAndSpreadingEnlargesItToItsLargest() {
		ActivityNewsContent article = article(1);
		// The text size lives in App.getInstance(); a guest starts at 20. Each pinch lowers it by
		// 4 and each spread raises it by 4, within 16 to 28: 20 becomes 16, and a second pinch at
		// 16 only gives a toast. The web view's default font size follows the same value.
		assertEquals(20, App.getInstance().getSize());
		pinch(article, 300, 50);
		assertEquals("字体16", toast());
		assertEquals(16, App.getInstance().getSize());
		assertEquals(16, article.web.getSettings().getDefaultFontSize());
		pinch(article, 300, 50);
		assertEquals("已是最小字体", toast());
		assertEquals(16, App.getInstance().getSize());
		// The loop starts at 20 because the size is 16 here: spreads give 20, 24, then 28, and a
		// fourth is refused at 28.
		for (int size = 20; size <= 28; size += 4) {
			pinch(article, 50, 300);
			assertEquals(size, App.getInstance().getSize());
		}
		pinch(article, 50, 300);
		assertEquals("已是最大字体", toast());
		assertEquals(28, App.getInstance().getSize());
	}

	/** Two fingers go down apart by one distance and lift apart by another. */
	static void pinch(ActivityNewsContent article, int from, int to) {
		long now = SystemClock.uptimeMillis();
		article.dispatchTouchEvent(touch(now, MotionEvent.ACTION_DOWN, 1, 0));
		// The pointer index 1 is shifted into the action bits, so the event reports the second
		// finger going down or up.
		article.dispatchTouchEvent(touch(now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, from));
		article.dispatchTouchEvent(touch(now, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, to));
		article.dispatchTouchEvent(touch(now, MotionEvent.ACTION_UP, 1, 0));
		idle(100);
	}

	/**
	 * Builds an event with one pointer per finger, with ids from 0. Pointer i sits at x 100 and y
	 * 100 + i*apart, so two fingers 300 apart sit at y 100 and 400. After coords, obtain takes
	 * meta state 0, button state 0, x and y precision 1, device 0, edge flags 0, source 0 and
	 * flags 0.
	 */
	static MotionEvent touch(long time, int action, int fingers, int apart) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 100; // on the article, which takes the fingers
			coords[i].y = 100 + i * apart;
		}
		return MotionEvent.obtain(time, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}

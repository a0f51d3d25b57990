/*
 * Opens the reading screens of the interact columns against the stub server and checks what each
 * shows: a show with its comments and then its praisers, a tip with its follow-ups and its comment
 * screen, a small reporter's post, and the picture viewer. A screen is reached through its tab's
 * list, or started directly with the id extra its list would pass, and the next screen is followed
 * from the recorded intent. Each test starts and ends on a fresh install.
 */
package com.fenvatro.hbrb.activityMove;

import static com.fenvatro.hbrb.activityMove.Screens.click;
import static com.fenvatro.hbrb.activityMove.Screens.follow;
import static com.fenvatro.hbrb.activityMove.Screens.idle;
import static com.fenvatro.hbrb.activityMove.Screens.scrollTo;
import static com.fenvatro.hbrb.activityMove.Screens.shows;
import static com.fenvatro.hbrb.activityMove.Screens.start;
import static com.fenvatro.hbrb.activityMove.Screens.tab;
import static com.fenvatro.hbrb.activityMove.Screens.tapRow;
import static com.fenvatro.hbrb.activityMove.Screens.texts;
import static com.fenvatro.hbrb.activityMove.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvatro.hbrb.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class ReadTest {

	@Before
	@After
	public void freshInstall() {
		com.fenvatro.hbrb.activityMove.Screens.fresh();
	}

	/**
	 * Opened as a guest, since reading needs no sign-in.
	 */
	@Test
	public void aShowOpensFromItsListWithItsCommentsAndThenItsPraisers() throws Exception {
		Activity main = tab("我秀");
		tapRow(main, com.fenvatro.hbrb.fragmentMove.FragmentMoveIShow.class, "月季开了");
		ActivityIShowContent post = follow(main, ActivityIShowContent_.class);
		// The header shows one comment and two praises, the counts checked below.
		shows(post, "评 论1\n赞 2");
		assertTrue(texts(post), texts(post).contains("小林\n2024-05-02 18:00:00\n月季开了"));
		// Scrolls until the comment's row is built, since a ListView only makes views for the rows
		// it shows.
		scrollTo(post.mListView, "花开得真好");
		assertTrue(texts(post), texts(post).contains("老周\n2024-05-02 19:00:00\n花开得真好"));

		// Back to the top so the praise label is on screen to be clicked.
		post.mListView.setSelection(0);
		click(post, "赞 2");
		// Tapping the praise count swaps the list to praisers: the adapter fills from the network
		// with two, and the comment rows leave the screen.
		assertTrue(until(() -> post.mPraiseAdapter.getCount() > 0, 5000));
		assertEquals(2, post.mPraiseAdapter.getCount());
		assertEquals("小林", post.mPraiseAdapter.getItem(0).userName);
		assertFalse(texts(post).contains("花开得真好"));
	}

	@Test
	public void aTipShowsItsFollowUpsAndOpensItsCommentsUnderItsTitle() throws Exception {
		// Tip 4 is opened directly with the sourid extra its list would send.
		ActivityMoveDiscloseContent tip = start(ActivityMoveDiscloseContent_.class, new Intent().putExtra("sourid", 4));
		shows(tip, "受理部门：编辑");
		assertTrue(until(() -> "路口红绿灯坏了".equals(tip.title.getText().toString()), 5000));
		assertEquals("2024-05-02 07:30:00", tip.time.getText().toString());
		// This tip has no comments, so the count reads 0 and the comment screen's adapter stays
		// empty once it loads.
		assertEquals("0", tip.comments.getText().toString());
		assertTrue(texts(tip), texts(tip).contains("交管部门已派人维修信号灯"));

		tip.comment.performClick();
		ActivityDiscloseComment comments = follow(tip, ActivityDiscloseComment_.class);
		assertEquals("路口红绿灯坏了", comments.my_title.getText().toString());
		// A fixed idle, because an empty list gives nothing to wait for.
		idle(1000);
		assertEquals(0, comments.mAdapter.getCount());
	}

	@Test
	public void aSmallReportersPostNamesTheReporterAndOpensItsComments() throws Exception {
		Activity main = tab("小记者");
		tapRow(main, com.fenvatro.hbrb.fragmentMove.FragmentMoveReporter.class, "校园里的植树节");
		ActivityReporterContent post = follow(main, ActivityReporterContent_.class);
		shows(post, "学校:江城一中");
		// The reporter block is visible for a small reporter's post; the name and number arrive
		// after the details load.
		assertEquals(View.VISIBLE, post.mReporter.getVisibility());
		assertTrue(until(() -> "姓名:读者".equals(post.name.getText().toString()), 5000));
		assertEquals("小记者编号:XJ0001", post.number.getText().toString());

		post.comment.performClick();
		ActivityMoveComment comments = follow(post, ActivityMoveComment_.class);
		assertEquals("校园里的植树节", comments.my_title.getText().toString());
	}

	@Test
	public void thePictureViewerOpensAtTheTappedPictureAndSavesIt() throws Exception {
		// Two addresses: first a local one, then the server's picture, built from the API base
		// with its api/ part removed.
		ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://127.0.0.1/img/a.png",
				com.fenvatro.hbrb.network.GetData.url.replace("api/", "") + "img/show2.png"));
		ActivityMoveContentPicture viewer = start(ActivityMoveContentPicture_.class,
				new Intent().putExtra("pictureUrl", urls.get(1)).putExtra("objImgUrl", urls));
		// The viewer opens at the index of pictureUrl within objImgUrl, here 1.
		assertEquals(1, viewer.pager.getCurrentItem());
		// A tap on the background saves the current picture, and the toast names where it went.
		viewer.blurBg.performClick();
		assertTrue(until(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片已存到"));
	}
}

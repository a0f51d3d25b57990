/*
 * Drives an article's comment screen from end to end. commentsOf taps the article's comment count
 * and returns the screen that tap started. write fills in and submits the latest discussion
 * dialog. Each test then checks the list, the dialog and the toasts. Articles come from
 * NewsContentTest.article, so the tests rely on the server data present after a guest start.
 * Posting and refusing are also checked by reopening screens, so the counts compared are the ones
 * the server returns, not only what the screen shows.
 */
package com.fenvatro.hbrb.activityNews;

import static com.fenvatro.hbrb.Launch.idle;
import static com.fenvatro.hbrb.activityNews.Screens.find;
import static com.fenvatro.hbrb.activityNews.Screens.follow;
import static com.fenvatro.hbrb.activityNews.Screens.pull;
import static com.fenvatro.hbrb.activityNews.Screens.shows;
import static com.fenvatro.hbrb.activityNews.Screens.texts;
import static com.fenvatro.hbrb.activityNews.Screens.toast;
import static com.fenvatro.hbrb.activityNews.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.widget.dialog.DialogDiscuss;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** The comments of an article, read and written from the article's comment count. */
@RunWith(AppTestRunner.class)
public class NewsCommentTest {
	/** Each test starts, and leaves the app, as a guest on the server's columns. */
	@Before
	@After
	public void asAGuest() {
		Screens.freshStart();
	}


	/**
	 * The count is clicked instead of starting the comment screen directly, so the screen gets the
	 * extras the article itself passes. The cast fails the test if the started screen is anything
	 * but an ActivityNewsComment.
	 */
	static ActivityNewsComment commentsOf(ActivityNewsContent article) {
		article.comments.performClick();
		return (ActivityNewsComment) follow(article);
	}

	/**
	 * Needs a DialogDiscuss to be open already, from talk or from a menu's reply. It types the
	 * text, submits and idles before returning, so the post's answer can arrive before the caller
	 * checks. The dialog is returned so the caller can see whether it closed (accepted) or stayed
	 * open (refused).
	 */
	static Dialog write(ActivityNewsComment comments, String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogDiscuss);
		((TextView) dialog.findViewById(R.id.comment)).setText(text);
		dialog.findViewById(R.id.submit).performClick();
		idle(1500);
		return dialog;
	}

	@Test
	public void aPostedCommentShowsInTheListAndTheArticleCountsIt() {
		ActivityNewsContent article = NewsContentTest.article(2);
		// The count is read as a number before any comment is posted, so the end of the test can
		// expect exactly one more. parseInt fails the test if the count text is not a plain
		// integer.
		int before = Integer.parseInt(article.comments.getText().toString());
		ActivityNewsComment comments = commentsOf(article);
		assertEquals("湖北特产展销会开幕", comments.title.getText().toString());

		comments.findViewById(R.id.talk).performClick();
		Dialog dialog = write(comments, "展销会几点开门？");
		// A closed dialog is what sets an accepted post apart from the refused one in the next
		// test.
		shows(comments.content_view, "展销会几点开门？", "游客");
		assertFalse(dialog.isShowing());
		// Laying out the decor view makes the list build views for its new rows before find
		// searches them.
		Screens.layout(comments.getWindow().getDecorView());
		TextView posted = find(comments.content_view, "展销会几点开门？");
		// texts(comments) is the failure message, so a missing row reports everything the screen
		// showed.
		assertNotNull(texts(comments), posted);
		assertNotNull(find(comments.content_view, "游客")); // a guest's comment has no name

		// Going back must set result code 3 with an intent. The test hands that same code and
		// intent to the article by hand, which makes the article update its count as it would on
		// return.
		comments.back();
		Intent result = shadowOf(comments).getResultIntent();
		assertEquals(3, shadowOf(comments).getResultCode());
		shadowOf(article).receiveResult(new Intent(article, ActivityNewsComment_.class), 3, result);
		assertEquals(String.valueOf(before + 1), article.comments.getText().toString());
		// A freshly opened article 2 shows the same raised count, so the new comment was counted
		// by the server and not only on screen.
		assertEquals(String.valueOf(before + 1), NewsContentTest.article(2).comments.getText().toString());
	}

	@Test
	public void anEmptyCommentIsRefusedAndNothingIsSent() {
		ActivityNewsComment comments = commentsOf(NewsContentTest.article(7));
		// The group count is taken before the attempt. Reopening the comments must give the same
		// count, which shows no comment was added.
		int before = comments.adapterNew.getGroupCount();
		comments.findViewById(R.id.talk).performClick();
		// Three spaces count as empty: the dialog stays open and the toast repeats the box's hint.
		Dialog dialog = write(comments, "   ");
		assertTrue(dialog.isShowing());
		assertEquals("写评论", toast()); // the box's hint tells what is missing
		assertEquals(before, commentsOf(NewsContentTest.article(7)).adapterNew.getGroupCount());
	}

	@Test
	public void aReplyQuotesTheCommentItAnswersAndAMemberTopsAComment() {
		ActivityNewsComment comments = commentsOf(NewsContentTest.article(1));
		// The hot heading and a latest comment must both be listed before the group count is
		// taken.
		shows(comments.content_view, "热门评论", "希望再多开几条。");
		String shown = texts(comments.content_view);
		assertTrue(shown, shown.contains("热门评论") && shown.contains("希望再多开几条。"));
		int groups = comments.adapterNew.getGroupCount();

		// The tap opens pop on the first latest comment. That comment's text is kept, because the
		// reply must quote it.
		tapFirst(comments);
		assertTrue(comments.pop.isShowing());
		String answered = comments.adapterNew.getGroup(0).comment;
		comments.menuView.findViewById(R.id.reply).performClick();
		write(comments, "同意楼上");
		until(() -> comments.adapterNew.getGroupCount() == groups + 1);
		assertEquals(groups + 1, comments.adapterNew.getGroupCount());
		boolean quoted = false;
		// Every group is searched for the reply's text. That group's first parentcomment must be
		// the tapped comment; quoted stays false if no group holds the reply.
		for (int i = 0; i < comments.adapterNew.getGroupCount(); i++) {
			if ("同意楼上".equals(comments.adapterNew.getGroup(i).comment)) {
				quoted = answered.equals(comments.adapterNew.getGroup(i).parentcomment.get(0).comment);
			}
		}
		assertTrue(quoted);

		// Support of the first group is read before good is tapped. Exactly one more is expected
		// afterwards, together with the success toast.
		int support = comments.adapterNew.getGroup(0).support;
		tapFirst(comments);
		comments.menuView.findViewById(R.id.good).performClick();
		until(() -> comments.adapterNew.getGroup(0).support == support + 1);
		assertEquals("点赞成功", toast());
		assertEquals(support + 1, comments.adapterNew.getGroup(0).support);
	}

	/** Taps the first of the latest comments, which opens the reply, copy and top menu. */
	static void tapFirst(ActivityNewsComment comments) {
		// Header views come first in a list, so the first comment row sits at index
		// getHeaderViewsCount(). The same number is passed as its position; with one header, row 1
		// is clicked as position 1.
		int first = comments.content_view.getHeaderViewsCount();
		View row = Screens.rows(comments.content_view).get(first);
		comments.content_view.performItemClick(row, first, 0);
	}

	@Test
	public void pullingUpAShortListEndsTheLoading() {
		ActivityNewsComment comments = commentsOf(NewsContentTest.article(1));
		// The test first waits for at least one loaded group, so the pull is not mixed into the
		// first load. A pull of -600 on refresh_view then drags the list up, and a list that
		// already holds everything answers with the all-loaded toast.
		until(() -> comments.adapterNew.getGroupCount() > 0); // a short list, loaded: pulling up asks no more
		pull(comments.refresh_view, -600);
		assertEquals("已经全部加载完", toast());
	}
}

/*
 * Tests posting comments on shows, tips and reporter posts. A comment goes through each screen's
 * dialog, and the new comment must appear and the counts must change where the member sees them.
 * commentBox() finds the dialog fragment by tag after idling, and send() fills it and commits it.
 * Screens.fresh() runs around every test, and the beans are parsed from JSON as a list row would
 * pass them.
 */
package com.fenvatro.hbrb.activityMove;

import static com.fenvatro.hbrb.activityMove.Screens.follow;
import static com.fenvatro.hbrb.activityMove.Screens.idle;
import static com.fenvatro.hbrb.activityMove.Screens.login;
import static com.fenvatro.hbrb.activityMove.Screens.page;
import static com.fenvatro.hbrb.activityMove.Screens.shows;
import static com.fenvatro.hbrb.activityMove.Screens.start;
import static com.fenvatro.hbrb.activityMove.Screens.tab;
import static com.fenvatro.hbrb.activityMove.Screens.tapRow;
import static com.fenvatro.hbrb.activityMove.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.fragmentMove.FragmentIShowCommentDialog;
import com.fenvatro.hbrb.fragmentMove.FragmentMoveIShow;
import com.fenvatro.hbrb.responbean.GetInteractListBean;
import com.fenvatro.hbrb.responbean.GetSourceDetailsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class CommentTest {

	/**
	 * Running both before and after each test means every test starts and ends from the state
	 * fresh() sets.
	 */
	@Before
	@After
	public void freshInstall() {
		com.fenvatro.hbrb.activityMove.Screens.fresh();
	}

	/** The 热干面 show as its list row hands it on. */
	static GetInteractListBean show() {
		// fastjson reads the unquoted keys and single-quoted values into the bean the show screen
		// receives as its extra.
		return JSON.parseObject("{sourceid:2, username:'小林', addtime:'2024-05-03 12:00:00', details:'美食 热干面配蛋酒',"
				+ " image:['a.png','b.png'], topics:[{topicid:'2', topicname:'美食'}]}", GetInteractListBean.class);
	}

	static FragmentIShowCommentDialog commentBox(ActivityIShowContent post) throws Exception {
		// Idling 300 ms lets the dialog fragment's transaction commit. The lookup by tag
		// "CommentDialog" gives null if no box was shown.
		idle(300);
		return (FragmentIShowCommentDialog) post.getSupportFragmentManager().findFragmentByTag("CommentDialog");
	}

	static void send(FragmentIShowCommentDialog box, String comment) throws Exception {
		((TextView) box.getView().findViewById(R.id.mEditText)).setText(comment);
		// Commit sends whatever text was set, including an empty string; idling then lets the
		// reply be handled.
		box.getView().findViewById(R.id.mCommit).performClick();
		idle(300);
	}

	@Test
	public void aMemberCommentsOnAShowAndTheCommentShowsOnTheNextRead() throws Exception {
		login();
		Activity main = tab("我秀");
		tapRow(main, FragmentMoveIShow.class, "美食 热干面配蛋酒");
		ActivityIShowContent post = follow(main, ActivityIShowContent_.class);
		shows(post, "美食 热干面配蛋酒");
		// before is taken from the screen's adapter, so the check holds whatever comments earlier
		// runs left.
		int before = post.mCommentAdapter.getCount();

		post.mCommentLayout.performClick();
		send(commentBox(post), "蛋酒要趁热喝");
		shows(post, "蛋酒要趁热喝");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The new comment is first in the adapter and carries the signed-in member's name.
		assertEquals("蛋酒要趁热喝", post.mCommentAdapter.getItem(0).comment);
		assertEquals("reader", post.mCommentAdapter.getItem(0).username);
		shows(post, "评 论" + (before + 1));

		// The list page in main is checked without reopening it. Every bean row with sourceid 2
		// must now count one more comment, and rows that are not beans are skipped.
		android.widget.ListView list = (android.widget.ListView) page(main, FragmentMoveIShow.class).getView()
				.findViewById(R.id.listview);
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof GetInteractListBean
					&& ((GetInteractListBean) list.getItemAtPosition(i)).sourceid == 2) {
				assertEquals(before + 1, ((GetInteractListBean) list.getItemAtPosition(i)).Commentcount);
			}
		}
	}

	@Test
	public void aGuestIsSentToSignInAnEmptyCommentStaysAndAReplyNamesTheCommentItAnswers() throws Exception {
		// Opened directly with the show and its position, as a guest.
		ActivityIShowContent post = start(ActivityIShowContent_.class,
				new Intent().putExtra("getInteractListBean", show()).putExtra("position", 1));
		post.mCommentLayout.performClick();
		assertEquals("您还没有登录，请先登录",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		login();
		post.mCommentLayout.performClick();
		FragmentIShowCommentDialog box = commentBox(post);
		// An empty comment is refused with a toast, and the box stays open for another try.
		send(box, "");
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(box.isAdded());
		send(box, "哪家店的？");
		shows(post, "哪家店的？");

		// Tapping the comment row opens a reply box whose hint names that comment's author. The
		// reply posts as 回复name：text.
		post.mListView.getChildAt(1).performClick();
		FragmentIShowCommentDialog reply = commentBox(post);
		assertEquals("回复reader：", ((TextView) reply.getView().findViewById(R.id.mEditText)).getHint().toString());
		send(reply, "老街那家");
		shows(post, "回复reader：老街那家");
	}

	@Test
	public void aTipsCommentScreenPostsThroughItsDialogAndTheTipCountsIt() throws Exception {
		login();
		// A tip with sourceid 5; its comments load during the 700 ms idle.
		GetSourceDetailsBean tip = JSON.parseObject("{sourceid:5, title:'小区垃圾桶满了'}", GetSourceDetailsBean.class);
		ActivityDiscloseComment comments = start(ActivityDiscloseComment_.class, new Intent().putExtra("mSourceBean", tip));
		idle(700);
		int before = comments.mAdapter.getCount();
		comments.findViewById(R.id.talk).performClick();
		Dialog box = ShadowDialog.getLatestDialog();
		((TextView) box.findViewById(R.id.comment)).setText("明天就来清运");
		box.findViewById(R.id.submit).performClick();
		shows(comments, "明天就来清运");
		assertEquals(before + 1, comments.mAdapter.getCount());
		// Posting sets RESULT_OK on the comments screen.
		assertEquals(Activity.RESULT_OK, shadowOf(comments).getResultCode());

		// The tip's detail screen, opened afresh, must show the raised count within 5000 ms.
		ActivityMoveDiscloseContent content = start(ActivityMoveDiscloseContent_.class, new Intent().putExtra("sourid", 5));
		assertTrue(until(() -> String.valueOf(before + 1).equals(content.comments.getText().toString()), 5000));
	}

	@Test
	public void aReporterPostsCommentScreenPostsThroughItsDialogAndReturnsTheNewCount() throws Exception {
		login();
		GetInteractListBean post = JSON.parseObject("{sourceid:3, title:'校园里的植树节', details:'<p>同学们一起种下了三十棵树。</p>',"
				+ " Commentcount:0, image:[]}", GetInteractListBean.class);
		ActivityMoveComment comments = start(ActivityMoveComment_.class, new Intent().putExtra("getInteractListBean", post));
		idle(700);
		int before = comments.mAdapter.getCount();
		comments.findViewById(R.id.talk).performClick();
		Dialog box = ShadowDialog.getLatestDialog();
		((TextView) box.findViewById(R.id.comment)).setText("小树快快长");
		box.findViewById(R.id.submit).performClick();
		shows(comments, "小树快快长");
		assertEquals(before + 1, comments.mAdapter.getCount());
		// The new count is returned as a string extra: Commentcount 0 plus the one new comment
		// gives "1".
		assertEquals("1", shadowOf(comments).getResultIntent().getStringExtra("commentNum"));
	}
}

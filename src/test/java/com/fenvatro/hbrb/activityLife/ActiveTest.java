/*
 * Covers the activity list, an activity's page, and its sign-up form with a picture. Life supplies
 * the signed-in member, opens and follows screens, and polls the looper while the server answers
 * on real time. Because the WebView runs no page, each form is fetched and submitted from the test
 * through Page. The tests cover counting a sign-up, the form's rules, and offline behaviour.
 */
package com.fenvatro.hbrb.activityLife;

import static com.fenvatro.hbrb.activityLife.Life.follow;
import static com.fenvatro.hbrb.activityLife.Life.open;
import static com.fenvatro.hbrb.activityLife.Life.signIn;
import static com.fenvatro.hbrb.activityLife.Life.signOut;
import static com.fenvatro.hbrb.activityLife.Life.uploadPictureFor;
import static com.fenvatro.hbrb.activityLife.Life.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.Launch;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityLife.Life.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Activities: the list, an activity's page and its sign-up form with a picture. */
@RunWith(AppTestRunner.class)
public class ActiveTest {

	/**
	 * Waits until the adapter holds exactly 2 activities.
	 */
	static ActivityActiveList list() throws Exception {
		ActivityActiveList list = open(ActivityActiveList_.class);
		waitUntil("the activities", () -> list.adapter.getCount() == 2);
		return list;
	}

	/**
	 * Binds the adapter's row for a position with no recycled view and joins the title and
	 * applyNum texts with a space. With an applyNum of 3, the first row reads as taken 3,
	 * remaining 47.
	 */
	static String row(ActivityActiveList list, int position) {
		View row = list.adapter.getView(position, null, list.content_view);
		return ((TextView) row.findViewById(R.id.title)).getText() + " "
				+ ((TextView) row.findViewById(R.id.applyNum)).getText();
	}

	/**
	 * Waits until the page's WebView has been told to load a URL.
	 */
	static ActivityActiveContent content(int newsid) throws Exception {
		ActivityActiveContent content = open(ActivityActiveContent_.class, new Intent().putExtra("newsid", newsid));
		waitUntil("the activity's page", () -> shadowOf(content.webSurvey).getLastLoadedUrl() != null);
		return content;
	}

	@Test
	public void memberSignsUpWithAPictureAndTheListCountsIt() throws Exception {
		signIn();
		ActivityActiveList list = list();
		// The count is read from the item rather than fixed, so the expected row follows whatever
		// count the server currently holds.
		int signed = list.adapter.getItem(0).applyNum;
		assertEquals("周末亲子骑行 已参与" + signed + "/剩余" + (50 - signed), row(list, 0));

		// The click passes a null view, position 0 and id 0, which is enough to start the content
		// screen.
		list.content_view.performItemClick(null, 0, 0);
		ActivityActiveContent content = follow(list, ActivityActiveContent_.class);
		waitUntil("the activity's page", () -> shadowOf(content.webSurvey).getLastLoadedUrl() != null);
		assertEquals("周末亲子骑行", content.titles.getText().toString());
		assertEquals(View.VISIBLE, content.webSurvey.getVisibility());
		Page form = Page.of(content.webSurvey);
		// uid=1 is the member id that signIn() set.
		assertTrue(form.url, form.url.endsWith("/form/apply/1?uid=1"));

		// Runs the page's upload flow and passes the returned address in as the form's picture
		// field.
		String picture = uploadPictureFor(content, content.webSurvey);
		Page answer = form.submit("name", "王小明", "phone", "13900000001", "picture", picture);
		assertEquals("报名成功", answer.result());

		// list() reopens the screen, so the row reflects the server's new count: one more taken,
		// one fewer remaining.
		assertEquals("周末亲子骑行 已参与" + (signed + 1) + "/剩余" + (49 - signed), row(list(), 0));
		// Fetching the same form URL again must now show that the member has signed up.
		assertTrue(new Page(form.url).shows("您已报名"));
	}

	@Test
	public void signUpNeedsAMemberNameAndPictureOncePerMemberWhileOpen() throws Exception {
		// With no one signed in the form carries uid=0, and the server must refuse the sign-up.
		signOut();
		Page anonymous = Page.of(content(101).webSurvey);
		assertTrue(anonymous.url, anonymous.url.endsWith("?uid=0"));
		assertEquals("请先登录后再报名", anonymous.submit("name", "王", "phone", "139", "picture", "p.png").result());

		signIn(21, "neighbour");
		Page form = Page.of(content(101).webSurvey);
		// The server is expected to check name and phone before the picture, then accept once and
		// refuse a repeat.
		assertEquals("请填写姓名和电话", form.submit("picture", "p.png").result());
		assertEquals("请上传照片", form.submit("name", "邻居", "phone", "13800000021").result());
		assertEquals("报名成功", form.submit("name", "邻居", "phone", "13800000021", "picture", "p.png").result());
		assertEquals("您已经报过名了", form.submit("name", "邻居", "phone", "13800000021", "picture", "p.png").result());

		// Activity 102 has ended; its list row shows 30 taken and 0 remaining.
		Page ended = Page.of(content(102).webSurvey);
		assertEquals("活动已结束", ended.submit("name", "邻居", "phone", "13800000021", "picture", "p.png").result());
		assertEquals("读书分享会 已参与30/剩余0", row(list(), 1));
	}

	@Test
	public void withoutNetworkAnActivityShowsItsKeptPageOrEndsItsProgress() throws Exception {
		// Opening 101 while online is what lets its page be kept. offline() then swaps in a
		// request queue in which every request throws NoConnectionError.
		String title = content(101).titles.getText().toString(); // seen once, its page is kept
		Launch.offline();
		ActivityActiveContent kept = open(ActivityActiveContent_.class, new Intent().putExtra("newsid", 101));
		waitUntil("the kept page", () -> kept.contentLayout.getVisibility() == View.VISIBLE);
		assertEquals(title, kept.titles.getText().toString());
		ActivityActiveContent unseen = open(ActivityActiveContent_.class, new Intent().putExtra("newsid", 999));
		// Activity 999 was never seen, so there is no kept page. Its progress must hide, and the
		// network error toast must show.
		waitUntil("the end of its progress", () -> unseen.progressLayout.getVisibility() == View.GONE);
		assertTrue(ShadowToast.showedToast("网络异常，请稍后重试"));
	}
}

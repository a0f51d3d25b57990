/*
 * Drives the vote screens as a member would against the stub server: the 投票 page of the list, the
 * screen a tapped row opens, the ballot web page submitted through Life's Page helper, and vote
 * counts read back from a freshly opened list. page() switches the pager by tapping the channel
 * bar and waits for an exact row count. tap() clicks a row and returns its texts, and votes()
 * reopens the list to read a count after a ballot. The sign-in state set before a screen opens
 * decides the uid the ballot address carries, so each test sets it first.
 */
package com.fenvatro.hbrb.activityLife;

import static com.fenvatro.hbrb.activityLife.Life.follow;
import static com.fenvatro.hbrb.activityLife.Life.open;
import static com.fenvatro.hbrb.activityLife.Life.signIn;
import static com.fenvatro.hbrb.activityLife.Life.signOut;
import static com.fenvatro.hbrb.activityLife.Life.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.Launch;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityLife.Life.Page;
import com.fenvatro.hbrb.responbean.GetVoteListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Votes: the 投票 page of ActivityVoteList, a vote's web page or screen, and its ballot. */
@RunWith(AppTestRunner.class)
public class VoteTest {

	/** The list on one page (0 投票, 1 调查) of the vote screen, once it has its rows. */
	static ListView page(ActivityVoteList screen, int index, int rows) throws Exception {
		// Tapping the bar's label, not setting the pager, exercises the bar's own listener; the
		// assertion below then checks that the pager followed it.
		screen.channelLayout.getChildAt(index).performClick();
		// The fragment's view is made lazily and its adapter filled from the network, so both must
		// be checked; waiting for the exact count keeps a partial load from passing.
		waitUntil("the rows of page " + index, () -> screen.fragmentsArray.get(index).getView() != null
				&& ((ListView) screen.fragmentsArray.get(index).getView().findViewById(R.id.content_view)).getAdapter()
						.getCount() == rows);
		assertEquals(index, screen.pager.getCurrentItem());
		return (ListView) screen.fragmentsArray.get(index).getView().findViewById(R.id.content_view);
	}

	/** Taps a row of the list as the member does; the row's texts. */
	static String tap(ListView list, int position) {
		// The row is built fresh from the adapter with no recycled view, so its texts come from
		// the item at that position even before the list has laid out.
		View row = list.getAdapter().getView(position, null, list);
		row.findViewById(R.id.itemview).performClick();
		// Joined with single spaces as title, app name and admin name; the first test expects the
		// vote's title, its date range and the participation line.
		return text(row, R.id.title) + " " + text(row, R.id.appName) + " " + text(row, R.id.adminName);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static int votes(int position) throws Exception {
		// Opens a new list screen on each call so the count comes from the server after the
		// ballot, not from rows held by an earlier screen; the position is a row of the 投票 page, 0
		// in the first test and 1 in the second.
		return ((GetVoteListBean) page(open(ActivityVoteList_.class), 0, 3).getAdapter().getItem(position)).votecount;
	}

	@Test
	public void memberVotesOnTheVotesPageAndTheListCountsIt() throws Exception {
		signIn();
		ActivityVoteList screen = open(ActivityVoteList_.class);
		ListView votes = page(screen, 0, 3);
		// Read before voting so the later check is relative to whatever the server held, not to a
		// fixed number.
		int before = ((GetVoteListBean) votes.getAdapter().getItem(0)).votecount;
		assertEquals("最美社区 2024-05-01至2024-05-31 已有" + before + "人参与投票", tap(votes, 0));

		ActivityVoteWeb web = follow(screen, ActivityVoteWeb_.class);
		Page ballot = Page.of(web.web);
		// The screen appends the signed-in member's id as uid; after a plain signIn() the ballot
		// carries uid=1, after signIn(21, ...) uid=21.
		assertEquals(StubServer.start() + "form/vote/1?uid=1", ballot.url);
		assertEquals("投票成功", ballot.submit("option", "2").result());

		assertEquals(before + 1, votes(0));
		// A reopened ballot page for the same uid reports that the member has voted.
		assertTrue(new Page(ballot.url).shows("您已投票"));
	}

	@Test
	public void voteWithoutWebPageOpensItsScreenWhereEachMemberVotesOnce() throws Exception {
		signIn(21, "neighbour");
		ActivityVoteList screen = open(ActivityVoteList_.class);
		tap(page(screen, 0, 3), 1);
		ActivityVoteContent content = follow(screen, ActivityVoteContent_.class);
		// The ballot web view loads only after the vote's details arrive, so the test waits for
		// its first URL before reading the header views.
		waitUntil("the vote", () -> shadowOf(content.webSurvey).getLastLoadedUrl() != null);
		assertEquals("最美志愿者", content.titles.getText().toString());
		assertEquals("团市委\n2024-05-01至2024-05-31", content.state.getText().toString());
		assertTrue(shadowOf(content.web).getLastLoadDataWithBaseURL().data.contains("评选本年度最美志愿者"));

		Page ballot = Page.of(content.webSurvey);
		assertEquals(StubServer.start() + "form/vote/2?uid=21", ballot.url);
		// An empty submission is refused with a prompt and counts nothing, which is why the count
		// is read only after it.
		assertEquals("请选择一项", ballot.submit().result());
		int before = votes(1);
		assertEquals("投票成功", ballot.submit("option", "1").result());
		// A second ballot by the same uid is refused; the count rising by exactly one shows the
		// refusal stored nothing.
		assertEquals("您已经投过票了，每人只能投一次", ballot.submit("option", "2").result());
		assertEquals(before + 1, votes(1));
		// a link to another site leaves the page with the upload interface for the browser
		AppTestRunner.CheckActivities.otherApp(Intent.ACTION_VIEW, "https", null);
		shadowOf(content.webSurvey).getWebViewClient().shouldOverrideUrlLoading(content.webSurvey, "https://elsewhere.example/");
		// The link leaves the app as a view intent that carries the same address as its data.
		assertEquals("https://elsewhere.example/", shadowOf(content).getNextStartedActivity().getDataString());
		assertTrue(Life.uploadPictureFor(content, content.webSurvey).contains("img/upload"));
	}

	@Test
	public void votingNeedsASignedInMemberAndARunningVote() throws Exception {
		signOut();
		// With no member signed in, the screen still opens the ballot and appends uid=0.
		Activity web = open(ActivityVoteWeb_.class, new Intent().putExtra("url", StubServer.start() + "form/vote/1"));
		Page ballot = Page.of(((ActivityVoteWeb) web).web);
		assertTrue(ballot.url, ballot.url.endsWith("?uid=0"));
		assertEquals("请先登录后再投票", ballot.submit("option", "1").result());

		signIn(21, "neighbour");
		web = open(ActivityVoteWeb_.class, new Intent().putExtra("url", StubServer.start() + "form/vote/3"));
		// Vote 3 is one the server treats as ended, so even a signed-in member's ballot is
		// refused.
		assertEquals("投票已结束", Page.of(((ActivityVoteWeb) web).web).submit("option", "1").result());
	}

	@Test
	public void withoutNetworkTheVoteAndSurveyScreensEndTheirProgressWithAMessage() throws Exception {
		// Requests fail from here on, so each screen must hide its progress when its load fails
		// rather than wait for it.
		Launch.offline();
		ActivityVoteContent vote = open(ActivityVoteContent_.class, new Intent().putExtra("voteid", 2));
		waitUntil("the end of its progress", () -> vote.progressLayout.getVisibility() == View.GONE);
		assertTrue(ShadowToast.showedToast("网络异常，请稍后重试"));
		// Cleared so the second check cannot be met by the toast the first screen showed.
		ShadowToast.reset();
		ActivityVoteContent2 survey = open(ActivityVoteContent2_.class, new Intent().putExtra("voteid", 2));
		waitUntil("the end of its progress", () -> survey.progressLayout.getVisibility() == View.GONE);
		assertTrue(ShadowToast.showedToast("网络异常，请稍后重试"));
	}
}

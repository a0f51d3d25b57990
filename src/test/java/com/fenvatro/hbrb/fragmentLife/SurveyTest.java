/*
 * Covers the 调查 page of the vote screen and the survey it opens, using the Life helpers to sign in
 * or out, open a screen, follow to the next activity and wait. surveys opens ActivityVoteList,
 * turns to the second channel and waits until the FragmentLifeSurvey list holds two surveys; list
 * finds that list among the fragments, tap clicks a row and returns its title and count line, and
 * taken reads the participation count from the row's bean. Tests compare taken before and after a
 * submit to prove the list counts each answer once.
 */
package com.fenvatro.hbrb.fragmentLife;

import static com.fenvatro.hbrb.activityLife.Life.follow;
import static com.fenvatro.hbrb.activityLife.Life.open;
import static com.fenvatro.hbrb.activityLife.Life.signIn;
import static com.fenvatro.hbrb.activityLife.Life.signOut;
import static com.fenvatro.hbrb.activityLife.Life.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityLife.ActivityVoteContent2_;
import com.fenvatro.hbrb.activityLife.ActivityVoteList_;
import com.fenvatro.hbrb.activityLife.ActivityVoteWeb_;
import com.fenvatro.hbrb.activityLife.Life;
import com.fenvatro.hbrb.activityLife.Life.Page;
import com.fenvatro.hbrb.responbean.GetSurveyListBean;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/** Surveys: the 调查 page of the vote screen (FragmentLifeSurvey), a survey's screen or web page. */
@RunWith(AppTestRunner.class)
public class SurveyTest {

	/** The vote screen turned to its 调查 page, once the surveys are listed. */
	static Activity surveys() throws Exception {
		Activity screen = open(ActivityVoteList_.class);
		((ViewGroup) screen.findViewById(R.id.channelLayout)).getChildAt(1).performClick();
		// Two is the number of surveys the stub server lists; list returns null until the fragment
		// has a view.
		waitUntil("the surveys", () -> list(screen) != null && list(screen).getAdapter().getCount() == 2);
		return screen;
	}

	/** The survey fragment's list: the one whose rows are surveys. */
	static ListView list(Activity screen) {
		for (Fragment page : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
			// Other pages of the screen are fragments too; the view check skips a survey fragment
			// that exists but has no view yet.
			if (page instanceof FragmentLifeSurvey && page.getView() != null) {
				return ((FragmentLifeSurvey) page).content_view;
			}
		}
		// Null until the survey page is shown, which the wait in surveys allows for.
		return null;
	}

	static String tap(ListView list, int position) {
		// The row is built fresh from the adapter, then its itemview is clicked as a user tap.
		View row = list.getAdapter().getView(position, null, list);
		row.findViewById(R.id.itemview).performClick();
		return ((TextView) row.findViewById(R.id.title)).getText() + " "
				+ ((TextView) row.findViewById(R.id.adminName)).getText();
	}

	static int taken(Activity screen, int position) {
		// ThemeCount is the number of members who have taken the survey, shown in the row as
		// 已有N人参与投票.
		return ((GetSurveyListBean) list(screen).getAdapter().getItem(position)).ThemeCount;
	}

	@Test
	public void memberAnswersASurveyOnItsScreenAndTheListCountsIt() throws Exception {
		signIn();
		Activity screen = surveys();
		int before = taken(screen, 1);
		// The row text joins the title and the count line with a space.
		assertEquals("社区图书角调查 已有" + before + "人参与投票", tap(list(screen), 1));

		Activity content = follow(screen, ActivityVoteContent2_.class);
		WebView form = (WebView) content.findViewById(R.id.webSurvey);
		waitUntil("the survey", () -> shadowOf(form).getLastLoadedUrl() != null);
		assertEquals("社区图书角调查", ((TextView) content.findViewById(R.id.titles)).getText().toString());
		assertEquals("2024-05-01至2024-05-31", ((TextView) content.findViewById(R.id.state)).getText().toString());
		Page survey = Page.of(form);
		// uid=1 carries the signed-in member's id; signed out it is 0.
		assertEquals(StubServer.start() + "form/survey/2?uid=1", survey.url);
		assertEquals("提交成功，感谢参与", survey.submit("q1", "童书").result());
		// The page can ask for a picture; the helper answers that request and returns the upload
		// URL.
		assertTrue(Life.uploadPictureFor(content, form).contains("img/upload"));

		// Reopening the list fetches fresh counts, so one submit adds exactly one.
		assertEquals(before + 1, taken(surveys(), 1));
		// A new load of the same URL shows the member has already taken part.
		assertTrue(new Page(survey.url).shows("您已参与"));
	}

	@Test
	public void surveyNeedsEveryAnswerOnceFromASignedInMember() throws Exception {
		signOut();
		Activity screen = surveys();
		tap(list(screen), 0);
		Page anonymous = Page.of((WebView) follow(screen, ActivityVoteWeb_.class).findViewById(R.id.web));
		assertEquals(StubServer.start() + "form/survey/1?uid=0", anonymous.url);
		// The server refuses answers sent with uid 0.
		assertEquals("请先登录后再参与调查", anonymous.submit("q1", "满意", "q2", "0-2次").result());

		signIn(21, "neighbour");
		screen = surveys();
		int before = taken(screen, 0);
		tap(list(screen), 0);
		Page survey = Page.of((WebView) follow(screen, ActivityVoteWeb_.class).findViewById(R.id.web));
		// Leaving q2 out is refused, and q2 given as 每天 is refused the same way.
		assertEquals("请回答全部问题", survey.submit("q1", "满意").result());
		assertEquals("请回答全部问题", survey.submit("q1", "满意", "q2", "每天").result());
		assertEquals("提交成功，感谢参与", survey.submit("q1", "满意", "q2", "3-5次").result());
		// A second submit by the same member is refused even with different answers, so the count
		// rises by one only.
		assertEquals("您已经参与过本次调查", survey.submit("q1", "一般", "q2", "3-5次").result());
		assertEquals(before + 1, taken(surveys(), 0));
	}
}

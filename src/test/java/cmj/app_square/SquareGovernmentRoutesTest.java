/*
 * Drives the square and government screens through the component router and through taps, against
 * the StubServer, and checks what each screen shows once its data arrives. A test reaches its
 * first screen with open, which asks the router for a route, checks which activity it started and
 * builds that activity from the same intent. Later screens are reached with follow, from the
 * screen whose click started them. Lists are searched with row, which waits and scrolls until a
 * row with the wanted text is bound. Tests that act as a member call logIn first, and logOut runs
 * after every test.
 */
package cmj.app_square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.ui.GovernmentActivity;
import cmj.app_government.ui.ask.GovernQuestionListActivity;
import cmj.app_government.ui.ins.AllInstitutionListActivity;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.ui.ask.GovernQuestionDetailActivity;
import cmj.app_government.ui.info.GovernInfoDetailActivity;
import cmj.app_government.ui.person.PersonDetailActivity;
import cmj.app_square.ui.ActiveListActivity;
import cmj.app_square.ui.LotteryDetailActivity;
import cmj.app_square.ui.LotteryListActivity;
import cmj.app_square.ui.MineLotteryDetailActivity;
import cmj.app_square.ui.MineLotteryListActivity;
import cmj.app_square.ui.ShakeHomeActivity;
import cmj.app_square.ui.ShowAddActivity;
import cmj.app_square.ui.ShowDetailActivity;
import cmj.app_square.ui.ShowListActivity;
import cmj.app_square.ui.ShowListFragment;
import cmj.app_square.ui.ShowTopicListActivity;
import cmj.app_square.ui.TopicDetailsActivity;
import cmj.app_square.ui.WinLotteryListActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.Constants;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GovernPersonListResult;

import com.alibaba.fastjson.JSON;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.Launch;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.evvovo.ui.MainActivity;
import com.evvovo.ui.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.fenvatro.hbrb.activityLife.Life.follow;
import static com.fenvatro.hbrb.Launch.idle;
import static com.fenvatro.hbrb.activityLife.Life.waitUntil;

/**
 * The square's and the government's routes open their screens with what the caller hands over:
 * a leader of the news list opens the person's page, a show of the feed opens its detail. And the
 * square's and the government's jobs against the server stand-in, as its member shopkeeper (22).
 */
@RunWith(AppTestRunner.class)
public class SquareGovernmentRoutesTest {

	/**
	 * Puts member 22 in place through saveMemberMessage rather than through the login screen, so
	 * the member tests start already logged in.
	 */
	private static void logIn() {
		GetMemberMessageResult member = new GetMemberMessageResult();
		member.setUserid("22");
		member.setAccount("13800000002");
		BaseApplication.getInstance().saveMemberMessage(member);
	}

	@After
	public void logOut() {
		// Runs after every test, including those that never call logIn, so a member saved by one
		// test never reaches the next.
		BaseApplication.getInstance().logout();
	}

	private static String texts(Activity screen) {
		return Launch.texts(screen.getWindow().getDecorView());
	}

	private static void waitFor(Activity screen, String text) throws Exception {
		// The check is a substring match over the visible texts of the activity's window; a
		// dialog's own window is not part of it.
		waitUntil(text, () -> texts(screen).contains(text));
	}

	/** The list's row that shows the text, scrolled to once the list has come. */
	private static View row(View root, int list, String text) throws Exception {
		RecyclerView rows = root.findViewById(list);
		// A one-element array, because the lambda may only capture effectively final locals yet
		// must hand the matched row back.
		View[] found = new View[1];
		waitUntil(text, () -> {
			// Only bound children are looked at. A RecyclerView holds views only for rows near the
			// screen, so rows further down are found by scrolling.
			for (int i = 0; i < rows.getChildCount(); i++) {
				if (Launch.texts(rows.getChildAt(i)).contains(text)) {
					found[0] = rows.getChildAt(i);
					return true;
				}
			}
			// Each failed check scrolls 200 px down and tries again on the next poll, so a row far
			// down is reached over several polls; a list still loading is simply not moved.
			rows.scrollBy(0, 200);
			return false;
		});
		return found[0];
	}

	private static View row(Activity screen, int list, String text) throws Exception {
		return row(screen.getWindow().getDecorView(), list, text);
	}

	private static Activity open(String uri, Bundle bundle, Class<? extends Activity> screen) {
		Application app = RuntimeEnvironment.getApplication();
		// openUri's result is asserted so that an unknown route fails here, with the URI as the
		// message, instead of later at a null intent.
		assertTrue(uri, UIRouter.getInstance().openUri(app, uri, bundle));
		// The router starts the activity from the application, so the intent is taken from the
		// application's shadow and not from any activity.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// Building from the started intent keeps its extras, which is how the bundle handed to
		// openUri reaches the screen.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	@Test
	public void routesOpenTheirScreensWithWhatTheCallerHandsOver() {
		GovernPersonListResult person = new GovernPersonListResult();
		person.setGovernorid(4);
		person.setRealname("王明");
		person.setNowposition("市长");
		Bundle bundle = new Bundle();
		// as the news list's leader pictures hand a person over
		bundle.putString("personListResult", JsonService.Factory.getInstance().create().toJsonString(person));
		Activity personPage = open("zshb://government/PersonDetails", bundle, PersonDetailActivity.class);
		// The name and the position sit in adjacent views. Because texts puts each text on its own
		// line, these two lines in a row prove that both showed, in that order.
		assertTrue(Launch.texts(personPage.getWindow().getDecorView()).contains("王明\n市长\n"));

		GetShowListResult show = new GetShowListResult();
		show.setShowid("9");
		show.setUsername("reader");
		show.setDetails("江滩的晚霞");
		show.setPraisenum(3);
		bundle = new Bundle();
		// as the show feed hands a show over
		bundle.putString(Constants.KEY_DATA, JSON.toJSONString(show));
		Activity showPage = open("zshb://square/showdetail", bundle, ShowDetailActivity.class);
		assertTrue(Launch.texts(showPage.getWindow().getDecorView()).contains("reader\n"));
		// The details are followed by the praise count 3 as the next visible text.
		assertTrue(Launch.texts(showPage.getWindow().getDecorView()).contains("江滩的晚霞\n3\n"));
	}

	@Test
	public void aMemberDrawsAndReadsThePrizeBack() throws Exception {
		logIn();
		// The shakehome route opens the draw list, not the shake screen.
		Activity draws = open("zshb://square/shakehome", null, LotteryListActivity.class);
		// a running draw opens the shake, an ended one its detail
		row(draws, cmj.app_square.R.id.lottery_mRecyclerView, "六一抽奖").performClick();
		// follow takes the activity that draws started, so the row's click must be what starts it.
		ShakeHomeActivity shake = follow(draws, ShakeHomeActivity.class);
		shake.findViewById(cmj.app_square.R.id.mShakeIV).performClick();
		waitFor(shake, "恭喜您抽中了 恩施玉露茶叶");
		shake.findViewById(cmj.app_square.R.id.mPrizeTV).performClick();
		// The prize view opens the member's win detail, which shows the delivery address.
		waitFor(follow(shake, MineLotteryDetailActivity.class), "楚河汉街8号");
		// one win a member (shakes within two seconds are one)
		Thread.sleep(2000);
		shake.findViewById(cmj.app_square.R.id.mShakeIV).performClick();
		// The same shake screen is shaken again, and this time the win is refused.
		waitFor(shake, "您已经中过奖了，把机会留给别人吧");

		// The top-right text of the draw list opens the member's own wins.
		draws.findViewById(cmj.baselibrary.R.id.mTopRightText).performClick();
		waitFor(follow(draws, MineLotteryListActivity.class), "恩施玉露茶叶");

		row(draws, cmj.app_square.R.id.lottery_mRecyclerView, "四月抽奖").performClick();
		Activity ended = follow(draws, LotteryDetailActivity.class);
		waitFor(ended, "老街热干面");
		// The ended label shows on the detail of the draw that has closed.
		assertTrue(texts(ended).contains("已结束"));
		ended.findViewById(cmj.app_square.R.id.lottery_detail_header_jiang_list).performClick();
		waitFor(follow(ended, WinLotteryListActivity.class), "reader\n豆皮券");
	}

	@Test
	public void aDrawLinkOpensTheDrawsDetail() throws Exception {
		// The draw id travels as a query parameter of the route, not in a bundle.
		waitFor(open("zshb://square/shakedetail?drawId=5", null, LotteryDetailActivity.class), "豆皮券");
	}

	@Test
	public void aDrawUsedUpIsNotShakenAndALosingShakeTellsTheChancesLeft() throws Exception {
		logIn();
		Activity draws = open("zshb://square/shakehome", null, LotteryListActivity.class);
		row(draws, cmj.app_square.R.id.lottery_mRecyclerView, "限量抽奖").performClick();
		ShakeHomeActivity usedUp = follow(draws, ShakeHomeActivity.class);
		usedUp.findViewById(cmj.app_square.R.id.mShakeIV).performClick();
		// This is checked straight after the click with no wait, so the message must already be on
		// screen when performClick returns. The losing result below is waited for instead.
		assertTrue(texts(usedUp).contains("奖品已抽完，下次早点来哦~"));

		row(draws, cmj.app_square.R.id.lottery_mRecyclerView, "端午好运来").performClick();
		ShakeHomeActivity luckless = follow(draws, ShakeHomeActivity.class);
		luckless.findViewById(cmj.app_square.R.id.mShakeIV).performClick();
		waitFor(luckless, "很遗憾，没有抽中，您还有");
	}

	@Test
	public void aPostedShowIsReadBackInTheSquareTabWhereItsWriterDeletesIt() throws Exception {
		logIn();
		Activity shows = open("zshb://square/showlist", null, ShowListActivity.class);
		// Waiting for an existing show first makes sure the list has loaded before the post is
		// made.
		waitFor(shows, "月季开了");
		shows.findViewById(cmj.baselibrary.R.id.mTopRightText).performClick();
		Activity add = follow(shows, ShowAddActivity.class);
		((EditText) add.findViewById(cmj.app_square.R.id.mContentET)).setText("阳台的茉莉开了");
		add.findViewById(cmj.baselibrary.R.id.mTopRightText).performClick();
		// The add screen finishes itself once the post goes through, and that is the only sign
		// waited for.
		waitUntil("the post", add::isFinishing);

		// A fresh main activity loads the square tab's feed, so the new post is read back from
		// that feed and not from the list screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(com.evvovo.R.id.mTabSquare).performClick();
		View square = null;
		// The tab lives in the support fragment manager. The loop keeps the last ShowListFragment
		// it finds, and square stays null if none was added.
		for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
			if (tab instanceof ShowListFragment) {
				square = tab.getView();
			}
		}
		// its writer deletes it from the tab's menu
		row(square, cmj.app_square.R.id.mRecyclerView, "阳台的茉莉开了").findViewById(cmj.app_square.R.id.one_xiala).performClick();
		// Gives the main looper 100 ms to show the menu. The menu is a platform DialogFragment
		// tagged with ShowListFragment's simple name, so it is looked up in the platform fragment
		// manager.
		idle(100);
		((DialogFragment) main.getFragmentManager().findFragmentByTag(ShowListFragment.class.getSimpleName()))
				.getDialog().findViewById(cmj.baselibrary.R.id.mDelete).performClick();
		// Copied into a final local, because square is reassigned above and the lambda needs an
		// effectively final capture.
		View feed = square;
		waitUntil("the delete", () -> !Launch.texts(feed).contains("阳台的茉莉开了"));
		Activity again = open("zshb://square/showlist", null, ShowListActivity.class);
		// Waiting for the other show before asserting absence keeps the check from passing on a
		// list that has not loaded.
		waitFor(again, "月季开了");
		assertFalse(texts(again).contains("阳台的茉莉开了"));
	}

	@Test
	public void aShowOfTheListOpensItsDetailWhichTakesAComment() throws Exception {
		logIn();
		Activity shows = open("zshb://square/showlist", null, ShowListActivity.class);
		row(shows, cmj.app_square.R.id.mRecyclerView, "月季开了").performClick();
		Activity detail = follow(shows, ShowDetailActivity.class);
		// An existing comment of the show proves the detail has loaded before a new comment is
		// typed.
		waitFor(detail, "花开得真好");
		((EditText) detail.findViewById(cmj.app_square.R.id.mCommentET)).setText("能分我一枝吗");
		detail.findViewById(cmj.app_square.R.id.mSendTV).performClick();
		waitFor(detail, "能分我一枝吗");
	}

	@Test
	public void theTopicListOpensATopicWithItsShows() throws Exception {
		Activity shows = open("zshb://square/showlist", null, ShowListActivity.class);
		// The more link beside the topics opens the full topic list.
		shows.findViewById(cmj.app_square.R.id.mShowTopicMore).performClick();
		Activity topics = follow(shows, ShowTopicListActivity.class);
		row(topics, cmj.app_square.R.id.mRecyclerView, "花草").performClick();
		waitFor(follow(topics, TopicDetailsActivity.class), "月季开了");
	}

	@Test
	public void anActivityOfTheListOpensItsPage() throws Exception {
		Activity actives = open("zshb://square/activelist", null, ActiveListActivity.class);
		row(actives, cmj.app_square.R.id.mRecyclerView, "读书分享会").performClick();
		// An activity's page is a web page, not a square screen: its intent goes to WebActivity,
		// and the page is named in the message extra.
		Intent page = shadowOf(actives).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("message").contains("form/apply/2"));
	}

	@Test
	public void theQuestionListOpensAQuestion() throws Exception {
		Activity questions = open("zshb://government/govern_ask", null, GovernQuestionListActivity.class);
		// The detail's body comes from the server after the screen opens, hence follow and then
		// waitFor.
		row(questions, cmj.app_government.R.id.g_question_list, "夜班公交能否延长？").performClick();
		waitFor(follow(questions, GovernQuestionDetailActivity.class), "下夜班后没有公交回家。");
	}

	@Test
	public void anInstitutionOfAllOpensWithItsInfosAndIsSubscribed() throws Exception {
		logIn();
		Activity home = open("zshb://government/governmentA", null, GovernmentActivity.class);
		// The home list has loaded once the institution name shows. Clicking before that would
		// find no content.
		waitFor(home, "市交通运输局");
		home.findViewById(cmj.app_government.R.id.g_home_all_ins).performClick();
		Activity all = follow(home, AllInstitutionListActivity.class);
		row(all, cmj.app_government.R.id.g_all_ins_list, "市交通运输局").performClick();
		Activity institution = follow(all, InstitutionDetailsActivity.class);
		waitFor(institution, "五一假期公交线路调整");
		institution.findViewById(cmj.app_government.R.id.g_ins_detail_order).performClick();
		// The subscribe control's text changes only after the subscription is accepted.
		waitFor(institution, "已订阅");
	}

	@Test
	public void governmentHomeInfoTakesACommentAndANewsLinkOpensAQuestion() throws Exception {
		logIn();
		Activity home = open("zshb://government/governmentA", null, GovernmentActivity.class);
		waitFor(home, "市交通运输局");
		row(home, cmj.app_government.R.id.g_home_list, "五一假期公交线路调整").performClick();
		Activity info = follow(home, GovernInfoDetailActivity.class);
		waitFor(info, "末班车延到几点？");
		((EditText) info.findViewById(cmj.app_government.R.id.g_info_comment_edit)).setText("夜班车很方便");
		info.findViewById(cmj.app_government.R.id.g_info_comment_send).performClick();
		waitFor(info, "夜班车很方便");

		// a news item of the question kind (linktype 18) opens the question
		GetNewsListResult news = new GetNewsListResult();
		// newsid becomes the question opened, and the detail below is expected to show the title
		// of question 1.
		news.linktype = 18;
		news.newsid = "1";
		// openNewsLink starts the activity from home, so the intent is read from home's shadow.
		ChoiceSkip.openNewsLink(home, news);
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(GovernQuestionDetailActivity.class.getName(), started.getComponent().getClassName());
		waitFor(Robolectric.buildActivity(GovernQuestionDetailActivity.class, started).setup().get(), "夜班公交能否延长？");
	}
}

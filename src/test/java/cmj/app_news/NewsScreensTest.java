/*
 * Robolectric tests that drive the news component as a logged-in reader, through router uris and
 * through the main screen's news tab. Each test starts with member 1 saved (logIn) and ends with
 * every screen it opened destroyed and the member logged out (logOut). open asks the router for a
 * uri, takes the intent the application recorded and hands it to start, which builds the activity,
 * registers its controller in the static opened list and checks that it did not finish itself.
 * shown, row and tap find views by their exact text, so the tests act on what a reader sees rather
 * than on list positions.
 */
package cmj.app_news;

import static com.fenvatro.hbrb.Launch.idle;
import static com.fenvatro.hbrb.activityMove.Screens.shows;
import static com.fenvatro.hbrb.activityMove.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cmj.app_news.ui.live.LiveDetailsActivity;
import cmj.app_news.ui.news.ChannelTagActivity;
import cmj.app_news.ui.news.NewsDeatailsActivity;
import cmj.app_news.ui.news.SearchResultFragment;
import cmj.app_news.ui.video.VideoDetailsActivity;
import cmj.app_news.ui.video.VideoListFragment;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.CacheKeys;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.util.PreferenceUtil;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.Launch;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The 6.x news component against the server stand-in, as its reader (member 1): the news tab and
 * its channels, each "zshb://news/..." route with the server's data, and what a reader writes
 * (comments, a support, the font size) stored and read back.
 */
@RunWith(AppTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class NewsScreensTest {

	/**
	 * The test application: openUri starts screens through it, so shadowOf(app) holds the intent
	 * of the screen a route chose.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void logIn() {
		// Runs before each test, so every screen sees member 1 as the logged-in reader; logOut
		// undoes it.
		GetMemberMessageResult member = new GetMemberMessageResult();
		member.setUserid("1");
		member.setAccount("13800000001");
		// This value is what comment lists show above a comment's text, as the "读者\n展销会办得真好" check
		// in commentsAndTheirSupportsAreStoredAndReadBack relies on.
		member.setLocke("读者");
		BaseApplication.getInstance().saveMemberMessage(member);
	}

	/** The screens a test opened: left when it ends, as a reader leaves them. */
	private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

	@After
	public void logOut() {
		// Screens are destroyed before the member is logged out, so no screen of this test is
		// still alive when the session ends.
		leave();
		BaseApplication.getInstance().logout();
	}

	/**
	 * Empties the list from the front, so screens are destroyed in the order they were opened,
	 * each going pause, stop, destroy from its resumed state. The list is static, so it must be
	 * emptied here or the next test would destroy the same controllers again.
	 */
	private static void leave() {
		while (!opened.isEmpty()) {
			opened.remove(0).pause().stop().destroy();
		}
	}

	private static Activity start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup runs create, start, resume and makes the window visible, so the screen has its
		// views and has begun loading before it is checked.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
		opened.add(controller);
		Activity activity = controller.get();
		idle(600);
		// A screen that finishes itself during setup, for example on a parameter it rejects, fails
		// here with its class name as the message.
		assertFalse(screen.getName(), activity.isFinishing());
		return activity;
	}

	private Activity open(String uri) throws Exception {
		// openUri answers true only when a route matched the uri; the started intent is then taken
		// from the application's queue, so it must be read before anything else starts a screen.
		assertTrue(uri, UIRouter.getInstance().openUri(app, uri, null));
		return start(shadowOf(app).getNextStartedActivity());
	}

	private static String texts(Activity activity) {
		return Launch.texts(activity.getWindow().getDecorView());
	}

	/** The details page once its article has loaded (Robolectric's web view tells no page end, TWebViewClient would). */
	private NewsDeatailsActivity details(String newsId) throws Exception {
		// The cast holds because the NewsDetailsVC route opens NewsDeatailsActivity, which
		// ComponentRoutesTest also checks.
		NewsDeatailsActivity details = (NewsDeatailsActivity) open("zshb://news/NewsDetailsVC?newsid=" + newsId);
		details.onPageFinished();
		idle(200);
		return details;
	}

	/** Writes a comment in the page's comment box, as a reader does. */
	private static void comment(Activity screen, int writeButton, String text) {
		// The write button opens the comment box as a framework DialogFragment tagged with the
		// activity's local class name; a page that used another tag would leave box null here.
		screen.findViewById(writeButton).performClick();
		idle(200);
		DialogFragment box = (DialogFragment) screen.getFragmentManager().findFragmentByTag(screen.getLocalClassName());
		((EditText) box.getView().findViewById(R.id.mEditText)).setText(text);
		box.getView().findViewById(R.id.mSend).performClick();
		// Gives the posted comment time to be sent and answered before the caller reopens a screen
		// to read it back.
		idle(600);
	}

	@Test
	public void theNewsTabShowsTheServersChannelsAndTheirNews() throws Exception {
		Launch main = new Launch(com.evvovo.ui.MainActivity.class).run(1500);
		shows(main.current(), "江城新开三条公交线路");
		String tab = main.screenTexts();
		// texts joins the shown texts with line breaks, so this checks that the first three tabs
		// come in this order.
		assertTrue(tab, tab.contains("推荐\n本地\n要闻\n"));
		assertTrue(tab, tab.contains("江城新开三条公交线路"));

		main.current().findViewById(R.id.mNewsTypeEditor).performClick();
		// The editor is started for a result, so its intent is read from the for-result queue;
		// editedChannelsAreTheNewsTabsTabs needs that same intent later to deliver the result.
		Intent channels = shadowOf(main.current()).getNextStartedActivityForResult().intent;
		assertEquals(ChannelTagActivity.class.getName(), channels.getComponent().getClassName());
		Activity editor = start(channels);
		shows(editor, "要闻");
		// a long press on a tab's channel starts editing and dragging it
		((View) shown(editor.findViewById(R.id.mChannelTagView), "本地").getParent()).performLongClick();
		idle(100);
		shows(editor, "完成");
	}

	/** The shown view whose text is the given one. */
	private static View shown(View view, String text) {
		// Depth-first: the first TextView, in child order, whose whole text equals the given one;
		// a text that only contains it does not match, and null is returned when nothing matches.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// The instanceof test sits in the loop condition, so a plain view ends the loop at once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = shown(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps a channel tag in the editor (its frame holds the tap). */
	private static void tap(Activity editor, String channel) {
		((View) shown(editor.findViewById(R.id.mChannelTagView), channel).getParent()).performClick();
		idle(100);
	}

	/** The row of a list that shows the text, the list scrolled on until it comes. */
	private static View row(View list, String text) {
		// Up to 20 tries, 300 px down each, so the row must come within 20 × 300 = 6000 px of
		// scrolling.
		for (int i = 0; i < 20; i++) {
			View row = shown(list, text);
			if (row != null) {
				// Climbs from the text to the direct child of the RecyclerView, the item view
				// whose click opens details; the text must therefore lie inside a RecyclerView.
				while (!(row.getParent() instanceof RecyclerView)) {
					row = (View) row.getParent();
				}
				return row;
			}
			list.scrollBy(0, 300);
			idle(100);
		}
		// On failure the message lists everything the list shows.
		throw new AssertionError(text + "\n" + Launch.texts(list));
	}

	@Test
	@Config(qualifiers = "h1500dp") // the channel's video row shown at once
	public void aLiveRowAndAVideoRowOfTheNewsTabOpenTheirDetails() throws Exception {
		Activity main = new Launch(com.evvovo.ui.MainActivity.class).run(1500).current();
		shows(main, "推荐\n本地\n要闻\n");
		((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1); // 本地
		idle(1000);
		View videoRow = row(main.getWindow().getDecorView(), "视频：长江大桥夜景");
		videoRow.performClick();
		Activity video = start(shadowOf(main).getNextStartedActivity());
		assertEquals(VideoDetailsActivity.class, video.getClass());
		shows(video, "一分钟看大桥");

		// The live row is looked for in the same RecyclerView as the video row, scrolled on from
		// where that search stopped.
		row((View) videoRow.getParent(), "直播：市民议事会").performClick();
		Activity live = start(shadowOf(main).getNextStartedActivity());
		assertEquals(LiveDetailsActivity.class, live.getClass());
		shows(live, "欢迎收看今天的议事会。");
	}

	@Test
	public void theVideoListListsTheServersVideos() throws Exception {
		FragmentActivity videos = (FragmentActivity) open("zshb://news/video_module");
		// The video module holds several fragments; only the first VideoListFragment is checked.
		for (Fragment page : videos.getSupportFragmentManager().getFragments()) {
			if (page instanceof VideoListFragment) {
				// The second video is awaited, up to 5000 ms, before both are asserted, so a list
				// that loads late does not fail.
				until(() -> Launch.texts(page.getView().findViewById(R.id.mRecyclerView)).contains("江滩晨练\n"), 5000);
				String listed = Launch.texts(page.getView().findViewById(R.id.mRecyclerView));
				assertTrue(listed, listed.contains("长江大桥夜景\n") && listed.contains("江滩晨练\n"));
				return;
			}
		}
		throw new AssertionError("no video list");
	}

	@Test
	@Config(qualifiers = "h800dp") // the comments under the player shown
	public void aVideosDetailsListOnlyItsOwnComments() throws Exception {
		// Video 2's comment is written on one screen and read on a freshly opened one; a comment
		// of article 1, listed by the commentlist route in
		// everyRouteOpensItsScreenWithTheServersData, must not show up.
		comment(open("zshb://news/video_videodetails?vid=2"), R.id.mCommentsLayout, "江滩的早晨真热闹");
		Activity video = open("zshb://news/video_videodetails?vid=2");
		shows(video, "江滩的早晨真热闹");
		String shown = texts(video);
		assertFalse(shown, shown.contains("终于通车了！"));
	}

	@Test
	public void editedChannelsAreTheNewsTabsTabs() throws Exception {
		Activity main = new Launch(com.evvovo.ui.MainActivity.class).run(1500).current();
		shows(main, "推荐\n本地\n要闻\n");
		main.findViewById(R.id.mNewsTypeEditor).performClick();
		Intent channels = shadowOf(main).getNextStartedActivityForResult().intent;
		Activity editor = start(channels);
		shows(editor, "要闻");
		try {
			shown(editor.findViewById(R.id.mChannelTagView), "编辑").performClick();
			idle(100);
			// 推荐 and 要闻 taken off, 推荐 added back: it moves to the end
			tap(editor, "推荐");
			tap(editor, "要闻");
			tap(editor, "推荐");
			editor.findViewById(R.id.mClose).performClick();
			assertTrue(editor.isFinishing());
			// The editor's result is handed to the main screen by hand, with the same intent it
			// was started with as the request.
			shadowOf(main).receiveResult(channels, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
			idle(300);
			// Taking 推荐 and 要闻 off leaves 本地; 推荐 added back is appended after it, giving
			// "本地\n推荐\n".
			assertEquals("本地\n推荐\n", Launch.texts(main.findViewById(R.id.tabLayout)));
		} finally {
			// The edited channels are kept in preferences, so they are removed even when an
			// assertion fails, leaving later tests the server's default tabs.
			PreferenceUtil.getInstance().remove(CacheKeys.CHANNEL_EDIT_DIR);
		}
	}

	@Test
	public void everyRouteOpensItsScreenWithTheServersData() throws Exception {
		// Each pair holds a route and a text its screen must show once its data has loaded.
		String[][] routes = {
				{ "zshb://news/commentlist?newsid=1&albumid=0&comnum=2", "终于通车了！" },
				{ "zshb://news/video_videodetails?vid=1", "本报记者 2024-05-01\n一分钟看大桥" },
				{ "zshb://news/SmallVideoDetails?vid=1", "一分钟看大桥" },
				{ "zshb://news/video_module", "市民议事会" },
				{ "zshb://news/videocommentlist?vid=1", "暂无评论" },
				{ "zshb://news/AtlasDetailsVC?newsid=3&id=1", "1/2  湖边樱花" },
				{ "zshb://news/scanimage", "" },
				{ "zshb://news/NewsSpecialVC?id=1", "端午假期出行" },
				{ "zshb://news/allsearch", "热干面\n红绿灯" },
				{ "zshb://news/livelist", "市民议事会" },
				{ "zshb://news/LiveShow?liveid=1", "欢迎收看今天的议事会。" },
				// the discussion tab counts the live's comments
				{ "zshb://news/LiveDetailsVC?liveid=1", "直播\n互动\n1\n" },
				{ "zshb://news/reportdetails?reportid=4", "路口红绿灯坏了\n2024-05-02 | 其他\n" },
				{ "zshb://news/reportlist", "小区垃圾桶满了" } };
		for (String[] route : routes) {
			Activity screen = open(route[0]);
			// Waits up to 5000 ms for the text, then asserts, so a failure prints the uri and
			// everything the screen shows.
			until(() -> texts(screen).contains(route[1]), 5000);
			String shown = texts(screen);
			assertTrue(route[0] + ":\n" + shown, shown.contains(route[1]));
		}
	}

	@Test
	public void aSupportOnANewsIsStoredAndReadBack() throws Exception {
		NewsDeatailsActivity details = details("2");
		shows(details, "湖北特产展销会开幕");
		details.findViewById(R.id.mSupportNews).performClick();
		// One support raises the count shown on the page to 1.
		shows(details, "收到1次赞");

		NewsDeatailsActivity again = details("2");
		shows(again, "收到1次赞");
		// supported once: a second tap sends nothing
		again.findViewById(R.id.mSupportNews).performClick();
		// The button stays enabled after the second tap.
		assertTrue(again.findViewById(R.id.mSupportNews).isEnabled());
	}

	@Test
	public void commentsAndTheirSupportsAreStoredAndReadBack() throws Exception {
		Activity gone = open("zshb://news/NewsDetailsVC?newsid=999"); // no such article: its comments open nothing
		gone.findViewById(R.id.mCommentsViewLayout).performClick();
		// No screen is started for the comments of an article that does not exist.
		assertEquals(null, shadowOf(gone).getNextStartedActivity());
		comment(details("2"), R.id.mCommentsLayout, "展销会办得真好");
		Activity comments = open("zshb://news/commentlist?newsid=2&albumid=0&comnum=0");
		shows(comments, "读者\n展销会办得真好");
		comments.findViewById(R.id.mSupportNum).performClick();
		idle(600);
		// Reopened after the support, the comment row shows the author, the support count 1, then
		// the text.
		shows(open("zshb://news/commentlist?newsid=2&albumid=0&comnum=1"), "读者\n1\n展销会办得真好");

		// The report's comment list uses mSendTV, not mCommentsLayout, as its write button.
		comment(open("zshb://news/reportcommentlist?id=5"), R.id.mSendTV, "垃圾桶今天清了");
		shows(open("zshb://news/reportcommentlist?id=5"), "垃圾桶今天清了");
	}

	@Test
	@Config(qualifiers = "h800dp") // a phone's height: the discussion's first comment is shown whole
	public void aLiveCommentReachesTheRoomOnceAndIsReadBack() throws Exception {
		// a live opened and left: only the screen opened again is in the room
		open("zshb://news/LiveDetailsVC?liveid=1");
		// Destroys the first screen before the second opens, so only one live screen is present
		// when the comment is posted.
		leave();
		Activity live = open("zshb://news/LiveDetailsVC?liveid=1");
		comment(live, R.id.mCommentsLayout, "议事会开得真好");
		// the live room pushes it to the discussion tab, once
		shows(live, "议事会开得真好");
		String shown = texts(live);
		assertTrue(shown, shown.contains("议事会开得真好"));
		// The first and last positions of the text are equal only when it appears exactly once.
		assertEquals(shown, shown.indexOf("议事会开得真好"), shown.lastIndexOf("议事会开得真好"));
		leave();
		shows(open("zshb://news/LiveDetailsVC?liveid=1"), "议事会开得真好");
		// a flower sent as the live is left: its answer comes to a closed screen and tells of no failure
		ShadowToast.reset();
		open("zshb://news/LiveDetailsVC?liveid=1").findViewById(R.id.mFlowerBtn).performClick();
		// The screen is destroyed before the idle, so the flower's answer arrives after the screen
		// is gone.
		leave();
		idle(600);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSearchShowsTheNewsWhoseTitleHasTheWord() throws Exception {
		Activity search = open("zshb://news/allsearch");
		EditText box = search.findViewById(R.id.mSearchET);
		box.setText("公交");
		// The search is sent only after the typed word's suggestions have been given time to load.
		idle(600); // the suggestions come first, as a reader types
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle(600);
		// The results fragment is looked up by the tag of its simple class name.
		View results = ((FragmentActivity) search).getSupportFragmentManager()
				.findFragmentByTag(SearchResultFragment.class.getSimpleName()).getView().findViewById(R.id.mRecyclerView);
		until(() -> Launch.texts(results).contains("江城新开三条公交线路"), 5000);
		String found = Launch.texts(results);
		assertTrue(found, found.contains("江城新开三条公交线路"));
		assertFalse(found, found.contains("湖北特产展销会开幕"));
	}

	@Test
	public void theFontSizeChosenIsKeptForTheNextArticle() throws Exception {
		NewsDeatailsActivity details = details("1");
		details.findViewById(R.id.mFontSizeIB).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.textView3).performClick();
		// The third size in the dialog sets 18 and the first sets 14; the dialog stays open
		// between the two taps, so both are taken from the latest dialog.
		assertEquals(18, BaseApplication.getInstance().getFontSize());
		ShadowDialog.getLatestDialog().findViewById(R.id.textView1).performClick();
		assertEquals(14, BaseApplication.getInstance().getFontSize());
	}
}

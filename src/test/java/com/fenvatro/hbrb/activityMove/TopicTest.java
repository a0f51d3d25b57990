/*
 * Robolectric tests for topics. One opens a hot topic from the 我秀 page and posts into it. Another
 * opens a topic from a bare link. Others cover the hot topic list with its pulled search bar, and
 * the topic search in its browse and choose modes. Posting starts from the topic's img_btn, which
 * opens ActivityMoveAddBase with the topic name already in the text. The tests then check that the
 * topic's list and discussion count pick up the new post.
 */
package com.fenvatro.hbrb.activityMove;

import static com.fenvatro.hbrb.activityMove.Screens.click;
import static com.fenvatro.hbrb.activityMove.Screens.find;
import static com.fenvatro.hbrb.activityMove.Screens.follow;
import static com.fenvatro.hbrb.activityMove.Screens.idle;
import static com.fenvatro.hbrb.activityMove.Screens.login;
import static com.fenvatro.hbrb.activityMove.Screens.page;
import static com.fenvatro.hbrb.activityMove.Screens.pull;
import static com.fenvatro.hbrb.activityMove.Screens.shows;
import static com.fenvatro.hbrb.activityMove.Screens.start;
import static com.fenvatro.hbrb.activityMove.Screens.tab;
import static com.fenvatro.hbrb.activityMove.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.adapter.IShowListAdapter;
import com.fenvatro.hbrb.fragmentMove.FragmentMoveIShow;
import com.fenvatro.hbrb.responbean.GetInteractColumnlist;
import com.fenvatro.hbrb.responbean.GetInteractTopiclist;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicTest {

	@Before
	@After
	public void freshInstall() {
		com.fenvatro.hbrb.activityMove.Screens.fresh();
	}

	/** The 我秀 column as the shows page hands it on. */
	static GetInteractColumnlist showsColumn() {
		// Gives the column object that the shows page passes on to topic screens.
		return JSON.parseObject("{columnid:2, columnname:'我秀', columntemplate:1}", GetInteractColumnlist.class);
	}

	/**
	 * Scans every item, returning true on the first whose details contain the text.
	 */
	static boolean lists(IShowListAdapter posts, String details) {
		for (int i = 0; i < posts.getCount(); i++) {
			if (posts.getItem(i).details.contains(details)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aHotTopicOpensFromTheShowsPageWithItsPostsAndAPostMadeThereJoinsIt() throws Exception {
		login();
		Activity main = tab("我秀");
		// Topics come from the server, so the wait lasts until the topic slot shows on the page.
		assertTrue(until(() -> find(page(main, FragmentMoveIShow.class).getView(), "花草") != null, 5000));
		click(main, "花草");
		ActivityInteractTopicDetail topic = follow(main, ActivityInteractTopicDetail_.class);
		shows(topic, "创建者：编辑");
		assertEquals("花草", topic.detailtitle.getText().toString());
		assertTrue(until(() -> lists(topic.adapter, "月季开了"), 5000));
		// The count reads like "讨论：5", and substring(3) skips the three-character label. That
		// count then leads the test to expect "讨论：6".
		String discussed = topic.detaildiscusscount.getText().toString();

		topic.img_btn.performClick();
		ActivityMoveAddBase form = follow(topic, ActivityMoveAddBase_.class);
		// The form opens with just the topic name, and the test appends the rest of the post.
		assertEquals("花草", form.mContent.getText().toString());
		form.mContent.append("里的多肉发芽了");
		form.other.performClick();
		assertTrue(until(form::isFinishing, 5000));

		assertTrue(until(() -> lists(topic.adapter, "里的多肉发芽了"), 5000));
		assertTrue(until(() -> ("讨论：" + (Integer.parseInt(discussed.substring(3)) + 1)).equals(topic.detaildiscusscount.getText().toString()), 5000));
	}

	@Test
	public void aTopicLinkOpenedWithoutItsColumnTakesAPost() throws Exception {
		login();
		// Only the topic id is passed, with no column, as a link would pass it.
		ActivityInteractTopicDetail topic = start(ActivityInteractTopicDetail_.class, new Intent().putExtra("id", "1"));
		shows(topic, "创建者：编辑");
		topic.img_btn.performClick();
		assertEquals("花草", follow(topic, ActivityMoveAddBase_.class).mContent.getText().toString());
	}

	@Test
	public void theFourthTopicSlotOpensTheHotTopicListWhoseTopicsAndPulledSearchBarOpenOn() throws Exception {
		Activity main = tab("我秀");
		// The "热门话题" slot opens the full list instead of a single topic.
		assertTrue(until(() -> find(page(main, FragmentMoveIShow.class).getView(), "热门话题") != null, 5000));
		click(main, "热门话题");
		ActivityInteractTopicList list = follow(main, ActivityInteractTopicList_.class);
		assertEquals("我秀", list.interactColumnListBean.columnname);
		shows(list, "宠物");
		assertEquals("热门话题", list.title.getText().toString());
		// The list hides its hot header and its loading layout once its topics are in.
		assertEquals(View.GONE, list.hotLayout.getVisibility());
		assertEquals(View.GONE, list.progressLayout.getVisibility());

		assertEquals(View.GONE, list.searchLayout.getVisibility());
		pull(list.mPulltoRefresh, 300);
		idle(1500);
		assertEquals(View.VISIBLE, list.searchLayout.getVisibility());
		list.topiclistKey.performClick();
		// In this mode the search starts for a result. The default of true in getBooleanExtra
		// means reading false proves isResult was sent as false.
		Intent search = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(ActivityTopListSearch_.class.getName(), search.getComponent().getClassName());
		assertEquals(false, search.getBooleanExtra("isResult", true));

		click(list, "宠物");
		ActivityInteractTopicDetail topic = follow(list, ActivityInteractTopicDetail_.class);
		// 宠物 has no posts, so the detail shows the empty notice but still offers the post button.
		shows(topic, "暂无动态");
		assertEquals(0, topic.adapter.getCount());
		assertEquals(View.VISIBLE, topic.img_btn.getVisibility());
	}

	@Test
	public void theTopicSearchOffersHotTopicsFindsTopicsByKeyAndHandsAChosenOneBack() throws Exception {
		ActivityTopListSearch hot = start(ActivityTopListSearch_.class, new Intent().putExtra("GetInteractColumnlist", showsColumn()));
		shows(hot, "美食");
		assertEquals("热门话题", hot.title.getText().toString());
		hot.search.performClick();
		// Searching with an empty key keeps the popup of hot topics open.
		assertEquals(View.VISIBLE, hot.searchPop.getVisibility());
		hot.topiclistKey.setText("美");
		hot.search.performClick();
		assertTrue(until(() -> hot.adapter.getCount() > 0, 5000));
		assertEquals(View.GONE, hot.searchPop.getVisibility());
		assertEquals(1, hot.adapter.getCount());
		assertEquals("美食", hot.adapter.getItem(0).title);

		// With isResult true the screen turns into the topic chooser, titled "添加话题", and it hides
		// the popup.
		ActivityTopListSearch choose = start(ActivityTopListSearch_.class, new Intent().putExtra("isResult", true));
		assertEquals("添加话题", choose.title.getText().toString());
		assertEquals(View.GONE, choose.searchPop.getVisibility());
		choose.topiclistKey.setText("宠");
		choose.search.performClick();
		shows(choose, "我家的毛孩子");
		click(choose, "宠物");
		// Tapping a found topic ends the screen with result code 10, the same code the posting
		// form's topic picker uses. The chosen topic goes back under "topicList".
		assertEquals(10, shadowOf(choose).getResultCode());
		assertEquals("3", ((GetInteractTopiclist) shadowOf(choose).getResultIntent().getSerializableExtra("topicList")).id);
		assertTrue(choose.isFinishing());
	}
}

/*
 * Checks the push message list that the seeded reader account opens from the 我 tab. The list holds
 * three messages: a story message opens the story screen with its id, and an album message opens
 * the picture screen. A plain notice opens nothing, so the list stays on top.
 */
package com.fenvatro.hbrb.activityUser;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityNewsContent;
import com.fenvatro.hbrb.activityNews.ActivityNewsPicture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** 消息推送: the pushed messages a member sees, each opening the screen it names. */
@RunWith(AppTestRunner.class)
public class PushTest {

	@Before
	@After
	public void guest() {
		Screens.asGuest();
	}

	/**
	 * Clicks push on the 我 tab, waits until the list has rows, and returns the list looked up
	 * again from the screen now on top.
	 */
	static ListView messages(Screens screens) throws Exception {
		screens.click(R.id.push, 1000).top(ActivityPush.class);
		screens.until(() -> ((ListView) screens.top().findViewById(R.id.listView)).getAdapter().getCount() > 0);
		return (ListView) screens.top().findViewById(R.id.listView);
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void aPushedStoryOpensFromTheMessageList() throws Exception {
		Screens screens = AccountTest.logIn("reader", "hbrb123");
		ListView list = messages(screens);
		assertEquals(3, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("江城新开三条公交线路", ((TextView) first.findViewById(R.id.push_content)).getText().toString());
		assertEquals("2024-05-01 08:00:00", ((TextView) first.findViewById(R.id.push_time)).getText().toString());
		list.performItemClick(first, 0, 0);
		screens.run(1000).top(ActivityNewsContent.class);
		assertEquals(1, ((ActivityNewsContent) screens.top()).getIntent().getIntExtra("newsid", 0));
	}

	@Test
	public void eachMessageOpensTheScreenOfItsTypeAndAPlainNoticeNone() throws Exception {
		Screens screens = AccountTest.logIn("reader", "hbrb123");
		ListView list = messages(screens);
		list.performItemClick(row(list, 1), 1, 1); // type 10: an album
		screens.run(1000).top(ActivityNewsPicture.class);
		assertEquals(3, screens.top().getIntent().getIntExtra("newsid", 0));

		// Two backs close the album and the first message list, so push is clicked on the 我 tab
		// again and a fresh list is read.
		list = messages(screens.click(R.id.back, 300).click(R.id.back, 300));
		View notice = row(list, 2);
		assertEquals("欢迎使用本客户端", ((TextView) notice.findViewById(R.id.push_content)).getText().toString());
		list.performItemClick(notice, 2, 2);
		// The notice starts no screen, so after the run the message list is still on top.
		screens.run(300).top(ActivityPush.class);
	}
}

/*
 * Hands JPush broadcasts straight to MyReceiver and checks what it starts. An opened notification
 * whose extra JSON carries a type and a newsid starts MainActivity_; Screens runs that and what it
 * starts for 1500 ms, and the top screen must be ActivityNewsContent for type 1 and
 * ActivityNewsVideo for type 9. An extra without a newsid starts nothing. A received message is
 * posted as a notification whose content intent also leads to MainActivity_.
 */
package com.fenvatro.hbrb.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.MainActivity_;
import com.fenvatro.hbrb.activityNews.ActivityNewsContent;
import com.fenvatro.hbrb.activityNews.ActivityNewsVideo;
import com.fenvatro.hbrb.activityUser.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A push the phone receives: opened, it leads through the tabs to the story it names. */
@RunWith(AppTestRunner.class)
public class MyReceiverTest {
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The broadcast JPush delivers when a notification is opened: EXTRA_ALERT holds the title and
	 * EXTRA_EXTRA the JSON with type and newsid.
	 */
	Intent opened(String title, String extra) {
		return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_ALERT, title)
				.putExtra(JPushInterface.EXTRA_EXTRA, extra);
	}

	/** The receiver gets the broadcast and the screen it starts runs, with what that one starts. */
	Screens deliver(Intent push) throws Exception {
		// onReceive is called directly with the application context, so no receiver registration
		// is involved.
		new MyReceiver().onReceive(app, push);
		Intent started = shadowOf(app).getNextStartedActivity();
		// Every opened push with a story starts MainActivity_ first, never the story screen
		// itself.
		assertEquals(MainActivity_.class.getName(), started.getComponent().getClassName());
		return new Screens(started).run(1500);
	}

	@Test
	public void anOpenedPushLeadsToItsStory() throws Exception {
		Screens screens = deliver(opened("江城新开三条公交线路", "{\"type\":1,\"newsid\":1}"));
		screens.top(ActivityNewsContent.class);
		// The newsid from the JSON must arrive as the int extra "newsid"; 0 is only the default if
		// it is missing.
		assertEquals(1, screens.top().getIntent().getIntExtra("newsid", 0));
	}

	@Test
	public void aPushOpensItsKindOfScreenAndOneWithoutAStoryNone() throws Exception {
		deliver(opened("视频：长江大桥夜景", "{\"type\":9,\"newsid\":4}")).top(ActivityNewsVideo.class);

		// Type 1 but no newsid: the receiver starts no activity.
		new MyReceiver().onReceive(app, opened("通知", "{\"type\":1}"));
		assertNull(shadowOf(app).getNextStartedActivity());

		new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_MESSAGE, "1|1|江城新开三条公交线路"));
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(notices).getAllNotifications().get(0);
		assertEquals("江城新开三条公交线路", notice.tickerText.toString());
		// Sending the PendingIntent and idling the main looper records the start it makes.
		notice.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}

/*
 * Gives the news tests the steps a person takes on screens, built on Robolectric: open activities,
 * follow started intents, wait on conditions while the server answers, lay views out at 1080 by
 * 1920, search visible text, and send drag gestures. Every wait passes through until, which polls
 * between calls to Launch.idle. Most search helpers call layout first, because a view that has not
 * been laid out has no row children for rows or find to see. The class keeps no state of its own;
 * the intents and toasts that Robolectric records are what the helpers read.
 */
package com.fenvatro.hbrb.activityNews;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.Launch;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityUser.ActivityLogin;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.tools.CDUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the news screens as a person does: open, wait for the server, tap, pull, type. */
final class Screens {

	/**
	 * Each test starts as a guest who opens the app on the server's columns: the signed-in member
	 * and the column list are kept in files that outlive a test.
	 */
	static void freshStart() {
		// Both steps are needed: logout drops the stored member, and deleting the cache entry
		// keyed by the column-list constant and 1 makes the tab ask for its columns again.
		App.getInstance().logout();
		CDUtil.deleteDataCache(GetData.GetNextcolumnList + "" + 1);
	}

	static <T extends Activity> T open(Class<T> screen, Bundle extras) {
		// extras may be null; the intent then names only the screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// setup runs the screen through create, start and resume, so it comes back already shown;
		// the idle gives its first requests time to answer.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		Launch.idle(1500);
		return activity;
	}

	/** The screen that the activity started last, opened as the system would, with its intent. */
	static Activity follow(Activity from) {
		// Takes the oldest started intent off the queue; when nothing was started, the assertion
		// names the screen that was expected to start it.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started from " + from.getClass().getSimpleName(), next);
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(cls, next).setup().get();
			Launch.idle(1500);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Signs in as the member reader on the login screen that a guest was sent to. */
	static void signIn(Activity login) {
		// Fails at once when the screen shown is not the login screen, and names the class that
		// is.
		assertTrue(login.getClass().getSimpleName(), login instanceof ActivityLogin);
		((TextView) login.findViewById(R.id.user)).setText("reader");
		((TextView) login.findViewById(R.id.pwd)).setText("hbrb123");
		login.findViewById(R.id.login).performClick();
		// The login screen closes itself once the server accepts; the assertion turns a timed-out
		// wait into a clear failure.
		until(login::isFinishing);
		assertTrue("login did not finish", login.isFinishing());
	}

	/** Lets real and looper time pass until the condition holds, at most 8 s (the server answers on its own threads). */
	static void until(BooleanSupplier done) {
		// The condition is checked before each pause, so one already true returns at once; on
		// timeout the loop just ends and the caller's assertion reports the failure.
		for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Launch.idle(50);
		}
	}

	/** Waits until the view, laid out at a phone's size, shows each of the words, and gives it back. */
	static <T extends View> T shows(T view, String... words) {
		until(() -> {
			// Laying out on every poll turns rows that arrived since the last pass into children
			// whose text counts.
			layout(view.getRootView());
			// The method reference evaluates texts(view) once per poll, and every word is checked
			// against that one text.
			return Arrays.stream(words).allMatch(texts(view)::contains);
		});
		return view;
	}

	static String texts(View view) {
		return Launch.texts(view);
	}

	static String texts(Activity activity) {
		return Launch.texts(activity.getWindow().getDecorView());
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The rows that a list shows, laid out at a phone's size. */
	static List<View> rows(AbsListView list) {
		layout(list.getRootView());
		List<View> rows = new ArrayList<>();
		// Only children that exist after layout are returned: the rows on screen, not every item
		// of the adapter.
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	static void layout(View root) {
		// EXACTLY specs fix the root at 1080 by 1920 pixels, whatever size its views ask for.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
	}

	/** The first shown view under root whose text contains the words. */
	static TextView find(View root, String words) {
		// A view that is not visible hides its whole subtree. The search goes depth first, so the
		// first match in child order wins.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(words)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), words);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A finger drags the pull layout down (dy > 0) or up (dy < 0) and lets go. */
	static void pull(View layout, int dy) {
		layout(layout.getRootView());
		long now = SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f;
		// A downward drag starts 200 pixels from the top and an upward one 200 from the bottom; in
		// a 1920-tall layout a pull of -600 runs from y 1720 to 1120.
		float y = dy > 0 ? 200 : layout.getHeight() - 200;
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of a tenth each, 10 ms apart, make the drag gradual; with dy -600 the finger
		// steps 60 pixels at a time.
		for (int i = 1; i <= 10; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
		}
		// The release comes at the full distance, and the idle after it gives the load or refresh
		// request time to answer.
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
		Launch.idle(1500);
	}

	/** A list scrolled to its end, so that a drag up pulls instead of scrolling. */
	static void scrollToEnd(AbsListView list) {
		// Selecting the last position brings the final row into view, and the layout applies it at
		// once.
		list.setSelection(list.getCount() - 1);
		layout(list.getRootView());
	}

	/** The browser engine that Robolectric lacks: the page that was loaded reports it finished. */
	static String pageLoads(WebView web) {
		// Prefers HTML loaded with a base URL, else the last loaded URL, so the caller can check
		// what the page was given.
		String data = shadowOf(web).getLastLoadDataWithBaseURL() != null
				? shadowOf(web).getLastLoadDataWithBaseURL().data : shadowOf(web).getLastLoadedUrl();
		// The screen must already have set a WebViewClient; it is told the page finished with
		// about:blank, whatever was loaded.
		shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
		Launch.idle(200);
		return data;
	}

	private Screens() {
	}
}

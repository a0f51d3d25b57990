/*
 * Helpers that drive the interaction screens under Robolectric. until is the base of every wait:
 * it lets real time pass so network threads can answer, and moves the main looper so posted UI
 * work runs. start and follow build screens from intents, either directly or from what another
 * screen recorded. find, click, scrollTo and tapRow locate shown views by their text. fresh undoes
 * the static state that would otherwise carry over from one test to the next.
 */
package com.fenvatro.hbrb.activityMove;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.Launch;
import com.fenvatro.hbrb.activityUser.ActivityLogin_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the interaction screens: waits for the server, follows started screens, finds views by text. */
public class Screens {

	/** The app from its start to the 互动 tab, turned to the column. */
	public static Activity tab(String column) throws Exception {
		// The welcome screen runs through its guide into the main screen. Index 1 of the static
		// tabhost is the 互动 tab.
		Launch launch = new Launch(com.fenvatro.hbrb.ActivityWelcome_.class).run(4000).enterFromGuide();
		com.fenvatro.hbrb.MainActivity.tabhost.setCurrentTab(1);
		launch.run(1500);
		// The columns come from the server, so the wait lasts until the column's title shows
		// before tapping it.
		until(() -> find(launch.current().getWindow().getDecorView(), column) != null, 5000);
		click(launch.current(), column);
		idle(1500);
		return launch.current();
	}

	/** The tab's page of the given kind, once the pager has made it. */
	public static <T extends android.support.v4.app.Fragment> T page(Activity main, Class<T> kind) {
		// The 互动 tab is the fragment tagged "互动", and its child fragment manager holds the pages
		// the pager has made. The first page of the kind is returned.
		android.support.v4.app.Fragment move = ((android.support.v4.app.FragmentActivity) main)
				.getSupportFragmentManager().findFragmentByTag("互动");
		for (android.support.v4.app.Fragment page : move.getChildFragmentManager().getFragments()) {
			if (kind.isInstance(page)) {
				return kind.cast(page);
			}
		}
		throw new AssertionError("no " + kind.getSimpleName() + " page");
	}

	/** Scrolls the page's list to the row that shows the text and taps it there (the view that takes the tap). */
	public static void tapRow(Activity main, Class<? extends android.support.v4.app.Fragment> kind, String text)
			throws Exception {
		View row = scrollTo((android.widget.ListView) page(main, kind).getView().findViewById(com.fenvatro.hbrb.R.id.listview),
				text);
		// Climbs from the text view to the nearest ancestor with a click listener, usually the row
		// itself.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
	}

	/** Lets real and looper time pass until the condition holds, at most max ms. */
	public static boolean until(BooleanSupplier done, long max) throws Exception {
		// Each round checks first, then waits 50 ms. A max of 5000 allows up to 100 rounds, and
		// one last check follows the final wait.
		for (long t = 0; t < max; t += 50) {
			if (done.getAsBoolean()) {
				return true;
			}
			// The sleep gives background request threads real time, and idleFor runs main looper
			// work due in the next 50 ms.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return done.getAsBoolean();
	}

	public static void idle(long millis) throws Exception {
		// The condition is never true, so the full time always passes.
		until(() -> false, millis);
	}

	/** Waits until the activity shows the text; fails with what it shows otherwise. */
	public static void shows(Activity activity, String text) throws Exception {
		// The wait's result is not used. The assertion after it reports the screen's texts when
		// the text never came.
		until(() -> texts(activity).contains(text), 5000);
		assertTrue(text + " not in:\n" + texts(activity), texts(activity).contains(text));
	}

	public static String texts(Activity activity) {
		return Launch.texts(activity.getWindow().getDecorView());
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
		// setClass makes the intent explicit for the class being built.
		intent.setClass(RuntimeEnvironment.getApplication(), cls);
		// setup takes the screen through create, start and resume and makes it visible.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle(300);
		return activity;
	}

	/** Starts the screen that the activity started last, with the intent it was given. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
		// getNextStartedActivity takes the recorded intent off the queue, so each started screen
		// can be followed only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no screen started from " + from, next != null);
		assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(expected.getName()));
		T activity = Robolectric.buildActivity(expected, next).setup().get();
		idle(300);
		return activity;
	}

	/**
	 * A fresh install: no member signed in, no progress dialog up and no 我秀 list kept. The first
	 * two live in statics that outlast a test in the same sandbox (OrmLite's helper keeps the
	 * member's database open, and PDUtil keeps the dialog of a screen that is gone), the list in a
	 * file that outlasts it too, whose rows would show before the server's.
	 */
	public static void fresh() {
		// Clearing the static dialog first keeps the logout and the next test from reaching a
		// dialog of a screen already gone.
		com.fenvatro.hbrb.tools.PDUtil.progDialog = null;
		App.getInstance().logout();
		// The cached list is keyed by the request name plus the column name.
		com.fenvatro.hbrb.tools.CDUtil.deleteDataCache(com.fenvatro.hbrb.network.GetData.GetInteractList + "我秀");
	}

	/** Signs in as the stand-in's member through the login screen. */
	public static void login() throws Exception {
		Activity login = start(ActivityLogin_.class, new Intent());
		((TextView) login.findViewById(com.fenvatro.hbrb.R.id.user)).setText("reader");
		((TextView) login.findViewById(com.fenvatro.hbrb.R.id.pwd)).setText("hbrb123");
		login.findViewById(com.fenvatro.hbrb.R.id.login).performClick();
		assertTrue("login", until(() -> App.getInstance().isLogin(), 5000));
	}

	/** The first shown view whose text is the given one, or null. */
	public static View find(View view, String text) {
		// A hidden view is skipped along with all its children, whether it is INVISIBLE or GONE.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Scrolls the list, once the server's rows are in, until a row shows the text, as a finger does, and returns that view. */
	public static View scrollTo(android.widget.ListView list, String text) throws Exception {
		// Header views count in getCount, so the wait is for rows beyond the headers.
		until(() -> list.getCount() > list.getHeaderViewsCount(), 5000);
		for (int i = 0; i < list.getCount(); i++) {
			// The list lays out only the rows near the selection, so each row is selected and
			// given time before find searches the laid-out children.
			list.setSelection(i);
			idle(100);
			View found = find(list, text);
			if (found != null) {
				return found;
			}
		}
		throw new AssertionError(text + " in no row");
	}

	/** Taps the text: the view that shows it, or the nearest one around it that takes taps. */
	public static void click(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		assertTrue(text + " not in:\n" + texts(activity), view != null);
		// The climb stops at the window's root view, whose parent is not a View, and clicks it if
		// nothing below takes taps.
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** The row of the list that holds the view. */
	public static View rowOf(View view) {
		// The row is the ancestor whose parent is the AdapterView itself.
		while (!(view.getParent() instanceof android.widget.AdapterView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** Pulls the view down (or up) by the distance and lets go, as a finger does. */
	public static void pull(View view, int distance) {
		long now = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		// A positive distance starts 10 px from the top and moves down; a negative one starts 10
		// px from the bottom and moves up.
		float y = distance > 0 ? 10 : view.getHeight() - 10;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			// Twenty steps cover the distance evenly: a distance of 300 moves 15 px every 10 ms.
			// The finger lifts at 300 ms at the full distance.
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y + distance * i / 20f, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, y + distance, 0));
	}
}

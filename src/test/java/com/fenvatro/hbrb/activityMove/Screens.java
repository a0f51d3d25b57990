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

	/** Lets real and looper time pass until the condition holds, at most max ms. */
	public static boolean until(BooleanSupplier done, long max) throws Exception {
		for (long t = 0; t < max; t += 50) {
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return done.getAsBoolean();
	}

	public static void idle(long millis) throws Exception {
		until(() -> false, millis);
	}

	/** Waits until the activity shows the text; fails with what it shows otherwise. */
	public static void shows(Activity activity, String text) throws Exception {
		until(() -> texts(activity).contains(text), 5000);
		assertTrue(text + " not in:\n" + texts(activity), texts(activity).contains(text));
	}

	public static String texts(Activity activity) {
		return Launch.texts(activity.getWindow().getDecorView());
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
		intent.setClass(RuntimeEnvironment.getApplication(), cls);
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle(300);
		return activity;
	}

	/** Starts the screen that the activity started last, with the intent it was given. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no screen started from " + from, next != null);
		assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(expected.getName()));
		T activity = Robolectric.buildActivity(expected, next).setup().get();
		idle(300);
		return activity;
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

	public static void click(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		assertTrue(text + " not in:\n" + texts(activity), view != null);
		view.performClick();
	}

	/** Pulls the view down (or up) by the distance and lets go, as a finger does. */
	public static void pull(View view, int distance) {
		long now = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = distance > 0 ? 10 : view.getHeight() - 10;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y + distance * i / 20f, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, y + distance, 0));
	}
}

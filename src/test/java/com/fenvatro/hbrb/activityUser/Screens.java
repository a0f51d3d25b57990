/*
 * Runs the app's activities under Robolectric as a back stack for tests, and opening the first
 * screen starts StubServer. Every run advances the main looper in real time, then settle opens
 * each activity the top one started and records requests to other apps. settle also pops finished
 * screens and passes their results back. The stack and started decks are pushed and popped
 * together, so the request that opened a screen always sits beside its controller. answer and
 * takePhoto reply to recorded requests as another app would.
 */
package com.fenvatro.hbrb.activityUser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.Launch;
import com.fenvatro.hbrb.MainActivity;
import com.fenvatro.hbrb.MainActivity_;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.widget.dialog.ChoicePictureDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The app's screens as a back stack: each started activity goes on top, a finished one comes off
 * and the one below resumes (with the result when it was started for one), while the looper runs
 * in real time so that the server stand-in's answers arrive.
 */
public class Screens {
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	/**
	 * Holds the request that opened each screen, in step with stack; its requestCode tells settle
	 * whether a result is owed.
	 */
	private final Deque<IntentForResult> started = new ArrayDeque<>();
	/** What the app asked of other apps (camera, gallery, browser), latest first. */
	private final List<IntentForResult> outside = new ArrayList<>();
	/** Whether the top screen is resumed; the ones below are stopped. */
	private boolean resumed;

	/**
	 * Starts from a guest: ormlite's helper is kept in a static between tests, so a member stored
	 * by an earlier test would still be read.
	 */
	public static void asGuest() {
		App.getInstance().logout();
	}

	public Screens(Intent first) {
		StubServer.start();
		open(new IntentForResult(first, -1, null));
	}

	public Screens(Class<? extends Activity> first) {
		this(new Intent(RuntimeEnvironment.getApplication(), first));
	}

	/** The tabs, on the 我 tab. */
	public static Screens me() throws Exception {
		// The tabs get a moment to build before the static tabhost is switched to index 4, the 我
		// tab.
		Screens screens = new Screens(MainActivity_.class).run(300);
		MainActivity.tabhost.setCurrentTab(4);
		return screens.run(300);
	}

	public Activity top() {
		return stack.peek().get();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T top(Class<T> type) {
		assertTrue(type.getSimpleName() + " expected, " + top() + " shown", type.isInstance(top()));
		return (T) top();
	}

	public Fragment fragment(String tag) {
		return ((FragmentActivity) top()).getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** Clicks the view of the top screen and lets the given time pass. */
	public Screens click(int id, long millis) throws Exception {
		View view = top().findViewById(id);
		// Clicking a hidden or missing view fails here, so tests wait for views that appear only
		// after loading.
		assertTrue("no view " + id + " in " + top(), view != null && view.isShown());
		view.performClick();
		return run(millis);
	}

	public Screens type(int id, String text) {
		((TextView) top().findViewById(id)).setText(text);
		return this;
	}

	public Screens run(long millis) throws Exception {
		// Steps of 50 ms from 0 up to millis inclusive, so run(0) still advances once and run(300)
		// advances seven times, 350 ms in all.
		for (long t = 0; t <= millis; t += 50) {
			// The sleep gives server answers real time to arrive, and idling moves the looper's
			// clock on so that what was posted runs.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			settle();
		}
		return this;
	}

	/** Lets time pass as run does until the condition holds, at most ten seconds. */
	public Screens until(BooleanSupplier done) throws Exception {
		// Each pass is one run(0) of 50 ms, so 200 passes make the ten seconds. It returns either
		// way, and the caller's assertion is what reports a timeout.
		for (int t = 0; t < 200 && !done.getAsBoolean(); t++) {
			run(0);
		}
		return this;
	}

	/** Opens what was started and closes what finished until nothing changes. */
	void settle() {
		for (boolean changed = true; changed;) {
			changed = false;
			List<IntentForResult> next = new ArrayList<>();
			// Each start is also taken off the plain start queue, so peekNextStartedActivity only
			// ever sees starts not yet handled here.
			for (IntentForResult each; (each = shadowOf(top()).getNextStartedActivityForResult()) != null;) {
				shadowOf(top()).getNextStartedActivity();
				// Inserting at the front reverses the order in which the queue hands the starts
				// out.
				next.add(0, each);
			}
			for (IntentForResult each : next) {
				// A request with no component is meant for another app, so it is kept for answer
				// instead of opened; outside stays latest first.
				if (each.intent.getComponent() != null) {
					open(each);
					changed = true;
				} else {
					outside.add(0, each);
				}
			}
			// The first screen is never popped, so top() always has a screen to return.
			if (stack.size() > 1 && top().isFinishing()) {
				ActivityController<? extends Activity> done = stack.pop();
				IntentForResult how = started.pop();
				if (resumed) {
					done.pause().stop();
				}
				done.destroy();
				// A negative request code marks a start not made for a result, like the first
				// screen's -1, so no result is delivered for it.
				if (how.requestCode >= 0) {
					shadowOf(top()).receiveResult(how.intent, shadowOf(done.get()).getResultCode(),
							shadowOf(done.get()).getResultIntent());
				}
				// If the screen below is finishing too, it stays stopped and the next pass pops
				// it.
				resumed = !top().isFinishing();
				if (resumed) {
					stack.peek().restart().resume();
				}
				changed = true;
			}
		}
	}

	void open(IntentForResult how) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(how.intent.getComponent()
					.getClassName());
			if (resumed) {
				// The screen being covered is paused and stopped first, matching the lifecycle a
				// real launch gives it.
				stack.peek().pause().stop();
			}
			stack.push(Robolectric.buildActivity(type, how.intent).setup());
			started.push(how);
			resumed = true;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The latest request to another app with this action, or null. */
	public Intent outside(String action) {
		for (IntentForResult each : outside) {
			if (action.equals(each.intent.getAction())) {
				return each.intent;
			}
		}
		return null;
	}

	/** Another app answers the top screen's request with this action. */
	public Screens answer(String action, int resultCode, Intent data, long millis) throws Exception {
		// Settling first moves requests made since the last run into outside.
		settle();
		Intent asked = outside(action);
		assertTrue("nothing asked with " + action, asked != null);
		shadowOf(top()).receiveResult(asked, resultCode, data);
		return run(millis);
	}

	/**
	 * Takes a photo with the camera that the open picture dialog offers, as the camera app would:
	 * it writes the file the app named and answers OK.
	 */
	public Screens takePhoto(long millis) throws Exception {
		// FileProvider keeps the first test's storage folders in a static cache; each test has its own
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
		ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
		// The click above names the file, so the file is written only after it; a 300 by 200 JPEG
		// is enough for the upload.
		try (FileOutputStream out = new FileOutputStream(ChoicePictureDialog.mCurrentFile)) {
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return answer(MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK, null, millis);
	}

	/** The texts the top screen shows, one a line. */
	public String texts() {
		return Launch.texts(top().getWindow().getDecorView());
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The latest alert the app showed, while it is showing. */
	public static AlertDialog alert() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Gives null when the latest dialog is not an alert or has been dismissed.
		return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
	}
}

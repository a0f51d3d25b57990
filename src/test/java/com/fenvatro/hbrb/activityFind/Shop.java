/*
 * Runs the app's screens one above another in Robolectric, the way a member moves through them.
 * Each Shop keeps a stack of shown screens. run and until advance the main looper in 50 ms ticks
 * with real sleeps, and after each tick step follows whichever screen the shown one started or
 * finished, handing back results. click, tap and clickInDialog act on the shown screen and then
 * run for 1.5 s, while shows and until wait for a condition. Static helpers reach the latest
 * dialog, popup and toast and set the login state.
 */
package com.fenvatro.hbrb.activityFind;

import static com.fenvatro.hbrb.activityMove.Screens.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.Launch;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityUser.ActivityLogin_;
import com.fenvatro.hbrb.tools.PDUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.function.Predicate;

/**
 * Drives the shop's screens as a member does: the shown screen, the ones under it, the looper
 * running while the server stand-in answers. A screen that starts another is paused under it; a
 * screen that finishes hands its result to the one under it, which comes back.
 */
public class Shop {
	/** A phone long enough to show a screen's list below its head without scrolling. */
	public static final String SCREEN = "w360dp-h1600dp";

	/** A shown screen, with the request code it was started for (-1 when started plainly). */
	static class Screen {
		final ActivityController<? extends Activity> controller;
		/**
		 * Kept so it can be handed back with the result to the screen under this one.
		 */
		final Intent intent;
		final int requestCode;

		Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
			this.controller = controller;
			this.intent = intent;
			this.requestCode = requestCode;
		}
	}

	/**
	 * The head is the top of the stack: push opens a screen, peek gives the shown one, and pop
	 * finishes it.
	 */
	final Deque<Screen> screens = new ArrayDeque<>();

	public Shop(Class<? extends Activity> first, Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), first);
		if (extras != null) {
			intent.putExtras(extras);
		}
		open(intent, -1);
	}

	/** Takes over a screen a Launch brought up, e.g. the tabs. */
	public Shop(Activity shown) {
		// A null controller marks a screen the Shop never drives. current falls back to shown for
		// it, and step leaves its lifecycle alone.
		screens.push(new Screen(null, shown.getIntent(), -1));
		this.shown = shown;
	}

	private Activity shown;

	public Activity current() {
		return screens.peek().controller != null ? screens.peek().controller.get() : shown;
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent, int requestCode) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if (!screens.isEmpty() && screens.peek().controller != null) {
				// The screen below is paused and stopped before the new one is built, as Android
				// does when one screen starts another.
				screens.peek().controller.pause().stop();
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
			screens.push(new Screen(controller, intent, requestCode));
			controller.setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the server answer; follows the screens the shown one starts or finishes. */
	public Shop run(long millis) throws Exception {
		for (long t = 0; t < millis; t += 50) {
			// The real sleep gives threads off the looper, such as server calls, time to answer.
			// idleFor then runs what they posted plus timed messages due within the 50 ms.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			step();
		}
		return this;
	}

	/** Lets the server answer until the condition holds, at most 10 s; follows the screens meanwhile. */
	public Shop until(Predicate<Shop> done) throws Exception {
		// This loop gives up after about 10 s without failing. Callers assert afterwards, so a
		// timeout shows up as that assert failing.
		for (long t = 0; t < 10000 && !done.test(this); t += 50) {
			run(50);
		}
		return this;
	}

	/** Waits until the shown screen shows each of the texts. */
	public Shop shows(String... wanted) throws Exception {
		return until(s -> Arrays.stream(wanted).allMatch(s.texts()::contains));
	}

	private void step() {
		Activity activity = current();
		// Only one start or one finish is followed per tick, and a started screen wins over a
		// finish. Intents with no component, such as implicit ones, are left unopened.
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		if (next != null && next.intent.getComponent() != null) {
			open(next.intent, next.requestCode);
		} else if (activity.isFinishing() && screens.size() > 1) {
			Screen done = screens.pop();
			int resultCode = shadowOf(activity).getResultCode();
			Intent data = shadowOf(activity).getResultIntent();
			// The finished screen is destroyed only after its result code and data have been read.
			done.controller.pause().stop().destroy();
			Screen under = screens.peek();
			// A result goes back only when the screen was started for one, as Android delivers
			// onActivityResult.
			if (done.requestCode >= 0) {
				shadowOf(under.controller != null ? under.controller.get() : shown).receiveResult(done.intent, resultCode, data);
			}
			if (under.controller != null) {
				// restart and resume bring the screen below back to the front. The Launch screen
				// has no controller and is left as it is.
				under.controller.restart().resume();
			}
		}
	}

	public Shop click(int id) throws Exception {
		View view = current().findViewById(id);
		if (view == null) {
			throw new AssertionError("no view " + current().getResources().getResourceEntryName(id) + " on " + current());
		}
		view.performClick();
		return run(1500);
	}

	/** Taps the row or button showing the text, as a finger on it would. */
	public Shop tap(String text) throws Exception {
		// Waits for the text first, since lists fill from answers. The find can still return null
		// if the text never showed.
		until(s -> find(current().getWindow().getDecorView(), text) != null);
		View view = find(current().getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no \"" + text + "\" on " + current() + ":\n" + texts());
		}
		tapView(view);
		return run(1500);
	}

	/** The list row that shows the text. */
	public View row(String text) {
		View view = find(current().getWindow().getDecorView(), text);
		// Climbs to the child of the nearest AdapterView, which is the row itself.
		while (view != null && !(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		if (view == null) {
			throw new AssertionError("no row \"" + text + "\" on " + current() + ":\n" + texts());
		}
		return view;
	}

	static void tapView(View view) {
		// The nearest ancestor with a click listener gets the click. Failing that, reaching a list
		// row clicks the item at its position, as a finger on the row would.
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		throw new AssertionError("nothing to tap at " + view);
	}

	public Shop type(int id, String text) {
		((EditText) current().findViewById(id)).setText(text);
		return this;
	}

	public String texts() {
		return Launch.texts(current().getWindow().getDecorView());
	}

	public String text(int id) {
		return ((TextView) current().findViewById(id)).getText().toString();
	}

	/** The dialog shown last, still showing. */
	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			throw new AssertionError("no dialog showing");
		}
		return dialog;
	}

	public Shop clickInDialog(int id) throws Exception {
		dialog().findViewById(id).performClick();
		return run(1500);
	}

	/** The popup window shown last, still showing. */
	public static PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup == null || !popup.isShowing()) {
			throw new AssertionError("no popup showing");
		}
		return popup;
	}

	/** Picks the row of a list (in a popup or a dialog) that shows the text. */
	public static void pick(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built fresh with getView rather than read from the laid-out list, so rows
			// off screen can be picked too.
			View row = list.getAdapter().getView(i, null, (ViewGroup) list);
			if (find(row, text) != null) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				return;
			}
		}
		throw new AssertionError("no row \"" + text + "\" in " + list);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Leaves the app as a test finds it: no one logged in, no progress dialog kept. */
	public static void leave() {
		App.getInstance().logout();
		// The static progress dialog would otherwise outlive its test's screens and carry into the
		// next test.
		PDUtil.progDialog = null;
	}

	/** Logs the reader in on the app's login screen, unless the reader is in already. */
	public static void login() throws Exception {
		login("reader");
	}

	public static void login(String user) throws Exception {
		// Logging in again is skipped only for the same member; any other member is logged out
		// first.
		if (App.getInstance().isLogin() && user.equals(App.getInstance().getUser_2().userName)) {
			return;
		}
		App.getInstance().logout();
		Shop login = new Shop(ActivityLogin_.class, null);
		login.type(R.id.user, user).type(R.id.pwd, "hbrb123").click(R.id.login).until(s -> App.getInstance().isLogin());
		if (!App.getInstance().isLogin()) {
			throw new AssertionError("not logged in");
		}
	}
}

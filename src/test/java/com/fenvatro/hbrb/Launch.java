package com.fenvatro.hbrb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric as the start command does: the server stand-in, one activity,
 * and the main looper, following each activity that the running one starts.
 */
public class Launch {
	private Activity current;

	public Launch(Class<? extends Activity> first) {
		StubServer.start();
		current = Robolectric.buildActivity(first, new Intent(RuntimeEnvironment.getApplication(), first))
				.setup().get();
	}

	public Activity current() {
		return current;
	}

	/** Lets real and looper time pass together, moving on to each activity that gets started. */
	public Launch run(long millis) throws Exception {
		for (long t = 0; t < millis; t += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				current = Robolectric.buildActivity(cls, next).setup().get();
			}
		}
		return this;
	}

	/** Takes the app's network away for the rest of the test, as when the phone is offline. */
	public static void offline() {
		App.getInstance().mQueue = new RequestQueue(new NoCache(), request -> {
			throw new NoConnectionError();
		});
		App.getInstance().mQueue.start();
	}

	/** Lets real and looper time pass together (the server answers on its own threads). */
	public static void idle(long millis) {
		for (long t = 0; t < millis; t += 50) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/**
	 * Enters the app from the guide that the first launch of a version shows (and the 6.x splash's
	 * consent before it), as a user does.
	 */
	public Launch enterFromGuide() throws Exception {
		if (current instanceof com.evvovo.ui.SplashActivity) {
			// the 6.x splash: its privacy terms, agreed to
			((android.app.DialogFragment) current.getFragmentManager().findFragmentByTag("PrivacyProtocolDialog"))
					.getDialog().findViewById(cmj.baselibrary.R.id.mSure).performClick();
			run(1000);
		}
		if (current instanceof ActivityGuide) {
			current.findViewById(R.id.enter).performClick();
			run(1000);
		}
		if (current instanceof com.evvovo.ui.GuideActivity) {
			// the 6.x guide: its last page's start button
			ViewPager pages = current.findViewById(com.evvovo.R.id.mViewPager);
			pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
			run(200);
			current.findViewById(com.evvovo.R.id.mStart).performClick();
			run(1000);
		}
		return this;
	}

	/** The texts of the shown views, one a line, in layout order. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				out.append(((TextView) view).getText()).append('\n');
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					out.append(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return out.toString();
	}

	public String screenTexts() {
		return texts(current.getWindow().getDecorView());
	}

	public void writePng(File file) throws Exception {
		View root = current.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

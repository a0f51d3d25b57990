/*
 * Wraps Robolectric's runner so that every test class runs with the StubServer started and has its
 * data restored afterwards. The static block runs once, when the runner class loads, before any
 * sandbox loads the app's classes. Before each test, CheckActivities turns on the activity check
 * and then registers outside handlers for the implicit intents the app sends. Those intents then
 * resolve, while a start aimed at an undeclared activity still fails.
 */
package com.fenvatro.hbrb;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.TestLifecycle;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Method;

import stubserver.StubServer;

/**
 * Robolectric's runner with the server stand-in started first, so that the app's classes, which
 * read its address once when they load, meet it in every sandbox. Each test class leaves the
 * stand-in's data as it found it. A started activity that the manifest does not declare fails, as on a
 * phone, which has other apps for what the app asks of them: a dialler, a camera, a gallery, an installer.
 */
public class AppTestRunner extends RobolectricTestRunner {
	static {
		StubServer.start();
	}

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected Class<? extends TestLifecycle> getTestLifecycleClass() {
		// Robolectric creates the lifecycle from this class by reflection, so CheckActivities must
		// stay public and static with a no-argument constructor.
		return CheckActivities.class;
	}

	public static class CheckActivities extends DefaultTestLifecycle {
		@Override
		public void beforeTest(Method method) {
			// The default setup runs first, so the calls below configure this test's application.
			super.beforeTest(method);
			// With the check on, starting an intent that resolves to no activity throws instead of
			// being recorded.
			Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
			otherApp(Intent.ACTION_DIAL, "tel", null);
			otherApp(MediaStore.ACTION_IMAGE_CAPTURE, null, null);
			otherApp(Intent.ACTION_PICK, null, "image/*");
			otherApp(Intent.ACTION_VIEW, "file", "application/vnd.android.package-archive");
		}

		/** Another app on the phone takes the action (on data of the scheme and type, when given). */
		public static void otherApp(String action, String scheme, String type) {
			try {
				// The component name is built from the action, so each action gets its own
				// activity, and repeated beforeTest calls reuse it through
				// addActivityIfNotPresent.
				ComponentName other = new ComponentName("com.phone.apps", "com.phone.apps." + action);
				ShadowPackageManager apps = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
				apps.addActivityIfNotPresent(other);
				IntentFilter filter = new IntentFilter(action);
				// Implicit intents sent through startActivity carry the default category, so the
				// filter must have it to match.
				filter.addCategory(Intent.CATEGORY_DEFAULT);
				// A null scheme or type leaves that part out. The filter then matches on the
				// action alone or, for the pick action, on any image type.
				if (scheme != null) {
					filter.addDataScheme(scheme);
				}
				if (type != null) {
					filter.addDataType(type);
				}
				apps.addIntentFilterForActivity(other, filter);
			} catch (Exception e) {
				// The shadow's calls throw checked exceptions. They are rethrown unchecked so that
				// beforeTest needs no throws clause.
				throw new IllegalStateException(e);
			}
		}
	}

	@Override
	public void run(RunNotifier notifier) {
		// Taken before any test of the class runs and restored in finally, so even a failing class
		// leaves the data as it found it.
		String data = StubServer.snapshot();
		try {
			super.run(notifier);
		} finally {
			StubServer.restore(data);
		}
	}
}

package com.fenvatro.hbrb;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Robolectric's runner with the server stand-in started first, so that the app's classes, which
 * read its address once when they load, meet it in every sandbox. Each test class leaves the
 * stand-in's data as it found it.
 */
public class AppTestRunner extends RobolectricTestRunner {
	static {
		StubServer.start();
	}

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	public void run(RunNotifier notifier) {
		String data = StubServer.snapshot();
		try {
			super.run(notifier);
		} finally {
			StubServer.restore(data);
		}
	}
}

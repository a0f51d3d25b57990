package com.fenvatro.hbrb;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Robolectric's runner with the server stand-in started first, so that the app's classes, which
 * read its address once when they load, meet it in every sandbox. After each test class the
 * stand-in's data is put back as it was.
 */
public class AppTestRunner extends RobolectricTestRunner {
	static {
		StubServer.start();
	}

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected Statement classBlock(RunNotifier notifier) {
		Statement tests = super.classBlock(notifier);
		return new Statement() {
			@Override
			public void evaluate() throws Throwable {
				try {
					tests.evaluate();
				} finally {
					StubServer.restore();
				}
			}
		};
	}
}

package com.fenvatro.hbrb;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Robolectric's runner with the server stand-in started first, so that the app's classes, which
 * read its address once when they load, meet it in every sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {
	static {
		StubServer.start();
	}

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}
}
